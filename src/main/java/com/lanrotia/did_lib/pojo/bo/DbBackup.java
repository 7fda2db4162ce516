/*
 * Gathers one list for each of eight entity types into a single value, so records from all of them
 * can be passed around or serialised together; Lombok @Data supplies the accessors, equals and
 * toString.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.entity.BizTransferPO;
import com.lanrotia.did_lib.pojo.entity.CredApplyPO;
import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.pojo.entity.OrgPO;
import com.lanrotia.did_lib.pojo.entity.ProofRecordPO;
import com.lanrotia.did_lib.pojo.entity.TodoReqPO;
import com.lanrotia.did_lib.pojo.entity.WalletPO;

import java.util.List;

import lombok.Data;

@Data
public class DbBackup {
    /**
     * No list is initialised here, so each stays null until set and callers should check before
     * iterating.
     */
    private List<AnonConnPO> connPOS;
    private List<BizTransferPO> transferPOS;
    private List<CredApplyPO> applyPOS;
    private List<DidVkPO> vkPOS;
    private List<OrgPO> orgPOS;
    private List<ProofRecordPO> recordPOS;
    private List<TodoReqPO> todoReqPOS;
    private List<WalletPO> walletPOS;
}
