/*
 * Names credential states from unapplied through applied and issued to receipted, each carrying
 * display text.
 */
package com.lanrotia.did_lib.pojo.enums;

/**
 * 凭证状态
 *
 */
public enum CredState {

    UNAPPLY("未申请"),
    APPLYED("已申请"),
    ISSUED("已发证"),
    RECEIPTED("已签收"),
    ;

    private String text;

    CredState(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
