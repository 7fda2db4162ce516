/*
 * Stores the values of one predicate proof in three fixed-size arrays plus two scalars, and starts
 * with an empty Predicate instead of null.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;

/**
 * 谓词证明
 * tis: 5 个值
 * uis: 4 个值
 * ris: 4 个值
 */
public class PredicateProof {
    private Predicate predicate = new Predicate();
    private BigInteger r6;
    private BigInteger a;
    private BigInteger[] tis = new BigInteger[5];
    private BigInteger[] uis = new BigInteger[4];
    private BigInteger[] ris = new BigInteger[4];

    public Predicate getPredicate() {
        return predicate;
    }

    public void setPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    /**
     * The index accessors read and write the arrays directly: tis takes indexes 0 to 4, uis and
     * ris take 0 to 3, and any other index throws ArrayIndexOutOfBoundsException. Unset slots
     * return null.
     */
    public BigInteger getTisByIndex(int index) {
        return this.tis[index];
    }

    public void setTisByIndex(int index, BigInteger num) {
        this.tis[index] = num;
    }

    public BigInteger getUisByIndex(int index) {
        return this.uis[index];
    }

    public void setUisByIndex(int index, BigInteger num) {
        this.uis[index] = num;
    }

    public BigInteger getRisByIndex(int index) {
        return this.ris[index];
    }

    public void setRisByIndex(int index, BigInteger num) {
        this.ris[index] = num;
    }

    /**
     * getR and setR work on the field r6, so the R in the accessor names maps to r6.
     */
    public BigInteger getR() {
        return r6;
    }

    public void setR(BigInteger r) {
        this.r6 = r;
    }

    public BigInteger getA() {
        return a;
    }

    public void setA(BigInteger a) {
        this.a = a;
    }
}
