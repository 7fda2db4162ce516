/*
 * Carries BigIntegers c, v, mls, n1 and u, plus ur stored as an ElementBytesModel. Element
 * arguments, in the full constructor and in the Element setter, are converted to hex-encoded form
 * at once, which is why both can throw JpbcException. The no-arg constructor leaves every field
 * null for the setters to fill.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;

public class CredentialRequest {
    private BigInteger c;
    private BigInteger v;
    private BigInteger mls;
    private BigInteger n1;
    private BigInteger u;
    private ElementBytesModel ur;

    public CredentialRequest() {
    }

    /**
     * Parameter order differs from field order: mls comes before n1, u and v, and the element
     * comes last.
     */
    public CredentialRequest(BigInteger c, BigInteger mls, BigInteger n1, BigInteger u, BigInteger v, Element ur) throws JpbcException {
        this.c = c;
        this.mls = mls;
        this.n1 = n1;
        this.u = u;
        this.v = v;
        this.ur = new ElementBytesModel(ur);
    }

    public ElementBytesModel getUr() {
        return ur;
    }

    public void setUr(ElementBytesModel ur) {
        this.ur = ur;
    }

    public void setUr(Element ur) throws JpbcException {
        this.ur = new ElementBytesModel(ur);
    }

    public BigInteger getU() {
        return u;
    }

    public void setU(BigInteger u) {
        this.u = u;
    }

    public BigInteger getC() {
        return c;
    }

    public void setC(BigInteger c) {
        this.c = c;
    }

    public BigInteger getV() {
        return v;
    }

    public void setV(BigInteger v) {
        this.v = v;
    }

    public BigInteger getMls() {
        return mls;
    }

    public void setMls(BigInteger mls) {
        this.mls = mls;
    }

    public BigInteger getN1() {
        return n1;
    }

    public void setN1(BigInteger n1) {
        this.n1 = n1;
    }
}
