/*
 * Holds a key and value pair with a timestamp taken at construction; Lombok generates the
 * accessors.
 */
package com.lanrotia.did_lib.pojo.entity;

import java.util.Date;

import lombok.Data;

@Data
public class WalletPO {
    private Long id;
    private String key;
    private String value;
    private Date createTime = new Date();
}
