/*
 * Holds two BigIntegers and a list of CredentialProof entries. The constructor starts the list
 * empty and mutable so entries can be added at once, while both numbers stay null until set.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 证明结构
 */
public class Proof {
    private BigInteger c;
    private BigInteger mls;
    private List<CredentialProof> ips;

    public Proof(){
        this.ips = new ArrayList<>();
        this.c = null;
        this.mls = null;
    }

    public BigInteger getC() {
        return c;
    }

    public void setC(BigInteger c) {
        this.c = c;
    }

    public BigInteger getMls() {
        return mls;
    }

    public void setMls(BigInteger mls) {
        this.mls = mls;
    }

    public List<CredentialProof> getIps() {
        return ips;
    }

    /**
     * Replaces the list reference itself, so later changes to the passed list show through getIps.
     */
    public void setIps(List<CredentialProof> ips) {
        this.ips = ips;
    }
}
