/*
 * Plain container for a list of serialized elements (tLines), two BigIntegers a and t, and a list
 * of BigInteger arrays ps. Both lists start empty, while a and t start null.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.jpbc.ElementBytesModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class CredentialHashData {
    private List<ElementBytesModel> tLines=new ArrayList<>();
    private BigInteger a;
    private BigInteger t;
    private List<BigInteger[]> ps = new ArrayList<>();

    /**
     * Returns the live list, so callers that add to it change this object.
     */
    public List<ElementBytesModel> gettLines() {
        return tLines;
    }

    public void settLines(List<ElementBytesModel> tLines) {
        this.tLines = tLines;
    }

    public BigInteger getA() {
        return a;
    }

    public void setA(BigInteger a) {
        this.a = a;
    }

    public BigInteger getT() {
        return t;
    }

    public void setT(BigInteger t) {
        this.t = t;
    }

    public List<BigInteger[]> getPs() {
        return ps;
    }

    public void setPs(List<BigInteger[]> ps) {
        this.ps = ps;
    }
}
