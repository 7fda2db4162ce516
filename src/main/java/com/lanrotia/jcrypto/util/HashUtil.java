/*
 * Computes digests and an HMAC over byte arrays. SM3, SHA-256 and SHA-512 go through one private
 * helper, which registers the BouncyCastle provider and then looks the algorithm up through
 * MessageDigest. sha3 delegates to Keccak256, and sha3omit12 trims that output. Only SM3 swallows
 * a missing algorithm and returns null; the others pass the checked exception to the caller.
 */
package com.lanrotia.jcrypto.util;

import com.lanrotia.jcrypto.Hash.Keccak256;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class HashUtil {

	private static byte[] digest(byte[] input, String algorithm) throws NoSuchAlgorithmException {
		// This runs on every digest call. Security.addProvider leaves the provider list unchanged
		// when a provider with that name is already installed, so repeated calls do not stack
		// copies.
		Security.addProvider(new BouncyCastleProvider());
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		digest.update(input);
		
		return digest.digest();
	}
	
	/** 
     * SM3算法
     */
    public static byte[] SM3(byte[] input) {	
    	byte[] output = null;
    	
        try {
        	output = digest(input, "SM3");
		} catch (NoSuchAlgorithmException e) {
			// The stack trace is printed and output stays null, so callers must handle a null
			// result.
			e.printStackTrace();
		}
        return output;
    }
	
	/**
	 * 以太坊sha3哈希函数
	 * @param input
	 * @return
	 */
	public static byte[] sha3(byte[] input)	{
		Keccak256 digest = new Keccak256();
		digest.update(input);	
		return digest.digest();
	}
	
	public static byte[] sha256(byte[] input) throws NoSuchAlgorithmException	{
		return digest(input, "SHA-256");
	}
	
	public static byte[] sha512(byte[] input) throws NoSuchAlgorithmException	{
		return digest(input, "SHA-512");
	}

	/**
	 * 输出的前12个字节丢弃
	 * @param input
	 * @return
	 */
	public static byte[] sha3omit12(byte[] input)	{
		byte[] hash = sha3(input);		
		// Keeps the bytes from index 12 to the end, so a 32-byte hash yields 20 bytes.
		return Arrays.copyOfRange(hash, 12, hash.length);
	}
	
	/**
	 * 基于sha256的hmac算法
	 * @param key
	 * @param data
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	public static byte[] hmac(byte[] key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException	{
		Mac m = Mac.getInstance("HmacSHA256");
		m.init(new SecretKeySpec(key,"HmacSHA256"));
		// HmacSHA256 always outputs 32 bytes, whatever the length of the key or the data.
		return m.doFinal(data);
	}

}
