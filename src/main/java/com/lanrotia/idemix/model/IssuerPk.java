/*
 * Issuer public values: BigIntegers n, s, z, rid and rls, plus a list rList. The list starts
 * empty, and getrList returns it directly, so callers can add to it in place. The scalar fields
 * start null.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class IssuerPk {
    private BigInteger n;
    private BigInteger s;
    private BigInteger z;
    private BigInteger rid;
    private BigInteger rls;
    private List<BigInteger> rList=new ArrayList<>();

    public List<BigInteger> getrList() {
        return rList;
    }

    public void setrList(List<BigInteger> rList) {
        this.rList = rList;
    }

    public BigInteger getN() {
        return n;
    }

    public void setN(BigInteger n) {
        this.n = n;
    }

    public BigInteger getS() {
        return s;
    }

    public void setS(BigInteger s) {
        this.s = s;
    }

    public BigInteger getRls() {
        return rls;
    }

    public void setRls(BigInteger rls) {
        this.rls = rls;
    }

    public BigInteger getRid() {
        return rid;
    }

    public void setRid(BigInteger rid) {
        this.rid = rid;
    }

    public BigInteger getZ() {
        return z;
    }

    public void setZ(BigInteger z) {
        this.z = z;
    }
}
