/*
 * Container pairing a primary proof and a non-revocation proof, both created empty by default,
 * with two BigIntegers, schemaHash and mid.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;

/**
 * @Description: This class is used to store and manage credential proofs
 */
public class CredentialProof {
    private BigInteger schemaHash;
    private BigInteger mid;
    /**
     * Created eagerly, so getPp and getNrp return null only if a setter was given null.
     */
    private PrimaryProof pp = new PrimaryProof();
    private NonRevocationProof nrp = new NonRevocationProof();

    public NonRevocationProof getNrp() {
        return nrp;
    }

    public void setNrp(NonRevocationProof nrp) {
        this.nrp = nrp;
    }

    public BigInteger getMid() {
        return mid;
    }

    public void setMid(BigInteger mid) {
        this.mid = mid;
    }

    public BigInteger getSchemaHash() {
        return schemaHash;
    }

    public void setSchemaHash(BigInteger schemaHash) {
        this.schemaHash = schemaHash;
    }

    public PrimaryProof getPp() {
        return pp;
    }

    public void setPp(PrimaryProof pp) {
        this.pp = pp;
    }
}
