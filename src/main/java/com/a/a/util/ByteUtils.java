package com.a.a.util;

import java.io.UnsupportedEncodingException;

public final class ByteUtils {
  
  /**
   * Maps -128..-1 to 128..255, so -1 becomes 255.
   */
  public static int toUnsigned(byte b) {
    if (b < 0)
      {
        return 256 + b;
    }
    return b;
  }
  
  /**
   * Returns an empty string if GBK is unavailable.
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
        // The mask is needed because >> sign-extends negative bytes. For example, 0x3A gives "3A".
        result += "0123456789ABCDEF".charAt((bs[0 + i] >> 4) & 0x0F);
        result += "0123456789ABCDEF".charAt(bs[0 + i] & 0x0F);
      }
    return result;
  }
  
  /**
   * get byte[] from string
   * @param hex hex string
   * @return decoded bytes, empty when the input is empty or rejected
   */
  public static byte[] fromHex(String hex) {
    byte[] arrayOfByte;
    if ((hex == null) || (hex.trim().length() == 0))
      {
        arrayOfByte = new byte[0];
    }
    else
      {
        // Lowercasing lets A-F through as well.
        String str = hex.trim().toLowerCase();
        if (!str.matches("[0-9a-f\\s]*"))
          {
        arrayOfByte = new byte[0];
    }
    else
      {
        int i = str.length();
        // An odd trailing character is dropped, so "abc" gives one byte, 0xAB.
        arrayOfByte = new byte[i / 2];
              for (int j = 0; j < i / 2; j++)
                {
                  int k = str.charAt(j * 2);
                  int m = str.charAt(1 + j * 2);
                  if ((k >= 48) && (k <= 57))
                    {
                      k -= 48;
                  }
                  else
                    {
                      if ((k < 97) || (k > 102))
                        {
                    }
                    else
                      {
                            k -= 97;
                            k += 10;
                    }
                }
                  if ((m >= 48) && (m <= 57))
                    {
                      m -= 48;
                  }
                    else
                      {
                         if ((m < 97) || (m > 102))
                           {
                       }
                       else
                         {
                               m -= 97;
                               m += 10;
                       }
                   }
                  // The first character is the high nibble, so "3f" gives 0x3F.
                  arrayOfByte[j] = (byte)(m | k << 4);
            }
      }
      }
    return arrayOfByte;
  }
}
