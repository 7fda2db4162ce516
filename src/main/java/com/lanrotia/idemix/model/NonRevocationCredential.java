/*
 * Holds a non-revocation credential as two pairing group elements kept as ElementBytesModel, two
 * BigIntegers, a Witness and an int index. The element constructor and the element setters wrap
 * each Element at assignment, so a JpbcException from the wrapping can surface while storing, and
 * the getters return the byte model rather than an Element.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;

public class NonRevocationCredential {

    private ElementBytesModel ida ;
    private ElementBytesModel o;
    private BigInteger           c;
    private BigInteger           s;
    private Witness           wit;
    private int i;

    public NonRevocationCredential(){};
    /**
     * The Element parameter named i fills ida, while the int j fills the field i, so the two names
     * are crossed between parameters and fields.
     */
    public NonRevocationCredential(Element i, Element o, BigInteger c, BigInteger s, Witness wit, int j) throws JpbcException {
        this.ida = new ElementBytesModel(i);
        this.o =new ElementBytesModel(o);
        this.c = c;
        this.s = s;
        this.wit = wit;
        this.i = j;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public ElementBytesModel getIda() {
        return ida;
    }

    public void setIda(Element ida) throws JpbcException {
        this.ida = new ElementBytesModel(ida);
    }

    public ElementBytesModel getO() {
        return o;
    }

    public void setO(Element o) throws JpbcException {
        this.o =new ElementBytesModel(o);
    }

    public BigInteger getC() {
        return c;
    }

    public void setC(BigInteger c) {
        this.c = c;
    }

    public BigInteger getS() {
        return s;
    }

    public void setS(BigInteger s) {
        this.s = s;
    }

    public Witness getWit() {
        return wit;
    }

    public void setWit(Witness wit) {
        this.wit = wit;
    }
}
