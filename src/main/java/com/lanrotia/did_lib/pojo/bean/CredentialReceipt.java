/*
 * Lombok-generated data holder pairing a credential hash with its signature.
 */
package com.lanrotia.did_lib.pojo.bean;

import lombok.Data;

/**
 * 凭证回执
 */
@Data
public class CredentialReceipt {
    private String credHash;
    private String credHashSign;
}
