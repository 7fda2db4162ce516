/*
 * Holds a credential definition as received in JSON and converts it to a CredentialDefInfo.
 */
package com.lanrotia.did_lib.pojo.mw;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * 凭证定义 JSON
 *
 */
@Data
@ToString
@NoArgsConstructor
public class DefResp {

     private String schema;

     private String signatureType;

     private String id;

     private String credDefTag;

     private String primarySchema;

     private String nonRevocationSchema;

     private String issuer;

     private List<?> accumulators;

     /**
      * Only id and the non-revocation and primary schema strings reach the result; the first
      * constructor argument is passed as null.
      */
     public CredentialDefInfo toBean() {
         return new CredentialDefInfo(
             null, id, nonRevocationSchema, primarySchema);
     }
}
