package com.lanrotia.jcrypto.ecc;

import com.lanrotia.jcrypto.util.ByteUtil;

import java.math.BigInteger;

import org.spongycastle.util.encoders.Base64;

/**
 * A recoverable signature: r and s, and v (27 or 28) telling which of the two candidate public
 * keys signed. Its 65-byte form is v, then r and s as 32 bytes each, as
 * SM2Key.recoverPubBytesFromSignature reads it.
 */
public class ECDSASignature {
    public final BigInteger r;
    public final BigInteger s;
    public byte v;

    public ECDSASignature(BigInteger r, BigInteger s) {
        this.r = r;
        this.s = s;
    }

    public static ECDSASignature fromComponents(byte[] r, byte[] s, byte v) {
        ECDSASignature signature = new ECDSASignature(new BigInteger(1, r), new BigInteger(1, s));
        signature.v = v;
        return signature;
    }

    public byte[] toByteArray() {
        byte[] sigData = new byte[65];
        sigData[0] = v;
        System.arraycopy(ByteUtil.bigIntegerToBytes(r, 32), 0, sigData, 1, 32);
        System.arraycopy(ByteUtil.bigIntegerToBytes(s, 32), 0, sigData, 33, 32);
        return sigData;
    }

    public String toBase64() {
        return Base64.toBase64String(toByteArray());
    }
}
