/*
 * A Lombok @Data pairing of one schema with one credential definition, used as the base class of
 * Proof3Part.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;

import lombok.Data;

/**
 * 证明所需的 schema 与凭证定义
 */
@Data
public class Proof2Part {
    private SchemaInfo schema;
    private CredentialDefInfo credentialDef;
}
