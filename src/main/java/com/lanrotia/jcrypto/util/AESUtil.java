/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, carrying the
 * initialization vector inside the data. encrypt lets the cipher pick a fresh IV and puts it in
 * front of the ciphertext. decrypt expects exactly that layout and splits off the first 16 bytes
 * as the IV. The two methods therefore work only with each other or with code that uses the same
 * IV-first format.
 */
package com.lanrotia.jcrypto.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.Arrays;

/**
 * AES加解密相关的辅助类
 * 
 */
public class AESUtil {

	/**
	 * AES加密
	 * @param key 密钥
	 * @param data 待加密数据
	 * @return 初始化向量与密文拼接的结果
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static byte[] encrypt(byte[] key, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The key length must suit AES (16, 24 or 32 bytes); otherwise init throws
        // InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // 由于每次加密的初始化向量不同，所以将初始化向量和密文一起输出，即在密文前加上输出的初始化向量
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the cipher generates a random one, which getIV then reads back.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(data);
        // Padding always adds 1 to 16 bytes: 20 bytes of data become 32 bytes of ciphertext, and
        // the result is 16 + 32 = 48 bytes.
        return ByteUtil.bytesAddBytes(iv, encrypted);
	}

	/**
	 * AES解密
	 * @param key 密钥
	 * @param data 待解密数据
	 * @return 明文
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static byte[] decrypt(byte[] key, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // 加密时的初始化向量在前16个字节中
        byte[] iv = Arrays.copyOfRange(data, 0, 16);
        // The remaining bytes must form a multiple of 16, or doFinal throws
        // IllegalBlockSizeException.
        byte[] encrypted = Arrays.copyOfRange(data, 16, data.length);
        IvParameterSpec params = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, params);
		// A wrong key or altered data usually shows up here as BadPaddingException.
		return cipher.doFinal(encrypted);
	}
}
