/*
 * Helpers for key bytes: random filling, hex text to bytes and back, and a 16-byte key derived by
 * encrypting a seed and a partly complemented copy of it with TripleDesCipher, under a master key
 * given as hex text.
 */
package com.valtavel.sdk.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 密钥工具类
 */
public final class KeyUtils {

    // 填充随机数
    public static void fillRandom(byte[] ret) {
        SecureRandom random = new SecureRandom();
        random.nextBytes(ret);
    }

    // 十六进制字符串转换为字节数组
    public static byte[] hexToBytes(String hex) {
        // Each pair of hex digits becomes one byte, high nibble first, and an odd length leaves
        // the last low nibble zero, so "A1F" gives 0xA1, 0xF0. Only hex digits are expected; a
        // letter such as 'F' gives 22 - 7 = 15.
        hex = hex.toUpperCase();
        int number = (hex.length() + 1) / 2;
        byte[] bytes = new byte[number];
        int index = 0, num = 0;
        for (int i = 0; i < hex.length(); i++) {
            num = hex.charAt(i) - '0';
            // 转换后的数〉9的，表示传进来的字符应该是a~f之间的，那么要想转成对应的数字，需要减去7
            if (num > 9) {
                num -= 7;
            }
            if (i % 2 == 0) {
                bytes[index] = (byte) (bytes[index] & 0x0F | (byte) (num << 4));
            } else {
                bytes[index] = (byte) ((bytes[index] & 0xF0) | (byte) num);
                index++;
            }
        }
        return bytes;
    }

    // 3Des离散因子得到Key的方法
    public static byte[] deriveKey(String masterKey, byte[] seed) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = new byte[32 / 2];                         // 最终生成的Key
        // Only the first 8 bytes are filled, each with the complemented seed byte; any later bytes
        // stay zero, and a seed shorter than 8 bytes throws.
        byte[] newSeed = new byte[seed.length];                // 对离散因子的高8字节取反
        for (int i = 0; i < 8; i++) {
            newSeed[i] = (byte) ~seed[i];
        }
        // 对离散因子进行3DES加密
        byte[] leftKey = TripleDesCipher.encrypt(hexToBytes(masterKey), seed);
        byte[] rightKey = TripleDesCipher.encrypt(hexToBytes(masterKey), newSeed);
        // Takes the first half of each ciphertext, rounded up; with two 16-byte ciphertexts, 8
        // bytes from each fill the 16-byte key.
        System.arraycopy(leftKey, 0, key, 0, (leftKey.length + 1) / 2);
        System.arraycopy(rightKey, 0, key, (leftKey.length + 1) / 2, (rightKey.length + 1) / 2);
        return key;
    }

    /**
     * Writes each byte as two lowercase hex digits, so 0x0A becomes "0a"; null gives an empty
     * string.
     */
    public static String bytesToHex(byte[] b) {
        if (b != null) {
            String str = "";
            for (int i = 0; i < b.length; i++) {
                String s = Integer.toHexString(b[i] & 0xff);
                if (s.length() == 1) {
                    str += "0";
                }
                str += s;
            }
            return str;
        }
        return "";
    }
}
