/*
 * Holds one key on the SM2p256v1 curve, an optional private key and a required public point, and
 * uses it to sign hashes, recover signers, derive short addresses and encrypt data between two
 * parties. Keys come from generateKey, fromPrivate or the public constructor, and sign and the
 * private-key encryption methods need the private half. Encryption runs ECDH: the x coordinate of
 * priv·peerPoint is hashed with SHA-512, bytes 0–23 become a 3DES key and bytes 24–55 an HMAC key.
 * The message is 3DES-encrypted and a tag over the ciphertext is appended. Decryption checks that
 * tag before decrypting.
 */
package com.lanrotia.jcrypto.ecc;

import com.lanrotia.jcrypto.jce.ECKeyFactory;
import com.lanrotia.jcrypto.jce.SM2Signer;
import com.lanrotia.jcrypto.jce.SpongyCastleProvider;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.jcrypto.util.DESUtil;
import com.lanrotia.jcrypto.util.HashUtil;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.jce.spec.ECPrivateKeySpec;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

public class SM2Key {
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
     * Null when the object holds only a public key; every method that reads it then throws or
     * returns null.
     */
    private PrivateKey privateKey;
    /**
     * Never null once built through a constructor that takes a point or after generateKey, but the
     * no-argument constructor leaves it null until generateKey runs.
     */
    private ECPoint publicKey;

    /**
     * Creates an empty key; generateKey must be called before getPubKey, getAddress or any signing
     * or encryption method.
     */
    public SM2Key() {
        this.privateKey = null;
        this.publicKey = null;
    }

    /**
     * Turns a raw scalar into a JCE private key bound to CURVE_SPEC, so later casts to
     * BCECPrivateKey and the SM2Signer see curve parameters; a null scalar gives a null key, which
     * yields a public-only SM2Key.
     */
    private static PrivateKey privateKeyFromBigInteger(final BigInteger priv) {

        if (priv == null) {
            return null;
        } else {
            try {
                return ECKeyFactory.getInstance(SpongyCastleProvider.getInstance())
                        .generatePrivate(new ECPrivateKeySpec(priv, CURVE_SPEC));
            } catch (final InvalidKeySpecException ex) {
                throw new AssertionError("Assumed correct key spec statically"); // Should never happen
            }
        }
    }

    /**
     * Lets callers pass a bare scalar; it is wrapped by privateKeyFromBigInteger before the
     * private constructor checks the key and the point.
     */
    public SM2Key(BigInteger priv, ECPoint pub) {
        // priv may be null, pub may not be null
        this(SpongyCastleProvider.getInstance(), privateKeyFromBigInteger(priv), pub);
    }

    /**
     * Accepts either a SpongyCastle EC private key or any key that reports the algorithm name
     * "EC", so keys from other providers are not refused.
     */
    private static boolean isECPrivateKey(PrivateKey privKey) {
        if (privKey instanceof ECPrivateKey) {
            return true;
        }

        return privKey.getAlgorithm().equals("EC");
    }

    /**
     * Rejects a non-EC private key and a null public point; a null private key is allowed.
     */
    private SM2Key(Provider provider, PrivateKey privKey, ECPoint pub) {

        if (privKey != null && !isECPrivateKey(privKey)) {
            throw new IllegalArgumentException("Expected EC private key, given a private key object with class " +
                    privKey.getClass().toString() + " and algorithm " + privKey.getAlgorithm());
        }
        privateKey = privKey;
        if (pub == null) {
            throw new IllegalArgumentException("Public key may not be null");
        }
        publicKey = pub;
    }

    /**
     * Replaces both halves of this key with a fresh random pair drawn from the SpongyCastle
     * provider over CURVE_SPEC.
     */
    public void generateKey() {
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

        this.privateKey = keyPair.getPrivate();

        final PublicKey pubKey = keyPair.getPublic();
        // The point is taken with getQ, which needs the SpongyCastle interface; any other public
        // key type means the provider did not behave as expected, hence an AssertionError rather
        // than a checked failure.
        if (pubKey instanceof ECPublicKey) {
            this.publicKey = ((ECPublicKey) pubKey).getQ();
        } else {
            throw new AssertionError(
                    "Expected Provider " + provider.getName() + " to produce a subtype of ECPublicKey, found " +
                            pubKey.getClass());
        }
    }

