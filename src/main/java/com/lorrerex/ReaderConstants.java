/*
 * Shared command byte arrays built once from hex strings, plus two key slots that start null.
 */
package com.lorrerex;

import com.audiocard.core.util.ByteUtil;

public final class ReaderConstants {
  public static byte[] initCommand = ByteUtil.hexToBytes("000200040000".toUpperCase());
  public static byte[] emptyBytes = ByteUtil.hexToBytes("");
  public static byte[] dummyKeyBlock = ByteUtil.hexToBytes("11223344556677889900112233445566778899001122334455667788990011223344556677889900112233445566778899001122334455667788990011223344556677889900112233445566778899001122334455667788990011223344556677889900");
  public static byte[] cachedKeyA = null;
  public static byte[] cachedKeyB = null;

  /**
   * A new array is built on every call, so a caller may change it without affecting other callers,
   * unlike the shared static arrays.
   */
  public static byte[] getDefaultPayload() {
    return new byte[]{0x00, 0x02, (byte) 0x03, 0x1e, 0x00, 0x03, 0x04, 0x00, 0x00};
  }


  public static byte[] resetCommand = ByteUtil.hexToBytes("000907040000".toUpperCase());


}
