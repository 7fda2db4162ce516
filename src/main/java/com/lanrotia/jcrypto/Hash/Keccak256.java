package com.lanrotia.jcrypto.Hash;

import org.spongycastle.jcajce.provider.digest.Keccak;

/**
 * Keccak-256, the hash Ethereum calls sha3.
 */
public class Keccak256 extends Keccak.Digest256 {
}
