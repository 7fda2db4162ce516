/*
 * Pairs five invitee strings (DID, Vk, pairwise DID, pairwise Vk, endpoint) with the same five for
 * the recipient, plus readDid.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

/**
 * Lombok's equals and hashCode compare all eleven fields.
 */
@Data
public class InviteRespNotice {
    private String readDid;
    private String inviteToDid;
    private String inviteToVk;
    private String inviteToPairwiseDid;
    private String inviteToPairwiseVk;
    private String inviteToEndpoint;
    private String recipientDid;
    private String recipientVk;
    private String recipientPairwiseDid;
    private String recipientPairwiseVk;
    private String recipientEndpoint;
}
