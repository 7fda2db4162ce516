/*
 * Combines a primary schema and a non-revocation schema and serializes both into one protobuf
 * CredentialSchema message. toBytes first logs the whole object as JSON. It then copies each
 * attribute and the BigIntegers n, s, z, rls and rid as decimal strings, and each non-revocation
 * element through ElementBytesModel.getProtoModel. Finally it returns the encoded bytes.
 */
package com.lanrotia.idemix.model;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CredentialSchema {
    /**
     * Left null by default, unlike nrs; toBytes needs it to be set.
     */
    PrimarySchema primarySchema ;
    private final static Logger logger = LoggerFactory.getLogger(CredentialSchema.class);
    NonRevocationSchema nrs = new NonRevocationSchema();

    public NonRevocationSchema getNrs() {
        return nrs;
    }

    public void setNrs(NonRevocationSchema nrs) {
        this.nrs = nrs;
    }

    public PrimarySchema getPs() {
        return primarySchema;
    }

    public void setPs(PrimarySchema ps) {
        this.primarySchema = ps;
    }

    public byte[] toBytes(){
        logger.info("this:{}",new Gson().toJson(this));
        CredentialSchemaOuterClass.CredentialSchema.Builder schemaBuilder = CredentialSchemaOuterClass.CredentialSchema.newBuilder();
        CredentialSchemaOuterClass.PrimarySchema.Builder primaryBuilder =CredentialSchemaOuterClass.PrimarySchema.newBuilder();
        // Attributes keep their list order in the message; a null r in any attribute throws
        // NullPointerException at toString.
        for(int i=0;i<this.getPs().getAttributes().size();i++){
            CredentialSchemaOuterClass.Attribute.Builder attribute = CredentialSchemaOuterClass.Attribute.newBuilder();
            attribute.setIsHidden(this.getPs().getAttributes().get(i).isHidden);
            attribute.setDescript(this.getPs().getAttributes().get(i).getDescript());
            attribute.setR(this.getPs().getAttributes().get(i).getR().toString());
            primaryBuilder.addAttributes(attribute.build());
        }
        // Numbers travel as base-10 strings, so the receiver has to parse them back with
        // BigInteger(String).
        primaryBuilder.setN(this.getPs().getN().toString());
        primaryBuilder.setS(this.getPs().getS().toString());
        primaryBuilder.setZ(this.getPs().getZ().toString());
        primaryBuilder.setRls(this.getPs().getRls().toString());
        primaryBuilder.setRid(this.getPs().getRid().toString());
        schemaBuilder.setPrimarySchema(primaryBuilder.build());
        CredentialSchemaOuterClass.NonRevocationSchema.Builder nrsBuilder =
                CredentialSchemaOuterClass.NonRevocationSchema.newBuilder();
        // Each of the eleven non-revocation elements must be set, or getProtoModel is called on
        // null.
        nrsBuilder.setH(this.getNrs().getH().getProtoModel());
        nrsBuilder.setH0(this.getNrs().getH0().getProtoModel());
        nrsBuilder.setH1(this.getNrs().getH1().getProtoModel());
        nrsBuilder.setH2(this.getNrs().getH2().getProtoModel());
        nrsBuilder.setHTilde(this.getNrs().gethTilde().getProtoModel());
        nrsBuilder.setHCaret(this.getNrs().gethCaret().getProtoModel());
        nrsBuilder.setU(this.getNrs().getU().getProtoModel());
        nrsBuilder.setPk(this.getNrs().getPk().getProtoModel());
        nrsBuilder.setY(this.getNrs().getY().getProtoModel());
        nrsBuilder.setG(this.getNrs().getG().getProtoModel());
        nrsBuilder.setG1(this.getNrs().getG1().getProtoModel());
        schemaBuilder.setNrs(nrsBuilder.build());
        return schemaBuilder.build().toByteArray();
    }
}
