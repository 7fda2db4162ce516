/*
 * Holds a credential schema's description: name, schema id, apply scope, version, committer DID,
 * an address and a list of attributes. Each attribute carries name, zhName and desc strings.
 */
package com.pelnerel.bropdid.anoncreds;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString here; the explicit constructor
 * means no generated required-args constructor.
 */
@Data
public class SchemaInfo {
    private String credName;
    private String credSchemaId;
    private String applyScope;
    private String schemaVer;
    private String commiterDid;
    private String adress;
    private List<SchemaAttr> attrs;
    /**
     * Sets every field except adress, which stays null until setAdress is called; attrs is stored
     * as given.
     */
    public SchemaInfo(String credName, String credSchemaId, String applyScope, String schemaVer,
                      String commiterDid, List<SchemaAttr> attrs) {
        this.credName = credName;
        this.credSchemaId = credSchemaId;
        this.applyScope = applyScope;
        this.schemaVer = schemaVer;
        this.commiterDid = commiterDid;
        this.attrs = attrs;
    }

    @Data
    public static class SchemaAttr{
        private String name;
        private String zhName;
        private String desc;

        public SchemaAttr(String name, String zhName, String desc) {
            this.name = name;
            this.zhName = zhName;
            this.desc = desc;
        }
    }
}
