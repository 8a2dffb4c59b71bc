package com.valtavel.sdk.device;

import android.os.Handler;
import android.os.Message;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MessageUtil
{
    /**
     * Message.obtain takes a Message from the shared pool; handler must be non-null.
     */
    public static void sendToHandler(Handler handler, int what, Object obj)
    {
        Message mm = Message.obtain();
        mm.what = what;
        mm.obj = obj;
        handler.sendMessage(mm);
    }



    /**
     * 数字摘要
     * @param data
     * @param algorithm  MD5、SHA1
     * @return
     */
    public static byte[]  digest(byte[] data, String algorithm)
    {

        byte[] organization = null;

        try
        {
            // A null or empty algorithm falls back to MD5. An unknown name returns null instead of
            // throwing.
            MessageDigest md5 = MessageDigest.getInstance(algorithm == null || algorithm.equals("") ? "MD5" : algorithm );
            md5.update(data);
            organization = md5.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
        }
        return organization;
    }
}
