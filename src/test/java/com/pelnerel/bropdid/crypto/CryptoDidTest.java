/*
 * Checks the SDK's Crypto, Did and Pairwise services and the wallet's DES-encrypted entries on a
 * wallet created before each test. Signatures and both encryption modes must succeed only with the
 * right keys. Local and remote DIDs keep their keys and endpoints, and pairwise links resolve from
 * either side.
 */
package com.pelnerel.bropdid.crypto;

import com.lanrotia.did_lib.InitApp;
import com.lanrotia.did_lib.service.SdkWrap;
import com.lanrotia.jcrypto.ecc.SM2Key;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.pelnerel.bropdid.did.CreateAndStoreMyDidResult;
import com.pelnerel.bropdid.did.Did;
import com.pelnerel.bropdid.did.DidInfo;
import com.pelnerel.bropdid.pairwise.Pairwise;
import com.pelnerel.bropdid.wallet.Wallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.InvalidKeyException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Crypto, Did, Pairwise and the wallet's encrypted entries, on the wallet the SDK builds. */
@RunWith(RobolectricTestRunner.class)
public class CryptoDidTest {
    private Wallet wallet;
    private Crypto crypto;
    private Did did;

    @Before
    public void start() {
        InitApp.initSdk(RuntimeEnvironment.getApplication());
        wallet = SdkWrap.getInstance().getWallet();
        // The wallet is created before the services are taken from SdkWrap, and every test starts
        // from that state.
        wallet.createWallet("wallet-1", "0123456789abcdef0123456789abcdef");
        crypto = SdkWrap.getInstance().getCrypto();
        did = SdkWrap.getInstance().getDid();
    }

    @Test
    public void signaturesVerifyOnlyForTheSignerAndTheDocument() throws Exception {
        String alice = crypto.createKey(null);
        String bob = crypto.createKey(null);
        // One signature by alice over "hello" is checked three ways: as made, against a changed
        // message and against bob's key; only the first may pass.
        String sign = crypto.cryptoSign(alice, "hello");
        assertTrue(crypto.cryptoVerify(alice, "hello", sign));
        assertFalse(crypto.cryptoVerify(alice, "hello!", sign));
        assertFalse(crypto.cryptoVerify(bob, "hello", sign));
    }

    @Test
    public void authCryptAndAnonCryptRoundTripAndRefuseOtherKeys() throws Exception {
        String alice = crypto.createKey(null);
        String bob = crypto.createKey(null);
        String carol = crypto.createKey(null);
        // authCrypt binds sender alice to recipient bob, so decrypting with carol named as sender
        // must throw InvalidKeyException.
        String cipher = crypto.authCrypt(alice, bob, "for bob");
        assertEquals("for bob", crypto.authDecrypt(alice, bob, cipher));
        try {
            crypto.authDecrypt(carol, bob, cipher);
            fail("decrypted with the wrong sender key");
        } catch (InvalidKeyException expected) {
        }

        // anonCrypt names only the recipient, so bob's key opens it and carol's must be refused
        // with InvalidKeyException.
        String anon = crypto.anonCrypt(bob, "anonymous");
        assertEquals("anonymous", crypto.anonDecrypt(bob, anon));
        try {
            crypto.anonDecrypt(carol, anon);
            fail("decrypted with the wrong key");
        } catch (InvalidKeyException expected) {
        }

        // a sender key, or a ciphertext's own key, that is not a point of the curve is refused
        SM2Key two = SM2Key.fromPrivate(BigInteger.valueOf(2));
        // 128 hex '0' characters, made by replacing each NUL of a new char array.
        String zero = new String(new char[128]).replace('\0', '0');
        try {
            // The zero string is given as the sender key, and the call must throw
            // InvalidKeyException.
            two.decrypt(ByteUtil.hex2byte(cipher), zero);
            fail("decrypted with a sender key off the curve");
        } catch (InvalidKeyException expected) {
        }
        try {
            // Keeps all but the last 194 hex characters, writes "04" plus the 128 zeros (130
            // characters) over the next 130, and keeps the final 64. The length stays the same,
            // and only the field this test treats as the ciphertext's own key changes.
            two.decryptWithRandomKey(ByteUtil.hex2byte(anon.substring(0, anon.length() - 194) + "04" + zero + anon.substring(anon.length() - 64)));
            fail("decrypted with a key off the curve");
        } catch (InvalidKeyException expected) {
        }
    }

    @Test
    public void didsKeysEndpointsAndPairwise() {
        CreateAndStoreMyDidResult mine = did.createAndStoreMyDid(null);
        // A DID made from null info starts with BROP_DID_HEAD, and keyForLocalDid returns the
        // verkey created with it.
        assertTrue(mine.getDid().startsWith(Did.BROP_DID_HEAD));
        assertEquals(mine.getVerkey(), did.keyForLocalDid(mine.getDid()));
        CreateAndStoreMyDidResult fixed = did.createAndStoreMyDid(new DidInfo("did:brop:fixed", null, null, null, null));
        assertEquals("did:brop:fixed", fixed.getDid());

        // Their DID is stored with verkey "ABCD" and an endpoint; setEndpointForDid then replaces
        // that endpoint.
        did.storeTheirDid(new DidInfo("did:brop:them", null, null, "ABCD", "https://them.example/ws"));
        assertEquals("ABCD", did.keyForLocalDid("did:brop:them"));
        assertEquals("https://them.example/ws", did.getEndpointForDid("did:brop:them"));
        did.setEndpointForDid("did:brop:them", "https://moved.example/ws");
        assertEquals("https://moved.example/ws", did.getEndpointForDid("did:brop:them"));

        // The static createPairwise builds the service on the wallet. The instance createPairwise
        // then links their DID to mine, and the link can be read from either side.
        Pairwise pairwise = Pairwise.createPairwise(wallet);
        assertFalse(pairwise.isPairwiseExists("did:brop:them"));
        pairwise.createPairwise("did:brop:them", mine.getDid());
        assertTrue(pairwise.isPairwiseExists("did:brop:them"));
        assertEquals(mine.getDid(), pairwise.getPairwise("did:brop:them"));
        assertEquals("did:brop:them", pairwise.getPairwiseEithMyDid(mine.getDid()));
    }

    @Test
    public void walletEntriesAreStoredEncryptedUnderTheWalletKey() {
        // The value is stored DES-encrypted under the wallet key, so a plain get must not return
        // the plain text. Decrypting with another 16-character key must not return it either.
        wallet.putWithDesEncrypt("secret", "plain text", wallet.getWalletKey());
        assertNotEquals("plain text", wallet.get("secret"));
        assertEquals("plain text", wallet.getWithDesDecrypt("secret", wallet.getWalletKey()));
        assertNotEquals("plain text", wallet.getWithDesDecrypt("secret", "fedcba9876543210"));
    }
}
