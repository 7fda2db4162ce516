/*
 * Contract with generate, randomBitsM and three methods that map a scope value, alone or with a
 * second BigInteger, to a BigInteger.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.CaculateException;

import java.math.BigInteger;

public interface LinkSceret{
    void generate() throws CaculateException;
    void randomBitsM(int m);
    BigInteger alias(BigInteger scope);
    BigInteger randomPseudonym(BigInteger scope, BigInteger R);
    BigInteger pseudonym(BigInteger scope, BigInteger s);
}
