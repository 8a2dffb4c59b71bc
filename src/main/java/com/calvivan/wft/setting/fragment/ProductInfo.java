/*
 * Plain holder for one product's name, code, type, price, unit and description, all kept as
 * strings and null until their setter runs. Nothing is validated or converted here, so callers
 * parse price or unit themselves if they need numbers.
 */
package com.calvivan.wft.setting.fragment;

/**
 * <br>功能简述: 订购产品信息对象类
 */
public final class ProductInfo
{
    /** 产品名称 */
    private String name = null;
    
    /** 产品代码 */
    private String code = null;
    
    /** 产品类型 */
    private String type = null;
    
    /** 产品价格 */
    private String price = null;
    
    /** 产品押金 */
    private String unit = null;
    
    /** 产品描述 */
    private String description = null;
    
    public String getName()
    {
        return this.name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getCode()
    {
        return this.code;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    /**
     * Returns the price text exactly as set, or null if it was never set.
     */
    public String getPrice()
    {
        return this.price;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getUnit()
    {
        return this.unit;
    }
    
    public void setPrice(String price)
    {
        this.price = price;
    }
    
    public String getDescription()
    {
        return this.description;
    }
    
    public void setUnit(String unit)
    {
        this.unit = unit;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
}
