/*
 * Creates, stores and looks up identifiers with their verification keys and addresses in a Wallet,
 * passing the wallet's own key to putWithDesEncrypt and getWithDesDecrypt on every access. Keys
 * are stored under "did_" plus the identifier and addresses under "did_address_" plus the
 * identifier, so storeTheirDid and setEndpointForDid write the entry that getEndpointForDid reads.
 * A new identifier is "did:brop:" followed by the Base58 text of a random UUID's 16 bytes, unless
 * the caller supplies one. Instances come only from createDid, which builds the Crypto over the
 * same wallet.
 */
package com.pelnerel.bropdid.did;

import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.wallet.Wallet;

import java.math.BigInteger;
import java.util.UUID;

public class Did {
    public static final String DID_PREFIX = "did_";
    public static final String DID_ADDRESS_PREFIX = "did_address_";
    public static final String BROP_DID_HEAD = "did:brop:";
    private Wallet wallet;
    private Crypto crypto;

    private Did(Wallet wallet, Crypto crypto) {
        this.wallet = wallet;
        this.crypto = crypto;
    }

    public static Did createDid(Wallet wallet) {
        Crypto crypto = Crypto.createCrypto(wallet);
        return new Did(wallet, crypto);
    }

    public CreateAndStoreMyDidResult createAndStoreMyDid(DidInfo didInfo) {
        // The random id is built first and then replaced, so a null didInfo or a null did inside
        // it falls back to the random id.
        String did = BROP_DID_HEAD + encodeWithBase58(uuidToBytes(UUID.randomUUID()));
        if (didInfo != null && didInfo.getDid() != null) {
            did = didInfo.getDid();
        }
        // A new key is made on every call, even when the caller supplies a did or seed.
        String verKey = crypto.createKey(null);
        wallet.putWithDesEncrypt(DID_PREFIX + did, verKey, wallet.getWalletKey());
        return new CreateAndStoreMyDidResult(did, verKey);
    }

    public void storeTheirDid(DidInfo didInfo) {
        // didInfo must not be null; both the key entry and the address entry are written.
        wallet.putWithDesEncrypt(DID_PREFIX + didInfo.getDid(), didInfo.getVerKey(), wallet.getWalletKey());
        wallet.putWithDesEncrypt(DID_ADDRESS_PREFIX + didInfo.getDid(), didInfo.getAddress(), wallet.getWalletKey());
    }

    public String keyForLocalDid(String did) {
        return wallet.getWithDesDecrypt(DID_PREFIX + did, wallet.getWalletKey());
    }

    public void setEndpointForDid(String did, String address) {
        wallet.putWithDesEncrypt(DID_ADDRESS_PREFIX + did, address, wallet.getWalletKey());
    }

    public String getEndpointForDid(String did) {
        return wallet.getWithDesDecrypt(DID_ADDRESS_PREFIX + did, wallet.getWalletKey());
    }

    /**
     * Writes the two longs as 16 big-endian bytes, most significant half first.
     */
    private byte[] uuidToBytes(UUID uuid) {
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        byte[] buffer = new byte[16];

        for (int i = 0; i < 8; i++) {
            buffer[i] = (byte) (msb >>> 8 * (7 - i));
        }
        // negative shift distances are masked to 0..63, giving the big-endian bytes of lsb
        for (int i = 8; i < 16; i++) {
            buffer[i] = (byte) (lsb >>> 8 * (7 - i));
        }

        return buffer;
    }

    private String encodeWithBase58(byte[] bytes) {
        String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        BigInteger radix = BigInteger.valueOf(58L);
        BigInteger decoded = new BigInteger(1, bytes);
        StringBuffer result = new StringBuffer();

        // Repeated division by 58 yields digits least significant first, so each one is inserted
        // at the front.
        while (decoded.compareTo(radix) >= 0) {
            BigInteger[] quotientAndRemainder = decoded.divideAndRemainder(radix);
            result.insert(0, ALPHABET.charAt(quotientAndRemainder[1].intValue()));
            decoded = quotientAndRemainder[0];
        }
        result.insert(0, ALPHABET.charAt(decoded.intValue()));
        // Each leading zero byte adds a leading '1', because the numeric value loses those bytes.
        for (byte b : bytes) {
            if (b == 0) {
                result.insert(0, ALPHABET.charAt(0));
            } else break;
        }

        String returnString = result.toString();
        // A 21-character result gets '_' appended, making it 22 characters.
        if (returnString.length() == 21) return returnString + "_";
        return returnString;
    }
}