    /**
     * Returns the private scalar as a fixed-width, big-endian array so the encryption methods can
     * rebuild it with new BigInteger(1, ...).
     */
    public byte[] getPrivKeyBytes() {
        if (privateKey == null) {
            return null;
        }
        if (privateKey instanceof BCECPrivateKey) {
            // Field size 256 bits / 8 gives 32 bytes, so a small scalar is left-padded to that
            // width.
            return ByteUtil.bigIntegerToBytes(((BCECPrivateKey) privateKey).getD(), CURVE.getFieldSize() / 8);

        }
        // Private keys of any other class yield null, which later makes new BigInteger(1, null) in
        // the encryption methods fail.
        return null;
    }

    /**
     * Uncompressed encoding: 65 bytes, one prefix byte then 32-byte x and 32-byte y.
     */
    public byte[] getPubKey() {
        return publicKey.getEncoded(false);
    }

    /**
     * Derives the public point as G·privKey, so the resulting key can both sign and encrypt.
     */
    public static SM2Key fromPrivate(BigInteger privKey) {
        return new SM2Key(privKey, CURVE_SPEC.getG().multiply(privKey));
    }

    private static byte[] computeAddress(byte[] pubBytes) {
        // Drops the leading format byte so only the 64 coordinate bytes are hashed with SM3.
        return HashUtil.SM3(Arrays.copyOfRange(pubBytes, 1, pubBytes.length));
    }

    private static byte[] computeAddress(ECPoint pubPoint) {
        byte[] addr = computeAddress(pubPoint.getEncoded(false));

        // SM3 yields 32 bytes; skipping the first 12 leaves a 20-byte address.
        return Arrays.copyOfRange(addr, 12, addr.length);
    }

    public byte[] getAddress() {
        return computeAddress(this.publicKey);
    }

    /**
     * Static form for verifying code that has only a recovered point; null in gives null out.
     */
    public static byte[] getAddress(ECPoint pubPoint) {
        if (pubPoint == null) {
            return null;
        }
        return computeAddress(pubPoint);
    }

    private ECDSASignature doSign(byte[] input) {
        // Only 32-byte digests are signed; hashing the message is the caller's job.
        if (input.length != 32) {
            throw new IllegalArgumentException(
                    "Expected 32 byte input to SM2 signature, not " +
                            input.length);
        }

        if (this.privateKey == null) {
            throw new ECKey.MissingPrivateKeyException();
        }
        SM2Signer signer = new SM2Signer(this.privateKey);
        signer.init(CURVE_SPEC);
        BigInteger[] sigs = signer.generateSignature(input);

        // sigs holds r, s and a recovery id; the id is shifted by 27 so that
        // recoverPubBytesFromSignature can subtract it back, for example id 1 is stored as 28.
        return ECDSASignature.fromComponents(sigs[0].toByteArray(), sigs[1].toByteArray(), (byte) (sigs[2].intValue() + 27));
    }

    public ECDSASignature sign(byte[] messageHash) {
        return doSign(messageHash);
    }

