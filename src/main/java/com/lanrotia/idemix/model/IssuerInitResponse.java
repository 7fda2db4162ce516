/*
 * Returns a credential schema together with the issuer secret key object from one call.
 */
package com.lanrotia.idemix.model;

public class IssuerInitResponse {

    private CredentialSchema cs;
    private IssuerSK sk;

    public IssuerSK getSk() {
        return sk;
    }

    public void setSk(IssuerSK sk) {
        this.sk = sk;
    }

    public CredentialSchema getCs() { return cs; }

    public void setCs(CredentialSchema cs) {
        this.cs = cs;
    }
}
