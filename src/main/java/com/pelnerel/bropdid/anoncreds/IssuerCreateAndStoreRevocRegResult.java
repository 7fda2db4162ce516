package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * {
 * "revoc_reg_id": string,
 * "revoc_reg_def": <revoc_reg_def_json>,
 * "revoc_reg_entry": <revoc_reg_entry_json>
 * }
 */
@Data
@AllArgsConstructor
public class IssuerCreateAndStoreRevocRegResult {
    /**
     * 证书撤销定义Id
     */
    private String revRegid;
    /**
     * 证书撤销定义
     */
    private String revRegDefJson;
    /**
     * 证书撤销入口
     */
    private String revRegEntryJson;
}
