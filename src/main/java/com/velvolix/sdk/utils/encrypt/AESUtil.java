/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as hex text. Both directions derive the same 128-bit key from the constant seed
 * through getRawKey. Both also use an IV of one block of zero bytes, which is what lets decrypt
 * undo encrypt. Every failure is printed and turned into a null result rather than thrown.
 */
package com.velvolix.sdk.utils.encrypt;

import com.velvolix.sdk.utils.StringUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	/** 加密算法 **/
	private static final String ALGORITHM_AES = "AES/CBC/PKCS5Padding";
	/** UTF_8编码 **/
	private static final String ENCODE_UTF8 = "UTF-8";
	/**
	 * Seed bytes for getRawKey; despite the name it is never used as the IV.
	 */
	private static final String ivString = "AES_KEY_SEED_PLACEHOLDER";

	/**
	 * 解密字符串
	 * 
	 * @param encryText
	 *            被解密的字符串
	 * @return 解密后的字符串
	 */
	public static String decrypt(String encryText) {
		// Stays null when any step throws, including new String on the null array decryptAES
		// returns after a failure.
		String resultText = null;
		try {
			byte[] encrypted = StringUtils.parseHexStr2Byte(encryText);
			byte[] rawKey = getRawKey(ivString.getBytes(ENCODE_UTF8));
			byte[] decrypted = decryptAES(rawKey, encrypted);
			resultText = new String(decrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultText;
	}

	private static byte[] decryptAES(byte[] raw, byte[] encrypted) {
		byte[] decrypted = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
			IvParameterSpec ivParamSpec = new IvParameterSpec(new byte[cipher
					.getBlockSize()]);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParamSpec);
			decrypted = cipher.doFinal(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	/**
	 * 加密字符串
	 * 
	 * @param cleartext
	 *            被加密的字符串
	 * @return 加密后的字符串
	 */
	public static String encrypt(String cleartext) {
		byte[] result = null;
		try {
			byte[] rawKey = getRawKey(ivString.getBytes(ENCODE_UTF8));
			result = encrypt(rawKey, cleartext.getBytes(ENCODE_UTF8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringUtils.parseByte2HexStr(result);
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) {
		byte[] encrypted = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
			IvParameterSpec ivParamSpec = new IvParameterSpec(new byte[cipher
					.getBlockSize()]);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParamSpec);
			encrypted = cipher.doFinal(clear);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * Seeds a SHA1PRNG instance before it produces any output, then lets KeyGenerator draw a
	 * 128-bit (16-byte) key from it. encrypt and decrypt both call this with the same seed and
	 * depend on getting the same key each time. Returns null if either algorithm is unavailable.
	 */
	private static byte[] getRawKey(byte[] seed) {
		byte[] raw = null;
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(seed);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey();
			raw = skey.getEncoded();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return raw;
	}
}
