/*
 * A Lombok @Data holder of lists of schemas and credential definitions, plus a String-keyed
 * Accumulator map; each field is set on its own.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.lanrotia.idemix.model.Accumulator;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 证明所需的 schema、凭证定义列表及 Accumulator 映射
 */
@Data
public class Proof3List {
    /**
     * The two lists keep order and duplicates, and nothing links an entry here to an entry in
     * credentialDefs.
     */
    private List<SchemaInfo> schemas;
    private List<CredentialDefInfo> credentialDefs;
    private Map<String, Accumulator> accumulatorMap;
}
