/*
 * Draws random integers and probable primes from one shared SecureRandom. randomScope shifts a
 * randomMax draw up by min, and primeRandom builds on randomScope, so all three share one source.
 */
package com.lanrotia.idemix.util;

import com.lanrotia.idemix.exception.CaculateException;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RandomUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Uniform in [0, 2^bits). */
    public static BigInteger randomBits(int bits) throws CaculateException {
        if (bits <= 0) {
            throw new CaculateException("bits must be positive");
        }
        return new BigInteger(bits, RANDOM);
    }

    /** A probable prime of exactly bits bits. */
    public static BigInteger randomPrimeBits(int bits) throws CaculateException {
        if (bits < 2) {
            throw new CaculateException("bits too small for a prime");
        }
        return BigInteger.probablePrime(bits, RANDOM);
    }

    /** Uniform in [0, max). */
    public static BigInteger randomMax(BigInteger max) {
        BigInteger r;
        // This is rejection sampling: it draws bitLength(max) bits and retries any value at or
        // above max, so every value below max is equally likely. Since max is at least
        // 2^(bitLength-1), each draw passes more than half the time.
        do {
            r = new BigInteger(max.bitLength(), RANDOM);
        } while (r.compareTo(max) >= 0);
        return r;
    }

    /** Uniform in [min, max). */
    public static BigInteger randomScope(BigInteger min, BigInteger max) throws CaculateException {
        if (min.compareTo(max) >= 0) {
            throw new CaculateException("min must be below max");
        }
        return min.add(randomMax(max.subtract(min)));
    }

    /** A probable prime in [min, max]. */
    public static BigInteger primeRandom(BigInteger min, BigInteger max) throws CaculateException {
        // nextProbablePrime gives the first probable prime above the draw, so the result exceeds
        // min but may pass max. With min 10 and max 20, a draw of 19 gives 23 and is drawn again,
        // while a draw of 12 gives 13.
        BigInteger p = randomScope(min, max).nextProbablePrime();
        while (p.compareTo(max) > 0) {
            p = randomScope(min, max).nextProbablePrime();
        }
        return p;
    }
}
