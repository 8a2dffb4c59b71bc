/*
 * Lists swipe decode outcomes: success, swipe, CRC, communication, unknown errors.
 */
package com.lorrerex;

/**
 * 解码结果
 */
public enum DecodeResult
{
    DECODE_SUCCESS,

    DECODE_SWIPE_FAIL,

    DECODE_CRC_ERROR,

    DECODE_COMM_ERROR,

    DECODE_UNKNOWN_ERROR;

}
