package com.lanrotia.idemix.model;

import java.math.BigInteger;
import java.util.List;

/**
 * The issuer's CL signature as sent: a, the prime e, the issuer's part of v, and the proof (se,
 * c) that a was made with the issuer's key, over the attribute values aK.
 */
public class PrimaryPrepareCredential {
    private BigInteger a;
    private BigInteger e;
    private BigInteger v;
    private BigInteger se;
    private BigInteger c;
    private List<BigInteger> aK;

    public PrimaryPrepareCredential() {
    }

    public PrimaryPrepareCredential(BigInteger a, BigInteger e, BigInteger v, BigInteger se, BigInteger c, List<BigInteger> aK) {
        this.a = a;
        this.e = e;
        this.v = v;
        this.se = se;
        this.c = c;
        this.aK = aK;
    }

    public BigInteger getA() {
        return a;
    }

    public BigInteger getE() {
        return e;
    }

    public BigInteger getV() {
        return v;
    }

    public BigInteger getSe() {
        return se;
    }

    public BigInteger getC() {
        return c;
    }

    public List<BigInteger> getAK() {
        return aK;
    }
}
