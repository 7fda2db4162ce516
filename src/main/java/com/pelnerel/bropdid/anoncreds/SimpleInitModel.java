/*
 * Mutable holder pairing a credential schema with a simple issuer secret key.
 */
package com.pelnerel.bropdid.anoncreds;

import com.lanrotia.idemix.model.CredentialSchema;
import com.lanrotia.idemix.model.IssuerSK;
import com.lanrotia.idemix.model.SimpleIssuerSK;

public class SimpleInitModel {
    private CredentialSchema cs;
    private SimpleIssuerSK sk;

    /**
     * Returns the key typed as IssuerSK, though the setter accepts only the SimpleIssuerSK
     * subtype.
     */
    public IssuerSK getSk() {
        return sk;
    }

    public void setSk(SimpleIssuerSK sk) {
        this.sk = sk;
    }

    public CredentialSchema getCs() {
        return cs;
    }

    public void setCs(CredentialSchema cs) {
        this.cs = cs;
    }
}
