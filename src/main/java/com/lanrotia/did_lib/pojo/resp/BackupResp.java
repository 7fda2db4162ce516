/*
 * Server reply to a backup request, giving the stored backup's location and time.
 */
package com.lanrotia.did_lib.pojo.resp;

import lombok.Data;

/**
 * 备份响应
 */

@Data
public class BackupResp {

    private String backupUrl;
    private String backupTime;

}
