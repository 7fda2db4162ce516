package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

import java.util.Date;

/**
 * vp 验证结果
 */
@Data
public class Checked {
    // 凭证验证结果
    private boolean credValid;
    // 用户真实性验证结果
    private boolean userValid;
    // 验证时间
    private Date validTime;
}
