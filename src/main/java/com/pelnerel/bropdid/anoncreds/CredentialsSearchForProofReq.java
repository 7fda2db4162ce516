/*
 * Wraps an int search handle fixed at construction; the private constructor means instances can
 * only be created inside this class, such as through the static open factory.
 */
package com.pelnerel.bropdid.anoncreds;

import com.pelnerel.bropdid.wallet.Wallet;

public class CredentialsSearchForProofReq {

    /**
     * Final, so a given object refers to one search for its whole lifetime.
     */
    private final int searchHandle;

    private CredentialsSearchForProofReq(int searchHandle) {
        this.searchHandle = searchHandle;
    }

    public static CredentialsSearchForProofReq open(Wallet wallet, String proofRequestJson, String options) {
        return null;
    }

    public Void closeSearch() {
        return null;
    }

    public String fetchNextCredentials(String itemReferent, int count) {
        return null;
    }
}
