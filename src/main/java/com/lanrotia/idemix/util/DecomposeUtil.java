package com.lanrotia.idemix.util;

import java.math.BigInteger;

/**
 * Lagrange's four-square decomposition of the predicate proofs' delta.
 */
public class DecomposeUtil {
    /** How many candidates each level tries before giving up. */
    private static final int TRIES = 2000;

    /** u with u0^2 + u1^2 + u2^2 + u3^2 = delta, largest first; null for a negative delta or none found. */
    public static BigInteger[] decompose(BigInteger delta) {
        if (delta.signum() < 0) {
            return null;
        }
        BigInteger[] u = new BigInteger[4];
        return search(delta, u, 0) ? u : null;
    }

    private static boolean search(BigInteger rest, BigInteger[] u, int i) {
        BigInteger root = rest.sqrt();
        if (i == 3) {
            u[3] = root;
            return root.multiply(root).equals(rest);
        }
        for (int t = 0; t < TRIES && root.signum() >= 0; t++, root = root.subtract(BigInteger.ONE)) {
            u[i] = root;
            if (search(rest.subtract(root.multiply(root)), u, i + 1)) {
                return true;
            }
        }
        return false;
    }
}
