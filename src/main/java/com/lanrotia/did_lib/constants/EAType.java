/*
 * Integer codes that separate a person EA, 0, from an issuer EA, 1.
 */
package com.lanrotia.did_lib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EA 类型，用于区分个人、发行者
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EAType {
    int PERSON = 0;
    int ISSUER = 1;
}
