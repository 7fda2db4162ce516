/*
 * Shared constants for the idemix code: nLength 2048, PRIME_CERTAINTY 10 and the encoding name
 * UTF-8.
 */
package com.lanrotia.idemix;

public class IdemixConfig {
	public static final int nLength = 2048;
	public static final int PRIME_CERTAINTY = 10;
	public static final String ENCODE="UTF-8";
}
