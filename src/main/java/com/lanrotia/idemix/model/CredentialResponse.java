/*
 * Wraps a CredentialRequest together with BigIntegers n1, v and s. The request is held by
 * reference, and its accessors are named getCR and setCR rather than after the field. Arguments
 * are stored exactly as given, with no null checks.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;

public class CredentialResponse {
    private CredentialRequest cr ;
    private BigInteger n1;
    private BigInteger v;
    private BigInteger s;

    public CredentialResponse() {
    }

    public CredentialResponse(CredentialRequest cr, BigInteger n1, BigInteger v, BigInteger s) {
        this.cr = cr;
        this.n1 = n1;
        this.v = v;
        this.s = s;
    }

    public BigInteger getS() {
        return s;
    }

    public void setS(BigInteger s) {
        this.s = s;
    }

    public CredentialRequest getCR() {
        return cr;
    }

    public void setCR(CredentialRequest cr) {
        this.cr = cr;
    }

    public BigInteger getN1() {
        return n1;
    }

    public void setN1(BigInteger n1) {
        this.n1 = n1;
    }

    public BigInteger getV() {
        return v;
    }

    public void setV(BigInteger v) {
        this.v = v;
    }
}
