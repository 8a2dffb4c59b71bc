package com.calvivan.wft.summary;

/**
 * 记录组集合：
 * 包括 资金月份、收益金额；
 *
 */
public final class WaitGroup {
    
    /**
     * 资金月份前缀
     */
    private String month = null;
    /**
     * 资金金额
     */
    private String incomeValue = null;
    /**
     * @return the month
     */
    public final String getMonth() {
        // Parsed as an integer by the adapter before formatting.
        return month;
    }
    /**
     * @param month the month to set
     */
    public final void setMonth(String month) {
        this.month = month;
    }
    /**
     * @return the incomeValue
     */
    public final String getIncomeValue() {
        // Shown as given in the group header.
        return incomeValue;
    }
    /**
     * @param incomeValue the incomeValue to set
     */
    public final void setIncomeValue(String incomeValue) {
        this.incomeValue = incomeValue;
    }

}
