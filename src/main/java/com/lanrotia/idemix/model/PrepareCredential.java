/*
 * Groups an identifier with a primary prepared credential and a non-revocation credential so they
 * travel together. The constructor stores the given references as they are, including null.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;

public class PrepareCredential {
    private BigInteger                id;
    private PrimaryPrepareCredential  ppc;
    private NonRevocationCredential   nrc;

    /**
     * The empty constructor leaves all three fields null for the setters to fill.
     */
    public PrepareCredential(){};
    public PrepareCredential(BigInteger id, PrimaryPrepareCredential ppc, NonRevocationCredential nrc) {
        this.id = id;
        this.ppc = ppc;
        this.nrc = nrc;
    }

    public NonRevocationCredential getNrc() {
        return nrc;
    }

    public void setNrc(NonRevocationCredential nrc) {
        this.nrc = nrc;
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public PrimaryPrepareCredential getPpc() {
        return ppc;
    }

    public void setPpc(PrimaryPrepareCredential ppc) {
        this.ppc = ppc;
    }
}
