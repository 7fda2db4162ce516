package it.unisa.dia.gas.jpbc;

/**
 * Stand-in for jPBC's Pairing (not served by any registry). See PairingFactory: it gives NO
 * security, only the algebra.
 */
public interface Pairing {
    Field getG1();

    Field getG2();

    Field getGT();

    Element pairing(Element in1, Element in2);
}
