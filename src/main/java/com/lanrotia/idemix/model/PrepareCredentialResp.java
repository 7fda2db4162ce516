/*
 * Bundles a PrepareCredential with an Accumulator as one response value. The fields are plain
 * references with no checks, and the empty constructor leaves both null until the setters fill
 * them.
 */
package com.lanrotia.idemix.model;

public class PrepareCredentialResp {

    private PrepareCredential prepareCredential;
    private Accumulator       accumulator;

    public PrepareCredentialResp(){};
    public PrepareCredentialResp(PrepareCredential prepareCredential, Accumulator accumulator) {
        this.prepareCredential = prepareCredential;
        this.accumulator = accumulator;
    }

    public PrepareCredential getPrepareCredential() {
        return prepareCredential;
    }

    public void setPrepareCredential(PrepareCredential prepareCredential) {
        this.prepareCredential = prepareCredential;
    }

    public Accumulator getAccumulator() {
        return accumulator;
    }

    public void setAccumulator(Accumulator accumulator) {
        this.accumulator = accumulator;
    }
}
