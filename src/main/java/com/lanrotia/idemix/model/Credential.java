/*
 * Bundles a credential id with its primary and non-revocation parts. updateAccumulator refreshes
 * the non-revocation witness so that it matches a newer accumulator's current index and invalid
 * list.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.CredentialException;
import com.lanrotia.idemix.exception.JpbcException;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;

public class Credential {
    private BigInteger id;
    private NonRevocationCredential nrc = new NonRevocationCredential();
    private PrimaryCredentail pc = new PrimaryCredentail();

    public Credential(BigInteger id, PrimaryCredentail pc, NonRevocationCredential nrc) {
        this.id = id;
        this.pc = pc;
        this.nrc = nrc;
    }

    public Credential() {
    }

    /**
     * Multiplies the witness by gls[l - j + i] for each index j added since the witness's current.
     * Then it divides by gls[l - x + i] for each invalid index x that is not already in the
     * witness's list. Example: with l = 4, i = 1, witness current 2 and accumulator current 3, the
     * witness is multiplied once, by gls[2]. The method fails if the credential's index exceeds
     * the accumulator's current, or if the ida values differ.
     */
    public void updateAccumulator(Accumulator a) throws CredentialException, JpbcException {
        if(this.nrc.getI()>a.getCurrent())
            throw new CredentialException("accumulator is to old");
        if(!a.getIda().getBytes().equals(nrc.getIda().getBytes()))
            throw new CredentialException("ida not equal");
        Element wi = this.nrc.getWit().getW().toElement().getImmutable();
        for(int j = this.nrc.getWit().getCurrent()+1;j<=a.getCurrent();j++){
            wi= wi.mul(a.getGls().get(a.getL()-j+this.nrc.getI()).toElement().getImmutable())
            .getImmutable();
        }
        for(int i=0;i<a.getInvalid().size();i++){
            if(!this.nrc.getWit().getInvalid().contains(a.getInvalid().get(i)))
                wi= wi.div(a.getGls().get(a.getL()-a.getInvalid().get(i)+this.nrc.getI()).toElement().getImmutable())
                        .getImmutable();
        }
        this.nrc.getWit().setCurrent(a.getCurrent());
        this.nrc.getWit().setW(wi);
        this.nrc.getWit().setInvalid(a.getInvalid());
    }

    public NonRevocationCredential getNrc() {
        return nrc;
    }

    public void setNrc(NonRevocationCredential nrc) {
        this.nrc = nrc;
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public PrimaryCredentail getPc() {
        return pc;
    }

    public void setPc(PrimaryCredentail pc) {
        this.pc = pc;
    }
}
