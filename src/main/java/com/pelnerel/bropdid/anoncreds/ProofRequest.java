/*
 * Holds a proof request as plain Lombok data: a nonce, the verifier's DID and name, and a list of
 * predicates. Each predicate carries its own list of credential restrictions.
 */
package com.pelnerel.bropdid.anoncreds;

import java.math.BigInteger;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
public class ProofRequest {

    private BigInteger nonce;
    private String verifyDid;
    private String verifyName;
    private List<RequestedPredicate> requestedPredicates;

    @Data
    @NoArgsConstructor
    public static class RequestedPredicate {
        /**
         * predicate name, ex. DriversLicense.age >= 21
         */
        private String name;

        /**
         * predicate type =, LE, GE etc.
         */
        private String ptype;

        /**
         * predicate value scope selector
         */
        private String pvalue;

        /**
         * predicate value limitation, selector e.g. 21
         */
        private BigInteger pint;
        private List<CredentialFilter> restrictions;

        /**
         * This constructor does not set pint, so pint stays null until setPint is called.
         */
        public RequestedPredicate(String name, String ptype, String pvalue, List<CredentialFilter> restrictions) {
            this.name = name;
            this.ptype = ptype;
            this.pvalue = pvalue;
            this.restrictions = restrictions;
        }
    }

}
