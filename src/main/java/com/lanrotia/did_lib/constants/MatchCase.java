package com.lanrotia.did_lib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 匹配的情况
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MatchCase {
    /**
     * 不匹配、不满足
     */
    public String UNMATCHED = "UNMATCHED";
    /**
     * 匹配
     */
    public String MATCHED = "MATCHED";
    /**
     * 缺失
     */
    public String MISSING = "MISSING";
}
