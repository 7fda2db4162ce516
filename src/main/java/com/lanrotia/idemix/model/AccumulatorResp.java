/*
 * Pairs an Accumulator with a BigInteger r so that both can be returned from one call.
 */
package com.lanrotia.idemix.model;

import java.math.BigInteger;

public class AccumulatorResp {

    private Accumulator accumulator;
    private BigInteger r;

    public Accumulator getAccumulator() {
        return accumulator;
    }

    public void setAccumulator(Accumulator accumulator) {
        this.accumulator = accumulator;
    }

    public BigInteger getR() {
        return r;
    }

    public void setR(BigInteger r) {
        this.r = r;
    }

}
