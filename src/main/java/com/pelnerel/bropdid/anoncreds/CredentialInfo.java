/*
 * Lombok data holder grouping credential, definition and revocation registry identifiers with
 * attribute values, a prepared form, a nonce and the credential itself; its only constructor takes
 * every field except credential, which starts out null.
 */
package com.pelnerel.bropdid.anoncreds;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;

import lombok.Data;

@Data
public class CredentialInfo {
    private String credId;
    private String credDefId;
    private String revRegDefId;
    private Integer credRevId;
    private List<BigInteger> values;
    /**
     * A LinkedHashMap keeps insertion order, so iterating it returns the entries in the order they
     * were put.
     */
    private LinkedHashMap<String, String> valuesMap;
    private String prepareCredential;
    private String credential;
    private BigInteger nonce;

    // credential is filled in later, so it is not taken here
    public CredentialInfo(String credId, String credDefId, String revRegDefId, Integer credRevId,
                          List<BigInteger> values, LinkedHashMap<String, String> valuesMap,
                          String prepareCredential, BigInteger nonce) {
        this.credId = credId;
        this.credDefId = credDefId;
        this.revRegDefId = revRegDefId;
        this.credRevId = credRevId;
        this.values = values;
        this.valuesMap = valuesMap;
        this.prepareCredential = prepareCredential;
        this.nonce = nonce;
    }

}
