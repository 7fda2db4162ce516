package com.lanrotia.did_lib.pojo.bean;

import lombok.Data;

/**
 * 通用数据载体
 */
@Data
public class Message {
    /**
     * 数据类型
     */
    private String tag;
    /**
     * 业务 ID
     */
    private String bizId;
    /**
     * 数据体
     */
    private String rawData;
}
