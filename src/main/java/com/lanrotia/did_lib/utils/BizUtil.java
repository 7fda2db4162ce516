/*
 * Small helpers: a 24-byte digest of a text and salt joined by SEPARATOR, with the input encoded
 * as ISO-8859-1 before hashing, and a random nonce drawn from SecureRandom.
 */
package com.lanrotia.did_lib.utils;

import com.google.common.base.Charsets;

import java.math.BigInteger;
import java.util.Arrays;
import java.security.SecureRandom;

import org.apache.commons.codec.digest.DigestUtils;

public class BizUtil {
    public static final String SEPARATOR = "";

    // First 24 bytes of the SHA-256 hash of the concatenated inputs.
    public static byte[] getCryptRaw(String text, String salt) {
        String attr = text + SEPARATOR + salt;
        byte[] hashed = DigestUtils.sha256(attr.getBytes(Charsets.ISO_8859_1));
        return Arrays.copyOf(hashed, 24);
    }

    public static BigInteger getNonce() {
        // This BigInteger constructor is uniform over 0 to 2^64−1, so the nonce is never negative.
        return new BigInteger(64, new SecureRandom());
    }
}
