package com.lanrotia.idemix.util;

import java.io.ByteArrayOutputStream;

/**
 * SM3 digests for the challenge hashes.
 */
public class HashUtil {

    public static byte[] sM3(byte[] input) {
        return com.lanrotia.jcrypto.util.HashUtil.SM3(input);
    }

    /** SM3 of the parts joined in the order given. */
    public static byte[] combinAndSm3(byte[]... parts) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            joined.write(part, 0, part.length);
        }
        return sM3(joined.toByteArray());
    }
}
