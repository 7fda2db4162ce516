/*
 * Keeps the issuer values n, s, z, rls and rid next to an attribute list. The values arrive one at
 * a time through the setters, or together from an IssuerPk through setProp.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 主 schema：发行方公钥参数及属性列表
 */
public class PrimarySchema {
    /**
     * These fields have package access, so classes in the same package can read or change them
     * without going through the accessors.
     */
    BigInteger rls ;
    BigInteger n ;
    BigInteger z ;
    BigInteger rid ;
    BigInteger s ;
    List<Attribute> attributes;

    /**
     * Starts with an empty, mutable attribute list so callers can add to it at once, while the
     * numeric fields stay null until set.
     */
    public PrimarySchema(){
        this.attributes = new ArrayList<>();
        this.rls = null;
        this.n = null;
        this.z = null;
        this.rid = null;
        this.s = null;
    }

    /**
     * Copies five values from pk and leaves attributes untouched. A null pk throws
     * NullPointerException at the first getter call.
     */
    public void setProp(IssuerPk pk) {
        this.n = pk.getN();
        this.s = pk.getS();
        this.z = pk.getZ();
        this.rls = pk.getRls();
        this.rid = pk.getRid();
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

    public BigInteger getZ() {
        return z;
    }

    public void setZ(BigInteger z) {
        this.z = z;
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

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
