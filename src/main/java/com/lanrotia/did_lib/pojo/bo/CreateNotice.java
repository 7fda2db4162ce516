package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

/**
 * 创建实体通知参数
 */
@Data
public class CreateNotice {
    /**
     * 邀请目标
     */
    private String inviteTo;
    /**
     * did 字串
     */
    private String did;
    /**
     * 操作 did 的密钥
     */
    private String vk;
}
