/*
 * Holds the inviter's five DID, Vk and endpoint strings plus microLedgerCode, with
 * Lombok-generated accessors.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class InviteRcvNotice {
    private String inviteFromDid;
    private String inviteFromVk;
    private String inviteFromPairwiseDid;
    private String inviteFromPairwiseVk;
    private String inviteFromEndpoint;

    private String microLedgerCode;
}
