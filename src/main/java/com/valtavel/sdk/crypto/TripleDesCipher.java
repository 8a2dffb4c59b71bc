/*
 * Encrypts a byte array in one pass with DESede, using the raw bytes as the key and the provider's
 * default mode and padding.
 */
package com.valtavel.sdk.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密器
 */
public final class TripleDesCipher {

	public static byte[] encrypt(byte[] keybyte, byte[] src)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		// A new Cipher is built on every call, so calls share no state.
		SecretKeySpec deskey = new SecretKeySpec(keybyte, "DESede");
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, deskey);
		return (cipher.doFinal(src));
	}

}
