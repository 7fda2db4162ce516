package it.unisa.dia.gas.jpbc;

import java.math.BigInteger;

/** Stand-in for jPBC's Field: a cyclic group of prime order r. */
public interface Field {
    Element newElementFromBytes(byte[] bytes);

    Element newOneElement();

    Element newZeroElement();

    Element newRandomElement();

    BigInteger getOrder();
}
