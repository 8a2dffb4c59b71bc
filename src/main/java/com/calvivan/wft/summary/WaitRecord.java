package com.calvivan.wft.summary;

/**
 * 待结算实体；
 * 包括：处理状态、金额、时间
 */
public final class WaitRecord {
    
    /**
     * 处理状态 
     */
    private String status = null;
    /**
     * Shown verbatim in the child row. No parsing or formatting.
     */
    private String amount = null;
    /**
     * 申请时间 
     */
    private String date = null;
  
    /**
     * @return the status
     */
    public final String getStatus() {
        // The adapter labels a row only when this equals "PROCEING" exactly.
        return status;
    }
    /**
     * @param status the status to set
     */
    public final void setStatus(String status) {
        this.status = status;
    }
    /**
     * @return the amount
     */
    public final String getAmount() {
        return amount;
    }
    /**
     * @param amount the amount to set
     */
    public final void setAmount(String amount) {
        this.amount = amount;
    }
    /**
     * @return the date
     */
    public final String getDate() {
        return date;
    }
    /**
     * @param date the date to set
     */
    public final void setDate(String date) {
        this.date = date;
    }
  
}
