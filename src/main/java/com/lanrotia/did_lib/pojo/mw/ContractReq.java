/*
 * Describes a contract call: function name, address and arguments.
 */
package com.lanrotia.did_lib.pojo.mw;

import com.lanrotia.did_lib.constants.MwConst;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 合约调用类
 *
 */
@Data
@ToString
@NoArgsConstructor
public class ContractReq {

    /**
     * Defaults to the region id constant, so callers need not set it.
     */
    private String regionId = MwConst.REGION_ID;

    private String functionName;

    private String contractAddress;

    private Object[] params;
}
