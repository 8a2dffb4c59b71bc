/*
 * Mutable holder for a user's profile: identity, contact, bank and registration fields, each a
 * string that stays null until set. UserMessageLoadTask reads it to fill the profile screen,
 * formats the phone, ID and bank card numbers through AppUtils, and treats an empty email or
 * address as not filled in.
 */
package com.calvivan.wft.setting.fragment;

/**
 * 
 * <br>功能简述: 用户个人信息对象
 */
public final class UserDetail
{
    /** 用户id */
    private String userId = null;
    
    /** 用户姓名 */
    private String name = null;
    
    /** 用户生日 */
    private String birthday = null;
    
    /** 用户手机号码 */
    private String phone = null;
    
    /** 用户邮箱 */
    private String email = null;
    
    /** 用户地址 */
    private String address = null;
    
    /** 用户身份证号 */
    private String idNumber = null;
    
    /** 用户银行卡号 */
    private String bankCard = null;
    
    /** 用户开户银行 */
    private String bankName = null;
    
    /** 用户注册时间 */
    private String registerTime = null;
    
    public String getName()
    {
        return this.name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getBirthday()
    {
        return this.birthday;
    }
    
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }
    
    public String getPhone()
    {
        return this.phone;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    /**
     * The profile screen treats only an empty string as missing; a null email takes its filled
     * branch, which hides the add button.
     */
    public String getEmail()
    {
        return this.email;
    }
    
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    /**
     * Same rule as the email: only the empty string counts as not filled in.
     */
    public String getAddress()
    {
        return this.address;
    }
    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    public String getIdNumber()
    {
        return this.idNumber;
    }
    
    public void setIdNumber(String idNumber)
    {
        this.idNumber = idNumber;
    }
    
    public String getBankCard()
    {
        return this.bankCard;
    }
    
    public void setBankCard(String bankCard)
    {
        this.bankCard = bankCard;
    }
    
    public String getBankName()
    {
        return this.bankName;
    }
    
    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }
    
    public String getRegisterTime()
    {
        return this.registerTime;
    }
    
    public void setRegisterTime(String registerTime)
    {
        this.registerTime = registerTime;
    }
}
