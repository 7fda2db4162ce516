package com.lanrotia.idemix.model;

import java.util.List;

/**
 * One credential to prove from: its schema, the credential, the predicates on its attributes and
 * the accumulator to show it is not revoked.
 */
public class PrepareProofRequest {
    private CredentialSchema schema;
    private Credential credential;
    private List<Predicate> predicates;
    private Accumulator accumulator;

    public CredentialSchema getSchema() {
        return schema;
    }

    public void setSchema(CredentialSchema schema) {
        this.schema = schema;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public List<Predicate> getPredicates() {
        return predicates;
    }

    public void setPredicates(List<Predicate> predicates) {
        this.predicates = predicates;
    }

    public Accumulator getAccumulator() {
        return accumulator;
    }

    public void setAccumulator(Accumulator accumulator) {
        this.accumulator = accumulator;
    }
}
