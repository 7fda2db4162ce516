/*
 * Names the two server roles, issuer and verifier, each carrying display text.
 */
package com.lanrotia.did_lib.pojo.enums;

/**
 * 服务器角色枚举
 *
 */
public enum ServerRole {

    ISSUER("发证方"),
    VERIFIER("应用方"),
    ;

    private String text;

    ServerRole(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
