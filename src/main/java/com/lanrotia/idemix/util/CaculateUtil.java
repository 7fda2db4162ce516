package com.lanrotia.idemix.util;

import java.math.BigInteger;

/**
 * Modular arithmetic of the CL signatures and their proofs.
 */
public class CaculateUtil {

    /** base^exp mod n */
    public static BigInteger pseudonym(BigInteger base, BigInteger exp, BigInteger n) {
        return base.modPow(exp, n);
    }

    /** x * base^exp mod n */
    public static BigInteger pseudonymMulti(BigInteger x, BigInteger base, BigInteger exp, BigInteger n) {
        return x.multiply(base.modPow(exp, n)).mod(n);
    }

    /** base^-exp mod n */
    public static BigInteger modInverse(BigInteger base, BigInteger exp, BigInteger n) {
        return base.modPow(exp, n).modInverse(n);
    }

    /** The response to challenge c for a secret hidden by random: random + c * secret. */
    public static BigInteger alias(BigInteger secret, BigInteger random, BigInteger c) {
        return random.add(c.multiply(secret));
    }
}
