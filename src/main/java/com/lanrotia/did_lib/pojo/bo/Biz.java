package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 公共层业务数据，setter 支持链式调用
 */
@Data
@Accessors(chain = true)
public class Biz {

    /**
     * 业务结果码
     */
    private String code;

    /**
     * 业务数据类型
     */
    private String type;

    /**
     * 业务数据
     */
    private String detail;
}
