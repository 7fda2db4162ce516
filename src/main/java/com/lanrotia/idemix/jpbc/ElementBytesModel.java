/*
 * Holds a pairing element in portable form: its bytes as a hex string, the group it belongs to,
 * and a flag recording whether it was the identity. The Element constructor fills all three.
 * getProtoModel copies them into the protobuf ElementBytesModel message, with the type written as
 * the enum name. toElement rebuilds a live element through PairingHelp.toElement, passing the
 * stored flag.
 */
package com.lanrotia.idemix.jpbc;

import com.lanrotia.idemix.enums.FieldType;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.model.CredentialSchemaOuterClass;
import com.lanrotia.jcrypto.util.ByteUtil;

import it.unisa.dia.gas.jpbc.Element;

public class ElementBytesModel {
    private String bytes;
    private FieldType type;
    /**
     * True when the element was the identity; toElement then raises the decoded value to zero, so
     * the identity comes back whatever the bytes decode to.
     */
    private boolean flag;

    public ElementBytesModel(String bytes, FieldType type, boolean flag) {
        this.bytes = bytes;
        this.type = type;
        this.flag = flag;
    }

    public ElementBytesModel(Element e) throws JpbcException {
        this.bytes = ByteUtil.byte2hex(e.toBytes());
        this.type = PairingHelp.whichField(e.getField());
        this.flag = e.isOne();
    }

    public CredentialSchemaOuterClass.ElementBytesModel getProtoModel() {
        CredentialSchemaOuterClass.ElementBytesModel.Builder builder = CredentialSchemaOuterClass.ElementBytesModel.newBuilder();
        builder.setBytes(this.getBytes());
        builder.setType(type.name());
        builder.setFlag(this.flag);
        return builder.build();
    }

    public Element toElement() throws JpbcException {
        return PairingHelp.toElement(this,this.flag);
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }
}
