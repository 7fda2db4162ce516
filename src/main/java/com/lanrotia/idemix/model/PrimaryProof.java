package com.lanrotia.idemix.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The CL-signature part of a credential proof: the randomized signature a, the responses for e
 * and v, one entry per attribute and one predicate proof per predicate.
 */
public class PrimaryProof {
    private BigInteger a;
    private BigInteger e;
    private BigInteger v;
    private List<ProofMj> mjs = new ArrayList<>();
    private List<PredicateProof> predicateProof = new ArrayList<>();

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

    public List<ProofMj> getMjs() {
        return mjs;
    }

    public void setMjs(List<ProofMj> mjs) {
        this.mjs = mjs;
    }

    public List<PredicateProof> getPredicateProof() {
        return predicateProof;
    }

    public void setPredicateProof(List<PredicateProof> predicateProof) {
        this.predicateProof = predicateProof;
    }
}
