/*
 * Event names exchanged with rn, each string equal to its constant's name.
 */
package com.lanrotia.did_lib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 与rn进行交互
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RnAction {
    /**
     * 传递 二维码
     */
     String EVENT_SHOW_QR = "EVENT_SHOW_QR";


     String EVENT_TODO = "EVENT_TODO";
}
