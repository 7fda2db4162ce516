package com.lanrotia.jcrypto.ecc;

/**
 * What the EC keys share: the failure of signing with a key that holds only its public half.
 */
public class ECKey {

    public static class MissingPrivateKeyException extends RuntimeException {
        public MissingPrivateKeyException() {
            super("Key has no private part to sign with");
        }
    }
}
