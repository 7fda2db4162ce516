/*
 * Holds one process-wide set of SDK objects that all share a single DbWallet: the crypto, DID and
 * anoncreds components are created over that wallet, and anoncreds also takes the MyLedger
 * instance. Callers get them through getInstance, which builds everything on first use.
 */
package com.lanrotia.did_lib.service;

import com.pelnerel.bropdid.anoncreds.Anoncreds;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.Did;

public class SdkWrap {
    /**
     * Volatile so that double-checked locking in getInstance publishes only a fully constructed
     * object to other threads.
     */
    private static volatile SdkWrap instance;

    private DbWallet wallet;
    private Crypto crypto;
    private Did did;
    private MyLedger myLedger;
    private Anoncreds anoncreds;

    private SdkWrap() {
        wallet = new DbWallet();
        crypto = Crypto.createCrypto(wallet);
        did = Did.createDid(wallet);
        myLedger = new MyLedger();
        // Built last because it needs both the wallet and the ledger created above.
        anoncreds = Anoncreds.createAnoncreds(wallet, myLedger);
    }

    public DbWallet getWallet() {
        return wallet;
    }

    public Crypto getCrypto() {
        return crypto;
    }

    public MyLedger getMyLedger() {
        return myLedger;
    }

    public Anoncreds getAnoncreds() {
        return anoncreds;
    }

    public Did getDid() {
        return did;
    }

    public static SdkWrap getInstance() {
        if (instance == null) {
            synchronized (SdkWrap.class) {
                if (instance == null) {
                    instance = new SdkWrap();
                }
            }
        }
        return instance;
    }
}
