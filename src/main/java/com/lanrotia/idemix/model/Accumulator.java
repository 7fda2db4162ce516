/*
 * Holds an accumulator's public state: G2 powers of a secret k, the value a, the pairing value
 * ida, capacity l, the current index and the invalid indices. init builds this state, and
 * Credential.updateAccumulator reads it to refresh witnesses.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.enums.FieldType;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;
import com.lanrotia.idemix.jpbc.PairingHelp;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Accumulator {
    private List<ElementBytesModel> gls = new ArrayList<>();
    private ElementBytesModel ida;
    private ElementBytesModel a;
    /**
     * Capacity; gls holds 2l entries.
     */
    private int l;
    private int current;
    /**
     * Indices removed from the accumulator; Credential.updateAccumulator divides a witness by the
     * matching gls entries.
     */
    private List<Integer> invalid=new ArrayList<>();

    public ElementBytesModel getIda() {
        return ida;
    }

    public Accumulator() {
    }

    /**
     * Fills gls with 2l entries where index j holds g2^(k^(j+1)), except index l, which holds the
     * G2 identity, so the power k^(l+1) is left out. For l = 2 the list is g2^k, g2^(k^2), 1,
     * g2^(k^4). The i == l+2 branch raises index l-1 by k twice because the entry before it is the
     * identity. ida is e(eG2, g2) raised to that missing power k^(l+1), reduced modulo r.
     */
    public void init(BigInteger k, Element eG2, Element g2, int l) throws JpbcException {
        List<ElementBytesModel> gls = new ArrayList<>();
        gls.add(new ElementBytesModel(g2.pow(k.pow(1))));
        for(int i=2;i<=l*2;i++){
            if(i==l+1){
                gls.add(new ElementBytesModel(PairingHelp.getOne(FieldType.G2)));
            }else if(i==l+2){
                gls.add(new ElementBytesModel(
                        gls.get(l-1).toElement().getImmutable().pow(k).getImmutable().pow(k).getImmutable()));
            }else {
                gls.add(new ElementBytesModel(
                        gls.get(i-2).toElement().getImmutable().pow(k).getImmutable())) ;
            }
        }
        this.gls = gls;
        this.l = l;
        this.current = 0;
        // a starts as g2 raised to zero, the identity of its group.
        this.a=new ElementBytesModel(g2.pow(BigInteger.ZERO));
        Element ida = PairingHelp.e(eG2,g2).getImmutable().pow(
                k.modPow(BigInteger.valueOf(l+1L),new BigInteger(PairingHelp.r))
        ).getImmutable();
        this.ida=new ElementBytesModel(ida);
    }

    public void setIda(Element ida) throws JpbcException {
        this.ida = new ElementBytesModel(ida);
    }

    public void setIda(ElementBytesModel ida) {
        this.ida = ida;
    }

    public void setA(ElementBytesModel a) {
        this.a = a;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public List<ElementBytesModel> getGls() {
        return gls;
    }

    public void setGls(List<ElementBytesModel> gls) {
        this.gls = gls;
    }

    public ElementBytesModel getA() {
        return a;
    }

    public void setA(Element a) throws JpbcException {
        this.a = new ElementBytesModel(a);
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<Integer> getInvalid() {
        return invalid;
    }

    public void setInvalid(List<Integer> invalid) {
        this.invalid = invalid;
    }
}
