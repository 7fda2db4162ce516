package com.pelnerel.bropdid.anoncreds;

import com.lanrotia.idemix.model.Accumulator;
import lombok.Data;

import java.math.BigInteger;
import java.util.Map;

/**
 * Lombok data holder for proof JSON, its verification nonce and accumulators keyed by string.
 */
@Data
public class ProofInfo {
    private String proofJson;
    // 验证随机数
    private BigInteger verifyNonce;
    Map<String, Accumulator> accumlatorMap;
}
