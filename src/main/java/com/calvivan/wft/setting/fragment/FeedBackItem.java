package com.calvivan.wft.setting.fragment;

/**
 * <br>功能简述: 单条反馈信息对象
 */
public final class FeedBackItem
{
    /**
     * 反馈id
     */
    private String id = null;
    
    /**
     * 反馈信息文本
     */
    private String feedText = null;
    
    /**
     *反馈问题回复
     */
    private String backText = null;
    
    /**
     * 反馈信息提交日期
     */
    private String feedDate = null;
    
    /**
     * @return the id
     */
    public String getId()
    {
        // id is copied into selectedId when a delete is confirmed. The three text fields go
        // straight into the list row.
        return id;
    }
    
    /**
     * @param id
     *            the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * @return the feedText
     */
    public String getFeedText()
    {
        return feedText;
    }
    
    /**
     * @param feedText
     *            the feedText to set
     */
    public void setFeedText(String feedText)
    {
        this.feedText = feedText;
    }
    
    /**
     * @return the backText
     */
    public String getBackText()
    {
        return backText;
    }
    
    /**
     * @param backText
     *            the backText to set
     */
    public void setBackText(String backText)
    {
        this.backText = backText;
    }
    
    /**
     * @return the feedDate
     */
    public String getFeedDate()
    {
        // The date is shown as stored, with no parsing or formatting.
        return feedDate;
    }
    
    /**
     * @param feedDate
     *            the feedDate to set
     */
    public void setFeedDate(String feedDate)
    {
        this.feedDate = feedDate;
    }
}