    /**
     * Expects the 65-byte layout v | r | s, with r in bytes 1–32 and s in bytes 33–64, and returns
     * the signer's public point.
     */
    public static ECPoint recoverPubBytesFromSignature(byte[] sig, byte[] messageHash) {
        if (sig.length != 65) {
            throw new IllegalArgumentException("sig length is not 65");
        }

        if (messageHash.length != 32) {
            throw new IllegalArgumentException("messageHash length is not 32");
        }

        // Maps 27 to recovery id 0 and 28 to id 1; any other header byte is refused.
        int v = sig[0] - 27;
        if (v != 0 && v != 1) {
            throw new IllegalArgumentException("v is not 27 or 28");
        }

        // Signum 1 keeps r and s positive even when their top byte is 0x80 or higher.
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(sig, 1, 33));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(sig, 33, 65));

        SM2Signer signer = new SM2Signer();

        signer.init(CURVE_SPEC);
        return signer.recoverPublicKeyFromSignature(messageHash, v, r, s);
    }

    public byte[] encrypt(byte[] input, String pubKey) throws InvalidKeyException {
        // pubKey is 128 hex characters, x then y, with no 04 prefix; a shorter string throws
        // StringIndexOutOfBoundsException.
        BigInteger x = new BigInteger(pubKey.substring(0, 64), 16);
        BigInteger y = new BigInteger(pubKey.substring(64, 128), 16);
        ECPoint pubPoint = peerPoint(x, y);
        BigInteger priv = new BigInteger(1, getPrivKeyBytes());
        // Shared secret is the normalized x coordinate of priv·peer, the same value the peer gets
        // from its private key and this key's point, so decrypt on the other side derives
        // identical keys.
        byte[] share = pubPoint.multiply(priv).normalize().getXCoord().getEncoded();
        byte[] key;
        try {
            key = HashUtil.sha512(share);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("algo is not supported", e);
        }
        // key1 is a 24-byte 3DES key; key2 takes the next 32 bytes as the HMAC key, and bytes
        // 56–63 of the hash are unused.
        byte[] key1 = Arrays.copyOfRange(key, 0, 24);
        byte[] key2 = Arrays.copyOfRange(key, 24, 56);
        byte[] output = null;
        try {
            output = DESUtil.encrypt3Des(key1, input);
        } catch (Exception e) {
            throw new RuntimeException("algo is not supported", e);
        }
        byte[] hmac = null;
        try {
            hmac = HashUtil.hmac(key2, output);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        // Output is ciphertext followed by the tag over the ciphertext.
        output = ByteUtil.bytesAddBytes(output, hmac);
        return output;
    }

    public byte[] decrypt(byte[] input, String pubKey) throws InvalidKeyException {
        // The last 32 bytes are taken as the tag and everything before them as ciphertext.
        byte[] ciphertext = Arrays.copyOfRange(input, 0, input.length - 32);
        byte[] receivedHmac = Arrays.copyOfRange(input, input.length - 32, input.length);
        BigInteger x = new BigInteger(pubKey.substring(0, 64), 16);
        BigInteger y = new BigInteger(pubKey.substring(64, 128), 16);
        ECPoint pubPoint = peerPoint(x, y);
        BigInteger priv = new BigInteger(1, getPrivKeyBytes());
        byte[] share = pubPoint.multiply(priv).normalize().getXCoord().getEncoded();
        byte[] key;
        try {
            key = HashUtil.sha512(share);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("algo is not supported", e);
        }
        byte[] key1 = Arrays.copyOfRange(key, 0, 24);
        byte[] key2 = Arrays.copyOfRange(key, 24, 56);

        byte[] hmac = null;
        try {
            hmac = HashUtil.hmac(key2, ciphertext);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        // Constant-time comparison; on mismatch nothing is decrypted and InvalidKeyException is
        // thrown.
        if (!MessageDigest.isEqual(hmac, receivedHmac)) {
            throw new InvalidKeyException("hmac not equal, decrypt failed");
        }
        byte[] output = null;
        try {
            output = DESUtil.decrypt3Des(key1, ciphertext);
        } catch (Exception e) {
            throw new RuntimeException("algo is not supported", e);
        }
        return output;
    }

    /**
     * Needs only the recipient's public key: a throwaway key pair is generated per call and its
     * public point travels with the ciphertext.
     */
    public static byte[] encryptWithRandomKey(byte[] input, String pubKey) throws InvalidKeyException {
        BigInteger x = new BigInteger(pubKey.substring(0, 64), 16);
        BigInteger y = new BigInteger(pubKey.substring(64, 128), 16);
        ECPoint pubPoint = CURVE.createPoint(x, y);
        SM2Key sm2Key = new SM2Key();
        sm2Key.generateKey();
        // The shared secret uses the throwaway private scalar, so the recipient rebuilds it from
        // its own private key and the embedded public point.
        byte[] share = pubPoint.multiply(new BigInteger(1, sm2Key.getPrivKeyBytes())).normalize().getXCoord().getEncoded();
        byte[] key;
        try {
            key = HashUtil.sha512(share);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("algo is not supported", e);
        }
        byte[] key1 = Arrays.copyOfRange(key, 0, 24);
        byte[] key2 = Arrays.copyOfRange(key, 24, 56);
        byte[] ciphertext = null;
        try {
            ciphertext = DESUtil.encrypt3Des(key1, input);
        } catch (Exception e) {
            throw new RuntimeException("algo is not supported", e);
        }
        // The tag covers ciphertext plus the 65-byte throwaway public point, so swapping that
        // point breaks verification; output is ciphertext | point | tag.
        byte[] macInput = new byte[ciphertext.length + 65];
        System.arraycopy(ciphertext, 0, macInput, 0, ciphertext.length);
        System.arraycopy(sm2Key.getPubKey(), 0, macInput, ciphertext.length, 65);

        byte[] hmac = null;
        try {
            hmac = HashUtil.hmac(key2, macInput);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return ByteUtil.bytesAddBytes(macInput, hmac);
    }

    public byte[] decryptWithRandomKey(byte[] input) throws InvalidKeyException {
        // ciphertext+pub+hmac   hmac为key2
        byte[] randomPub = Arrays.copyOfRange(input, input.length - 32 - 65, input.length - 32);
        // Splits from the end: for a 105-byte input, ciphertext is bytes 0–7, the point 8–72 and
        // the tag 73–104.
        byte[] ciphertext = Arrays.copyOfRange(input, 0, input.length - 32 - 65);
        byte[] macInput = Arrays.copyOfRange(input, 0, input.length - 32);
        byte[] receivedHmac = Arrays.copyOfRange(input, input.length - 32, input.length);
        // Skips the format byte and reads 32-byte x and y from the embedded point, which peerPoint
        // then checks against the curve.
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(randomPub, 1, 33));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(randomPub, 33, 65));
        ECPoint pubPoint = peerPoint(x, y);
        BigInteger priv = new BigInteger(1, getPrivKeyBytes());
        byte[] share = pubPoint.multiply(priv).normalize().getXCoord().getEncoded();
        byte[] key;
        try {
            key = HashUtil.sha512(share);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("algo is not supported", e);
        }
        byte[] key1 = Arrays.copyOfRange(key, 0, 24);
        byte[] key2 = Arrays.copyOfRange(key, 24, 56);
        byte[] hmac = null;
        try {
            hmac = HashUtil.hmac(key2, macInput);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        if (!MessageDigest.isEqual(hmac, receivedHmac)) {
            throw new InvalidKeyException("hmac not equal, decrypt failed");
        }
        byte[] output = null;
        try {
            output = DESUtil.decrypt3Des(key1, ciphertext);
        } catch (Exception e) {
            throw new RuntimeException("algo is not supported", e);
        }
        return output;
    }

    /** A peer's public key as a point; one that is not on the curve is refused. */
    private static ECPoint peerPoint(BigInteger x, BigInteger y) throws InvalidKeyException {
        ECPoint point = CURVE.createPoint(x, y);
        if (!point.isValid()) {
            throw new InvalidKeyException("public key is not a point of the curve");
        }
        return point;
    }

    /**
     * Computes the same ECDH x coordinate as the encryption methods from a hex private key and a
     * 128-hex-character point, and returns it as hex without hashing.
     */
    public static String getShareKey(String priv, String pubKey) {
        BigInteger x = new BigInteger(pubKey.substring(0, 64), 16);
        BigInteger y = new BigInteger(pubKey.substring(64, 128), 16);
        // validatePoint checks the coordinates against the curve before they are multiplied.
        ECPoint pubPoint = CURVE.validatePoint(x, y);
        BigInteger privKey = new BigInteger(1, ByteUtil.hex2byte(priv));
        byte[] share = pubPoint.multiply(privKey).normalize().getXCoord().getEncoded();
        return ByteUtil.byte2hex(share);
    }
}
