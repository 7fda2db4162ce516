/*
 * Holds the non-revocation public parameters, each kept as an ElementBytesModel and turned back
 * into an Element with toElement when needed. init fills every field in one pass, and the two
 * derived values are computed from random bases drawn just before them. Setting g or hCaret later
 * therefore leaves pk and y unchanged. Until init or the setters run, every field is null.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;
import com.lanrotia.idemix.jpbc.PairingHelp;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;

/**
 * 非撤销 schema：G1 上的随机元 g，h，h0，h1，h2，h~；G2 上的随机元 u，h^，g1；以及公钥 pk = g^x，y = h^^y
 */
public class NonRevocationSchema {
    private ElementBytesModel g1;
    private ElementBytesModel g;
    private ElementBytesModel h;
    private ElementBytesModel h0;
    private ElementBytesModel h1;
    private ElementBytesModel h2;
    private ElementBytesModel hCaret;
    private ElementBytesModel hTilde;
    private ElementBytesModel u;

    private ElementBytesModel y;
    private ElementBytesModel pk;

    /**
     * Both arguments are exponents. The argument y is distinct from the field y, which receives
     * hCaret raised to that argument.
     */
    public void init(BigInteger x, BigInteger y) throws JpbcException {
        this.h = new ElementBytesModel(PairingHelp.randomG1());
        this.h0 = new ElementBytesModel(PairingHelp.randomG1());
        this.h1 = new ElementBytesModel(PairingHelp.randomG1());
        this.h2 = new ElementBytesModel(PairingHelp.randomG1());
        this.hTilde = new ElementBytesModel(PairingHelp.randomG1());
        this.g = new ElementBytesModel(PairingHelp.randomG1());
        this.u = new ElementBytesModel(PairingHelp.randomG2());
        this.hCaret = new ElementBytesModel(PairingHelp.randomG2());
        this.g1 = new ElementBytesModel(PairingHelp.randomG2());
        // getImmutable makes pow return a new element instead of changing the one decoded from g,
        // so the stored base keeps its drawn value. This step must follow the assignment of g
        // above.
        Element pk = this.g.toElement().getImmutable().pow(x);
        this.pk = new ElementBytesModel(pk);
        // Same pattern as pk: hCaret is decoded, made immutable and raised to the argument y, so
        // this must come after hCaret is set.
        Element Y = this.hCaret.toElement().getImmutable().pow(y);
        this.y = new ElementBytesModel(Y);
    }

    public ElementBytesModel getG1() {
        return g1;
    }

    public void setG1(Element g1) throws JpbcException {
        this.g1 =new ElementBytesModel(g1);
    }

    public ElementBytesModel getG() {
        return g;
    }

    public void setG(Element g) throws JpbcException {
        this.g = new ElementBytesModel(g);
    }

    public ElementBytesModel getH() {
        return h;
    }

    public void setH(Element h) throws JpbcException {
        this.h = new ElementBytesModel(h);
    }

    public ElementBytesModel getH0() {
        return h0;
    }

    public void setH0(Element h0) throws JpbcException {
        this.h0 = new ElementBytesModel(h0);
    }

    public ElementBytesModel getH1() {
        return h1;
    }

    public void setH1(Element h1) throws JpbcException {
        this.h1 = new ElementBytesModel(h1);
    }

    public ElementBytesModel getH2() {
        return h2;
    }

    public void setH2(Element h2) throws JpbcException {
        this.h2 = new ElementBytesModel(h2);
    }

    public ElementBytesModel gethTilde() {
        return hTilde;
    }

    public void sethTilde(Element hTilde) throws JpbcException {
        this.hTilde = new ElementBytesModel(hTilde);
    }

    public ElementBytesModel gethCaret() {
        return hCaret;
    }

    public void sethCaret(Element hCaret) throws JpbcException {
        this.hCaret = new ElementBytesModel(hCaret);
    }

    public ElementBytesModel getU() {
        return u;
    }

    public void setU(Element u) throws JpbcException {
        this.u = new ElementBytesModel(u);
    }

    public ElementBytesModel getPk() {
        return pk;
    }

    public void setPk(Element pk) throws JpbcException {
        this.pk = new ElementBytesModel(pk);
    }

    public ElementBytesModel getY() {
        return y;
    }

    /**
     * The parameter is named gy but is stored in y. Setting it directly replaces the value init
     * derived from hCaret without any check against it.
     */
    public void setY(Element gy) throws JpbcException {
        this.y = new ElementBytesModel(gy);
    }
}
