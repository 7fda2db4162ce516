/*
 * Splits an SM2p256v1 private key into two components so that neither party alone holds the whole
 * key, and signs in two steps. generateKey or fromPrivate sets the public point, keeps component1
 * in this object and returns component2 to the caller as 32 bytes. sign1 makes a partial signature
 * with component1; the static sign2 completes its s value with component2. getPrivateKey
 * recombines both components into the full scalar.
 */
package com.lanrotia.jcrypto.ecc;

import com.lanrotia.jcrypto.jce.SM2SectionSigner;
import com.lanrotia.jcrypto.jce.SpongyCastleProvider;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.jcrypto.util.HashUtil;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Arrays;

import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

public class SM2SectionKey {
    // curve SM2p256v1
    private static final ECCurve CURVE = new ECCurve.Fp(
            // p
            new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16),
            // a
            new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16),
            // b
            new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16));

    // sm2p256v1
    private static final ECParameterSpec CURVE_SPEC = new ECParameterSpec(
            // Curve
            CURVE,
            // G
            CURVE.createPoint(new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16),
                    new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16)),
            // n
            new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16));

    /**
     * Kept only in memory here; the second component is never stored by this class.
     */
    private BigInteger component1;
    /**
     * Stays null after either constructor, so getPubKey and getAddress throw NullPointerException
     * until generateKey or fromPrivate has run.
     */
    private ECPoint publicKey;

    public SM2SectionKey() {
        this.component1 = null;
        this.publicKey = null;
    }

    /**
     * Restores a holder of component1 only; such an object can run sign1 and getPrivateKey but has
     * no public point.
     */
    public SM2SectionKey(BigInteger component1) {
        this.component1 = component1;
        this.publicKey = null;
    }

    public byte[] getPubKey() {
        return publicKey.getEncoded(false);
    }

    public byte[] getAddress() {
        return computeAddress(this.publicKey);
    }

    /**
     * Returns component1 left-padded to 32 bytes, or null when none is set.
     */
    public byte[] getSM2Section() {
        if (component1 == null) return null;
        return ByteUtil.bigIntegerToBytes(component1, 32);

    }

    /**
     * Same address rule as SM2Key: SM3 over the 64 coordinate bytes, last 20 bytes kept.
     */
    private static byte[] computeAddress(ECPoint pubPoint) {
        byte[] addr = computeAddress(pubPoint.getEncoded(false));

        return Arrays.copyOfRange(addr, 12, addr.length);
    }

    private static byte[] computeAddress(byte[] pubBytes) {
        return HashUtil.SM3(Arrays.copyOfRange(pubBytes, 1, pubBytes.length));
    }

    //组装私钥
    public byte[] getPrivateKey(byte[] component2) {
        // component2 must be exactly the 32-byte form returned by generateKey or fromPrivate.
        if (component2.length != 32) {
            throw new IllegalArgumentException("component2 length is not 32");
        }

        BigInteger s2 = new BigInteger(1, component2);

        SM2SectionSigner signer = new SM2SectionSigner(CURVE_SPEC);
        BigInteger d = signer.recoverPrivate(this.component1, s2);
        return ByteUtil.bigIntegerToBytes(d, 32);
    }

    /**
     * The full private scalar is used only to derive the components and is not stored; losing the
     * returned component2 loses the key.
     */
    public byte[] generateKey() {
        final Provider provider = SpongyCastleProvider.getInstance();
        final String algo = "EC";
        final KeyPairGenerator keyGen;

        try {
            keyGen = KeyPairGenerator.getInstance(algo, provider);
            keyGen.initialize(CURVE_SPEC, new SecureRandom());
        } catch (final NoSuchAlgorithmException | InvalidAlgorithmParameterException ex) {
            throw new RuntimeException("algo is not supported", ex);
        }

        final KeyPair keyPair = keyGen.generateKeyPair();

        this.publicKey = ((ECPublicKey) keyPair.getPublic()).getQ();

        BigInteger d = ((BCECPrivateKey) keyPair.getPrivate()).getD();

        SM2SectionSigner signer = new SM2SectionSigner(CURVE_SPEC);
        BigInteger[] components = signer.generateComponents(d);
        this.component1 = components[0];

        return ByteUtil.bigIntegerToBytes(components[1], 32);
    }

    /**
     * Splits an existing scalar the same way as generateKey and sets the public point to
     * G·privKey.
     */
    public byte[] fromPrivate(BigInteger privKey) {
        this.publicKey = CURVE_SPEC.getG().multiply(privKey);

        SM2SectionSigner signer = new SM2SectionSigner(CURVE_SPEC);
        BigInteger[] components = signer.generateComponents(privKey);
        this.component1 = components[0];

        return ByteUtil.bigIntegerToBytes(components[1], 32);
    }

    //第一次签名
    public ECDSASignature sign1(byte[] input) {
        // Same 32-byte digest rule as SM2Key.sign; the result is a partial signature, not one to
        // verify yet.
        if (input.length != 32) {
            throw new IllegalArgumentException(
                    "Expected 32 byte input to SM2 signature, not " + input.length);
        }

        if (component1 == null) {
            throw new ECKey.MissingPrivateKeyException();
        }
        SM2SectionSigner signer = new SM2SectionSigner(CURVE_SPEC);
        BigInteger[] sigs = signer.generateSignature1(input, this.component1);

        // The recovery id is stored as 27 or 28, and sign2 carries this byte through unchanged.
        return ECDSASignature.fromComponents(sigs[0].toByteArray(), sigs[1].toByteArray(), (byte) (sigs[2].intValue() + 27));

    }

    //第二次签名
    public static ECDSASignature sign2(byte[] sig, byte[] component2) {
        // Reads the v | r | s layout, 65 bytes, as produced by serialising sign1's result.
        if (sig.length != 65) {
            throw new IllegalArgumentException("sig length is not 65");
        }

        if (component2.length != 32) {
            throw new IllegalArgumentException("component2 length is not 32");
        }

        byte v = sig[0];

        BigInteger r = new BigInteger(1, Arrays.copyOfRange(sig, 1, 33));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(sig, 33, 65));

        BigInteger s2 = new BigInteger(1, component2);

        SM2SectionSigner signer = new SM2SectionSigner(CURVE_SPEC);
        // Only s is replaced; r and v from the first step carry over into the final signature.
        s = signer.generateSignature2(r, s, s2);

        return ECDSASignature.fromComponents(r.toByteArray(), s.toByteArray(), v);

    }
}
