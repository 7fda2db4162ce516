/*
 * Lombok-generated bean holding credential and credential-application counts plus storage space
 * usage as text.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UsageData {

    /**
     * 凭证数量
     */
    private Long credCount;

    /**
     * 存储空间使用情况
     */
    private String spaceUsage;

    /**
     * 凭证申请数量
     */
    private Long credApplyCount;

}
