/*
 * Restore reply with pk and the encrypted wallet blob that importSpace decrypts.
 */
package com.lanrotia.did_lib.pojo.resp;

import lombok.Data;

@Data
public class RestoreResp {

    private String pk;
    private String wallet;

}
