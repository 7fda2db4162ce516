/*
 * Records a two-way mapping between another party's DID and our own DID. createPairwise writes two
 * DES-encrypted wallet entries, one keyed by each side under its own prefix, so either DID can be
 * looked up from the other.
 */
package com.pelnerel.bropdid.pairwise;

import com.pelnerel.bropdid.wallet.Wallet;

public class Pairwise {

    private Wallet wallet;

    private Pairwise(Wallet wallet) {
        this.wallet = wallet;
    }

    public static Pairwise createPairwise(Wallet wallet) {
        return new Pairwise(wallet);
    }

    public final static String PAIRWISE_PREFIX = "did_pairwise_";
    public final static String PAIRWISE_MYDID_PREFIX = "mydid_pairwise_";

    /**
     * 是否已建立关系
     */
    public Boolean isPairwiseExists(String theirDid) {
        // This relies on getWithDesDecrypt returning null for any failure, so a missing entry and
        // a failed decryption both count as "no relationship".
        return wallet.getWithDesDecrypt(PAIRWISE_PREFIX + theirDid, wallet.getWalletKey()) != null;
    }

    /**
     * Both entries are written, and each is encrypted with the current wallet key. Calling this
     * again for the same DIDs overwrites them.
     */
    public void createPairwise(String theirDid, String mydid) {
        //更新钱包对应的数据
        wallet.putWithDesEncrypt(PAIRWISE_PREFIX + theirDid, mydid, wallet.getWalletKey()); //通过对方myDID查到我的myDID
        wallet.putWithDesEncrypt(PAIRWISE_MYDID_PREFIX + mydid, theirDid, wallet.getWalletKey()); //通过我的myDID查到对方的myDID

    }

    public String getPairwise(String theirDid) {
        return wallet.getWithDesDecrypt(PAIRWISE_PREFIX + theirDid, wallet.getWalletKey()); //得到自己的DID
    }

    public String getPairwiseEithMyDid(String myDid) {
        return wallet.getWithDesDecrypt(PAIRWISE_MYDID_PREFIX + myDid, wallet.getWalletKey()); //得到对方的DID
    }

}
