/*
 * Plain data holder pairing the inviter's DID, Vk, pairwise DID, pairwise Vk and endpoint with the
 * same five for the recipient.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all ten fields.
 */
@Data
public class InviteNotice {
    private String inviteFromDid;
    private String inviteFromVk;
    private String inviteFromPairwiseDid;
    private String inviteFromPairwiseVk;
    private String inviteFromEndpoint;
    private String recipientDid;
    private String recipientVk;
    private String recipientPairwiseDid;
    private String recipientPairwiseVk;
    private String recipientEndpoint;
}
