/*
 * Contract for an issuer secret key: generate produces an IssuerPk from an int, and the other
 * methods derive BigIntegers or map elements to elements.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.CaculateException;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;

public interface IssuerSK {
    IssuerPk generate(int i) throws CaculateException;
    BigInteger getA(BigInteger q, BigInteger n1);
    BigInteger getSe(BigInteger e, BigInteger v, BigInteger n) ;
    BigInteger random() ;
    Element o(Element e, BigInteger q) ;
    Element oi(Element e, BigInteger q,int idx);
}
