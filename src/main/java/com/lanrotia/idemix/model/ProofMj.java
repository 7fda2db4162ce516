package com.lanrotia.idemix.model;

import com.lanrotia.idemix.enums.ProofMjType;

import java.math.BigInteger;

/**
 * One attribute in a proof: a revealed value, or for a hidden one its blinding random and then
 * its response.
 */
public class ProofMj {
    private ProofMjType type;
    private BigInteger value;

    public ProofMj() {
    }

    public ProofMj(ProofMjType type, BigInteger value) {
        this.type = type;
        this.value = value;
    }

    public ProofMjType getType() {
        return type;
    }

    public void setType(ProofMjType type) {
        this.type = type;
    }

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }
}
