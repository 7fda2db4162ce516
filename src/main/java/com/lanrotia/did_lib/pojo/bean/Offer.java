/*
 * Lombok data holder for credential metadata: schemaId, defId and nonce strings.
 */
package com.lanrotia.did_lib.pojo.bean;

import lombok.Data;

/**
 * 凭证元数据
 */
@Data
public class Offer {
    private String schemaId;
    private String defId;
    private String nonce;
}
