/*
 * Returns null for every did and password; neither argument is read.
 */
package com.lanrotia.did_lib.dao;

import com.lanrotia.jcrypto.ecc.SM2Key;

public class KeySetDaoWrap {
    public static SM2Key getPrvKeyByDid(String did, byte[] password) {
        return null;

    }
}
