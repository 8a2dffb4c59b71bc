package com.lorrerex;

/**
 * 刷卡器工作状态
 */
public enum SwiperState
{
    /** 空闲 */
    STATE_IDLE,
    /**等待设备反馈*/
    STATE_WAITING_FOR_DEVICE,
    /**记录*/
    STATE_RECORDING,
    /**解码*/
    STATE_DECODING;
    
}
