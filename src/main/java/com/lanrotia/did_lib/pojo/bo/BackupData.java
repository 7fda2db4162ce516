/*
 * Lombok data holder grouping backup details: sk, backup URL and time, linkSecret and phone
 * number.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class BackupData {
    private String sk;
    private String backupUrl;
    private String backupTime;
    private String linkSecret;
    private String phoneNum;
}
