/*
 * Holds the CL signature values a, e and v and the attribute list ak as a mutable bean.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The holder's CL signature (a, e, v) over the attribute values ak.
 */
public class PrimaryCredentail {
    private BigInteger a;
    private BigInteger e;
    private BigInteger v;
    /**
     * ak starts as an empty list. The four-argument constructor and setAk replace it with the
     * caller's list as given, so later changes to that list show here.
     */
    private List<BigInteger> ak = new ArrayList<>();

    /**
     * Leaves a, e and v null and ak empty until the setters run.
     */
    public PrimaryCredentail() {
    }

    public PrimaryCredentail(BigInteger a, BigInteger e, BigInteger v, List<BigInteger> ak) {
        this.a = a;
        this.e = e;
        this.v = v;
        this.ak = ak;
    }

    public BigInteger getA() {
        return a;
    }

    public void setA(BigInteger a) {
        this.a = a;
    }

    public BigInteger getE() {
        return e;
    }

    public void setE(BigInteger e) {
        this.e = e;
    }

    public BigInteger getV() {
        return v;
    }

    public void setV(BigInteger v) {
        this.v = v;
    }

    public List<BigInteger> getAk() {
        return ak;
    }

    public void setAk(List<BigInteger> ak) {
        this.ak = ak;
    }
}
