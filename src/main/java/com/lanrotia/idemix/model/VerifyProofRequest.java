/*
 * Holds the input a verifier checks a proof against: the predicates, the credential schema and an
 * accumulator. Nothing is validated, and getters return the stored references.
 */
package com.lanrotia.idemix.model;

import java.util.List;

public class VerifyProofRequest {

    List<Predicate> predicates;
    CredentialSchema schema;

    private com.lanrotia.idemix.model.Accumulator accumulator;

    public Accumulator getAccumulator() {
        return accumulator;
    }

    public void setAccumulator(Accumulator accumulator) {
        this.accumulator = accumulator;
    }

    public CredentialSchema getSchema() {
        return schema;
    }

    public void setSchema(CredentialSchema schema) {
        this.schema = schema;
    }

    public List<Predicate> getPredicates() {
        return predicates;
    }

    public void setPredicates(List<Predicate> predicates) {
        this.predicates = predicates;
    }
}
