/*
 * Groups the credentials picked to answer a proof request. Self-attested attributes are kept as
 * one string. Attribute and predicate referent keys map to lists of entries, and each entry names
 * a credential.
 */
package com.pelnerel.bropdid.anoncreds;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RequestedCredentials {

    private String selfAttestedAttributes;
    private Map<String, List<AttrReferent>> requestedAttrs;//key attr referent
    private Map<String, List<PredicateReferent>> requestedPredicates;//key attr referent

    @Data
    @AllArgsConstructor
    public static class AttrReferent  {
        private CredentialInfo credInfo;
        private List<NonRevocInterval> interval;
    }

    @Data
    @AllArgsConstructor
    public static class PredicateReferent {
        private CredentialInfo credInfo;
        /**
         * Unlike RevState's int timestamp, this one is held as a String and is not parsed.
         */
        private String timestamp;
    }

}
