package it.unisa.dia.gas.jpbc;

import java.math.BigInteger;

/**
 * Stand-in for jPBC's Element, written multiplicatively. Every element of this stand-in is
 * immutable: each operation returns a new element.
 */
public interface Element {
    Field getField();

    Element getImmutable();

    Element duplicate();

    boolean isOne();

    Element mul(Element element);

    Element div(Element element);

    Element pow(BigInteger exponent);

    Element invert();

    byte[] toBytes();

    boolean isEqual(Element element);
}
