/*
 * Static helpers that turn bytes into unsigned ints, GBK text or upper-case hex, and hex text back
 * into bytes.
 */
package com.a.a.util;

import java.io.UnsupportedEncodingException;

public final class ByteUtils {
  
  public static int toUnsigned(byte b) {
    if (b < 0)
      {
        // Negative bytes map into 128..255, so -1 gives 255; other values are returned as is.
        return 256 + b;
    }
    return b;
  }
  
  /**
   * Decodes all of bs as GBK; if the runtime lacks that charset, it prints the stack trace and
   * returns an empty string.
   */
  public static String toGbkString(byte[] bs) {
	    String temp = "";
	    try
	      {
	        temp = new String(bs, 0, bs.length, "GBK");
	      }
	    catch (UnsupportedEncodingException e)
	      {
	        e.printStackTrace();
	      }
	    return temp;
  }
  
  /**
   * get hex string from bytes
   * @param bs source bytes
   * @param len number of bytes to convert
   * @return upper-case hex string
   */
  public static String toHex(byte[] bs, int len) {
    String result = "";
    for (int i = 0; i < len; i++)
      {
        // The mask undoes sign extension from the shift: byte -96 gives (-96 >> 4) & 0x0F = 10, so
        // 'A', then 0, giving "A0".
        result += "0123456789ABCDEF".charAt((bs[i] >> 4) & 0x0F);
        result += "0123456789ABCDEF".charAt(bs[i] & 0x0F);
      }
    return result;
  }
  
  /**
   * get byte[] from string
   * @param hex hex string
   * @return decoded bytes, empty when the input is empty or rejected
   */
  public static byte[] fromHex(String hex) {
    byte[] bytes;
    if ((hex == null) || (hex.trim().length() == 0))
      {
        bytes = new byte[0];
    }
    else
      {
        String lower = hex.trim().toLowerCase();
        // Only digits, a to f and whitespace pass; anything else yields an empty array.
        if (!lower.matches("[0-9a-f\\s]*"))
          {
        bytes = new byte[0];
    }
    else
      {
        int length = lower.length();
        // Characters are paired by position, so an odd count drops the last one: "abc" gives one
        // byte, 0xAB.
        bytes = new byte[length / 2];
              for (int j = 0; j < length / 2; j++)
                {
                  int high = lower.charAt(j * 2);
                  int low = lower.charAt(1 + j * 2);
                  if ((high >= 48) && (high <= 57))
                    {
                      high -= 48;
                  }
                  else
                    {
                      if ((high < 97) || (high > 102))
                        {
                    }
                    else
                      {
                            high -= 97;
                            high += 10;
                    }
                }
                  if ((low >= 48) && (low <= 57))
                    {
                      low -= 48;
                  }
                    else
                      {
                         if ((low < 97) || (low > 102))
                           {
                       }
                       else
                         {
                               low -= 97;
                               low += 10;
                       }
                   }
                  // Shift binds tighter than OR, so the high digit lands in the upper four bits:
                  // "1f" gives 1 << 4 | 15 = 0x1F.
                  bytes[j] = (byte)(low | high << 4);
            }
      }
      }
    return bytes;
  }
}
