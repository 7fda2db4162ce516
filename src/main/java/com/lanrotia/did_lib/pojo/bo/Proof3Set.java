/*
 * The set-based form of Proof3List, holding schemas, credential definitions and a String-keyed
 * Accumulator map; it can be built empty or with all three fields in order.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.lanrotia.idemix.model.Accumulator;

import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 证明所需的 schema、凭证定义集合及 Accumulator 映射
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Proof3Set {
    /**
     * Duplicates are removed using the equals and hashCode of SchemaInfo.
     */
    private Set<SchemaInfo> schemas;
    private Set<CredentialDefInfo> credentialDefs;
    private Map<String, Accumulator> accumulatorMap;
}
