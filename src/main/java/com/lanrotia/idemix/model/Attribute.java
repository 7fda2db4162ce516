/*
 * One schema attribute: a description, a BigInteger r and a hidden flag that defaults to false.
 * CredentialSchema.toBytes copies all three into the protobuf Attribute and writes r as a decimal
 * string.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;

public class Attribute {
    String descript;
    BigInteger r;
    boolean isHidden = false;

    public boolean isIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public BigInteger getR() {
        return r;
    }

    public void setR(BigInteger r) {
        this.r = r;
    }
}
