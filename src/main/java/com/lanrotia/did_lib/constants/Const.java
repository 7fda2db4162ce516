/*
 * Shared string constants: two time patterns, a salt, a verification sample and a set of keys
 * named with an SP_ prefix.
 */
package com.lanrotia.did_lib.constants;

public class Const {
    /**
     * SSS adds three millisecond digits after the seconds, and HH is the 24-hour clock; the STD
     * pattern below is the same without the fraction.
     */
    public static final String FORMAT_TIME_MS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_TIME_STD = "yyyy-MM-dd HH:mm:ss";

    public static final String PWD_SALT = "_brop_did_";
    public static final String PWD_VERIFY_SAMPLE = "gjBP1Zouwl4pKCDJFcnIdkzLQAafUv57";
    public static final String SP_AGC_DEFS = "sp_agc_defs";
    /**
     * Unlike the other keys, its text has no sp_ prefix.
     */
    public static final String SP_PWD_HINT = "pwd_hint";         // 保存密码提示
    public static final String SP_WALLET_ID = "sp_wallet_id";       // 保存钱包ID
    public static final String SP_WALLET_KEY = "sp_wallet_key";      // 验证密码是否正确
    public static final String SP_PWD_KEY = "sp_pwd_key";         // 保存钱包KEY
    public static final String SP_PWD_CIPHER = "sp_pwd_cipher";      // 保存一次加密结果
    public static final String SP_PHONE_NUM = "sp_phone_num";       // 保存手机号
    public static final String SP_DID_CA = "sp_did_ca";          // ca did
    public static final String SP_DID_CA_ANON = "sp_did_ca_anon";     // ca anon did
    public static final String SP_DID_EA = "sp_did_ea";          // ea did
    public static final String SP_DID_EA_ANON = "sp_did_ea_anon";     // ea anon did

}
