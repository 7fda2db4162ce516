/*
 * Plain data holder for the values of a non-revocation proof: seven group elements stored as
 * ElementBytesModel and fourteen BigIntegers. There is no constructor, so every field stays null
 * until its setter runs. Element setters wrap their argument on assignment and getters return that
 * model, while BigInteger setters store the reference as given.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;

public class NonRevocationProof {
    private BigInteger c;
    private ElementBytesModel a;
    private ElementBytesModel w;
    private ElementBytesModel u;
    private ElementBytesModel d;
    private BigInteger o;
    private BigInteger   p;
    private ElementBytesModel e;
    private ElementBytesModel g;

    /**
     * Each BigInteger setter below stores whatever it receives without checks, so passing null
     * leaves that field null and nothing here ties these values to each other or to the elements
     * above.
     */
    private BigInteger m;
    private BigInteger ml;
    private BigInteger t;
    private BigInteger tl;
    private BigInteger m2;
    private BigInteger ol;
    /**
     * sElement is element-valued and separate from the BigInteger s further down; each has its own
     * setter, so setting one never changes the other.
     */
    private ElementBytesModel sElement;
    private BigInteger s;
    private BigInteger rl;
    private BigInteger rll;
    private BigInteger rlll;
    private BigInteger r;

    public ElementBytesModel getE() {
        return e;
    }

    /**
     * Each Element setter builds a new ElementBytesModel from its argument, which may throw
     * JpbcException, so the field holds the model and a caller gets an Element back only through
     * the model's toElement.
     */
    public void setE(Element e) throws JpbcException {
        this.e =new ElementBytesModel(e);
    }

    public ElementBytesModel getD() {
        return d;
    }

    public void setD(Element d) throws JpbcException {
        this.d =new ElementBytesModel(d);
    }

    public ElementBytesModel getA() {
        return a;
    }

    public void setA(Element a) throws JpbcException {
        this.a =new ElementBytesModel(a);
    }

    public ElementBytesModel getW() {
        return w;
    }

    public void setW(Element w) throws JpbcException {
        this.w =new ElementBytesModel(w);
    }

    public ElementBytesModel getG() {
        return g;
    }

    public void setG(Element g) throws JpbcException {
        this.g = new ElementBytesModel(g);
    }

    public ElementBytesModel getsElement() {
        return sElement;
    }

    /**
     * The parameter named s sets sElement and leaves the BigInteger s untouched; setS is the way
     * to change that one.
     */
    public void setsElement(Element s) throws JpbcException {
        this.sElement = new ElementBytesModel(s);
    }

    public ElementBytesModel getU() {
        return u;
    }

    public void setU(Element u) throws JpbcException {
        this.u =new ElementBytesModel(u);
    }

    public BigInteger getP() {
        return p;
    }

    public void setP(BigInteger p) {
        this.p = p;
    }

    public BigInteger getO() {
        return o;
    }

    public void setO(BigInteger o) {
        this.o = o;
    }

    public BigInteger getC() {
        return c;
    }

    public void setC(BigInteger c) {
        this.c = c;
    }

    public BigInteger getOl() {
        return ol;
    }

    public void setOl(BigInteger ol) {
        this.ol = ol;
    }

    public BigInteger getM() {
        return m;
    }

    public void setM(BigInteger m) {
        this.m = m;
    }

    public BigInteger getMl() {
        return ml;
    }

    public void setMl(BigInteger ml) {
        this.ml = ml;
    }

    public BigInteger getT() {
        return t;
    }

    public void setT(BigInteger t) {
        this.t = t;
    }

    public BigInteger getTl() {
        return tl;
    }

    public void setTl(BigInteger tl) {
        this.tl = tl;
    }

    public BigInteger getM2() {
        return m2;
    }

    public void setM2(BigInteger m2) {
        this.m2 = m2;
    }

    public BigInteger getS() {
        return s;
    }

    public void setS(BigInteger s) {
        this.s = s;
    }

    public BigInteger getR() {
        return r;
    }

    public void setR(BigInteger r) {
        this.r = r;
    }

    public BigInteger getRl() {
        return rl;
    }

    public void setRl(BigInteger rl) {
        this.rl = rl;
    }

    public BigInteger getRll() {
        return rll;
    }

    public void setRll(BigInteger rll) {
        this.rll = rll;
    }

    public BigInteger getRlll() {
        return rlll;
    }

    public void setRlll(BigInteger rlll) {
        this.rlll = rlll;
    }
}
