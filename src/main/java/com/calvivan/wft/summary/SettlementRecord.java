package com.calvivan.wft.summary;

import java.io.Serializable;

/**
 * 结算记录实体
 */
public final class SettlementRecord implements Serializable {

    /**
     * 处理状态 
     */
    private String status = null;
    /**
     * The adapter reads status, amount and date. "SUCCESS" or "FAIL" picks the label, and the
     * other fields are not read there.
     */
    private String applyAmount = null;
    private String applyDate = null;
    /**
     * Kept as a string and shown verbatim in the child row.
     */
    private String date = null;
    /**
     * 提现金额
     */
    private String amount = null;
    private String remark = null;
    
    /**
     * @return the status
     */
    public final String getStatus() {
        return status;
    }
    /**
     * @param status the status to set
     */
    public final void setStatus(String status) {
        this.status = status;
    }
    /**
     * @return the applyAmount
     */
    public final String getApplyAmount() {
        return applyAmount;
    }
    /**
     * @param applyAmount the applyAmount to set
     */
    public final void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }
    /**
     * @return the applyDate
     */
    public final String getApplyDate() {
        return applyDate;
    }
    /**
     * @param applyDate the applyDate to set
     */
    public final void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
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
     * @return the remark
     */
    public final String getRemark() {
        // There is no setter, so nothing in this class assigns remark after construction.
        return remark;
    }
 
}
