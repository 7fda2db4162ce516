package com.lanrotia.did_lib.pojo.enums;

/**
 * 属性匹配结论的不同状态
 *
 * MISSING     : 属性缺失
 * UNMATCHED   : 不匹配
 * MATCHED     : 匹配
 */
public enum MatchEnum {

    /**
     * Declaration order fixes ordinal values, so add new states instead of reordering.
     */
    MISSING("属性缺失"),
    UNMATCHED("不匹配"),
    MATCHED("匹配"),
    ;

    private String desc;

    MatchEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
