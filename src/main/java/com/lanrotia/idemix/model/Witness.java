/*
 * Stores four pairing elements, serialized as `ElementBytesModel`, along with a `current` number
 * and a list of `invalid` integers. The constructor and the element setters convert each `Element`
 * immediately, so they may throw `JpbcException`, and the getters return the byte form rather than
 * an `Element`. The no-argument constructor leaves every element null and `current` at 0. The
 * `invalid` list is kept by reference, so later changes to it by the caller show through.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;

import it.unisa.dia.gas.jpbc.Element;

import java.util.List;

public class Witness {

    private ElementBytesModel o;
    private ElementBytesModel u;
    private ElementBytesModel g;
    private ElementBytesModel w;
    private int current;
    private List<Integer> invalid;

    public Witness(Element o, Element u, Element g, Element w, int current, List<Integer> invalid) throws JpbcException {
        this.o = new ElementBytesModel(o);
        this.u = new ElementBytesModel(u);
        this.g = new ElementBytesModel(g);
        this.w = new ElementBytesModel(w);
        this.current = current;
        this.invalid = invalid;
    }

    public Witness() {
    }

    public ElementBytesModel getO() {
        return o;
    }

    public void setO(Element o) throws JpbcException {
        this.o = new ElementBytesModel(o);
    }

    public ElementBytesModel getU() {
        return u;
    }

    public void setU(Element u) throws JpbcException {
        this.u = new ElementBytesModel(u);
    }

    public ElementBytesModel getG() {
        return g;
    }

    public void setG(Element g) throws JpbcException {
        this.g = new ElementBytesModel(g);
    }

    public ElementBytesModel getW() {
        return w;
    }

    public void setW(Element w) throws JpbcException {
        this.w = new ElementBytesModel(w);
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
