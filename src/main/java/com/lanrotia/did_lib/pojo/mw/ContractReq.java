package com.lanrotia.did_lib.pojo.mw;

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
     * Every instance starts with this fixed region id unless a setter replaces it.
     */
    private String regionId = "0x000000000001b2a9000000005d10424800000000";

    private String functionName;

    private String contractAddress;

    private Object[] params;
}
