/*
 * Manages SM2 key pairs whose private keys live in a wallet, encrypted under the wallet key, and
 * uses them to sign, verify, encrypt and decrypt. createKey stores the private key hex under
 * CRYPTO_KEY_PREFIX plus the public key hex, and the signing and decrypting methods look it up by
 * that same string. A key must therefore be created through this wallet before it can sign or
 * decrypt. Verifying and anonymous encryption read no wallet entry.
 */
package com.pelnerel.bropdid.crypto;

import com.pelnerel.bropdid.wallet.Wallet;
import com.lanrotia.jcrypto.ecc.SM2Key;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.jcrypto.util.HashUtil;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Base64;

public class Crypto {
    /**
     * Wallet entries are keyed by this prefix plus the public key hex.
     */
    public static final String CRYPTO_KEY_PREFIX = "crypto_key_";

    private Wallet wallet;

    private Crypto(Wallet wallet){
        this.wallet = wallet;
    }

    public static Crypto createCrypto(Wallet wallet){
        return new Crypto(wallet);
    }

    /**
     * The seed and type in keyInfo are not read; a fresh random key is generated.
     */
    public String createKey(KeyInfo keyInfo) {
        SM2Key key = new SM2Key();
        key.generateKey();
        String privHex = ByteUtil.byte2hex(key.getPrivKeyBytes());
        // substring(2) drops the two hex digits of the first public key byte, giving the same form
        // cryptoVerify rebuilds.
        String pubHex = ByteUtil.byte2hex(key.getPubKey()).substring(2);
        wallet.putWithDesEncrypt(CRYPTO_KEY_PREFIX+pubHex, privHex, wallet.getWalletKey());
        return pubHex;
    }

    public String cryptoSign(String verKey, String doc) throws NoSuchAlgorithmException {
        byte[] docHash = HashUtil.sha256(doc.getBytes());
        String privHex = wallet.getWithDesDecrypt(CRYPTO_KEY_PREFIX + verKey,wallet.getWalletKey());
        SM2Key key = SM2Key.fromPrivate(new BigInteger(privHex, 16));
        return key.sign(docHash).toBase64();
    }
    /**
     * Unlike cryptoSign, docHex is treated as an already-computed digest and signed without
     * SHA-256.
     */
    public String cryptoSignForBroChain(String verKey, String docHex) throws NoSuchAlgorithmException {
        byte[] docHash = ByteUtil.hex2byte(docHex);
        String privHex = wallet.getWithDesDecrypt(CRYPTO_KEY_PREFIX + verKey,wallet.getWalletKey());
        SM2Key key = SM2Key.fromPrivate(new BigInteger(privHex, 16));
        return key.sign(docHash).toBase64();
    }
    public Boolean cryptoVerify(String verKey, String doc, String signature) throws NoSuchAlgorithmException {
        byte[] docHash = HashUtil.sha256(doc.getBytes());
        byte[] sign = Base64.decode(signature);
        // recover the signer's public key and compare it with the expected verification key; a
        // signature from which no key can be recovered was not made by verKey
        ECPoint recovered = SM2Key.recoverPubBytesFromSignature(sign, docHash);
        String recoverVer = recovered == null ? null : ByteUtil.byte2hex(recovered.getEncoded(false)).substring(2);
        // The comparison is exact, so verKey must match the hex case produced by byte2hex.
        return verKey.equals(recoverVer);
    }

    /**
     * Uses the sender's stored private key with the recipient's public key, returning hex;
     * authDecrypt reverses it with the roles swapped.
     */
    public String authCrypt(String privKey,String pubKey,String msg) throws InvalidKeyException {

        String privHex = wallet.getWithDesDecrypt(CRYPTO_KEY_PREFIX + privKey,wallet.getWalletKey());
        SM2Key key = SM2Key.fromPrivate(new BigInteger(privHex, 16));
        byte[] res = key.encrypt(msg.getBytes(),pubKey);
        return ByteUtil.byte2hex(res);
    }

    public String authDecrypt(String verKey,String privKey, String encryptMsg) throws InvalidKeyException {
        String privHex = wallet.getWithDesDecrypt(CRYPTO_KEY_PREFIX + privKey,wallet.getWalletKey());
        SM2Key key = SM2Key.fromPrivate(new BigInteger(privHex, 16));
        // verKey is the sender's public key, pairing with the key used in authCrypt.
        byte[] res = key.decrypt(ByteUtil.hex2byte(encryptMsg),verKey);
        // Decodes with the platform default charset, matching getBytes on the encrypting side only
        // if both platforms share it.
        return new String(res);
    }
    /**
     * Needs only the recipient's public key, so no wallet lookup happens.
     */
    public String anonCrypt(String pubKey,String msg) throws InvalidKeyException {
        byte[] res = SM2Key.encryptWithRandomKey(msg.getBytes(),pubKey);
        return ByteUtil.byte2hex(res);
    }

    public String anonDecrypt(String privKey,String encryptMsg) throws InvalidKeyException {

        String privHex = wallet.getWithDesDecrypt(CRYPTO_KEY_PREFIX + privKey,wallet.getWalletKey());
        SM2Key key = SM2Key.fromPrivate(new BigInteger(privHex, 16));
        byte[] res = key.decryptWithRandomKey(ByteUtil.hex2byte(encryptMsg));
        return new String(res);
    }
}
