/*
 * Two static helpers: one posts a code and payload to a Handler, the other hashes bytes with a
 * named algorithm.
 */
package com.valtavel.sdk.device;

import android.os.Handler;
import android.os.Message;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MessageUtil
{
    public static void sendToHandler(Handler handler, int what, Object obj)
    {
        // obtain reuses a pooled Message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }



    /**
     * 数字摘要
     * @param data
     * @param algorithm  MD5、SHA1
     * @return
     */
    public static byte[]  digest(byte[] data, String algorithm)
    {

        byte[] digest = null;

        try
        {
            // A null or empty algorithm name falls back to MD5.
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm == null || algorithm.equals("") ? "MD5" : algorithm );
            messageDigest.update(data);
            digest = messageDigest.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
        }
        // Stays null when the algorithm is not available, so callers must check for null.
        return digest;
    }
}
