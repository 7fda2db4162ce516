/*
 * A Lombok @Data holder of seven string fields for an invitation notice, with generated accessors,
 * equals and toString; none of the fields is checked.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class InvitedNotice {
    private String readDid;
    private String inviteToDid;
    private String inviteToVk;
    private String inviteToPairwiseDid;
    private String inviteToPairwiseVk;
    private String inviteToEndpoint;
    private String microLedgerCode;
}
