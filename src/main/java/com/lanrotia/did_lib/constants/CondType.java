/*
 * Comparison operators kept as the literal strings "==", "<=" and ">="; no strict less-than or
 * greater-than is defined.
 */
package com.lanrotia.did_lib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CondType {
    /**
     * 等于
     */
    public String EQ = "==";

    /**
     * 小于等于
     */
    public String LE = "<=";

    /**
     * 大于等于
     */
    public String GE =">=";
}
