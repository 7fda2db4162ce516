/*
 * Error codes, each paired with a Chinese description; ApiException turns a constant into its code
 * through name() and its text through getMessage, so renaming a constant changes the code string
 * that callers see.
 */
package com.lanrotia.did_lib.constants;

public enum ErrorCode {
    SUCCESS("成功"),
    UNKNOWN_ERROR("未知错误"),
    HTTP_REQUEST_ERROR("http 请求失败"),
    PARAMS_ERROR("参数错误"),
    SECOND_PARTY("二方包错误"),
    WALLET_NOT_EXIST("钱包不存在"),
    SMS_CODE_ERROR("短信验证码错误"),
    REPETITIVE_OPERATION("重复操作"),
    VERIFY_SIGN_FAIL("验签失败"),
    SIGN_FAIL("签名失败"),
    CRYPT_FAIL("加密失败"),
    DECRYPT_FAIL("解密失败"),
    ANON_CONN_UN_CREATED("匿名连接尚未连接"),
    CA_WS_DATA_ERROR("CA socket 数据错误"),
    CA_NOT_YET_REGISTER("CA 尚未注册"),
    DB_NOT_EXIST("数据库数据不存在"),
    ACCUMULATOR_OVERDUE("累加器过期"),
    QR_CODE_OVERDUE("二维码已失效"),
    WS_DISCONNECT("websocket 未连接"),
    EA_DID_INVALID("当前 ea 不合法"),
    PASSWORD_ERROR("身份密码错误"),
    PASSWORD_EXIST("密码已存在"),
    CRED_APPLY_NOT_FOUND("credApply 找不到"),
    CRED_APPLY_HAS_APPLIED("credApply 已申请过"),
    CRED_NOT_FOUND("credential 找不到"),
    ISSUER_DID_NOT_FOUND("issuer did 找不到 在本地数据库中"),
    PRIVATE_KEY_ERROR("传入的私钥无法使用"),
    OFFER_DECRYPT_FAIL("offer 解密失败"),
    CRED_DECRYPT_FAIL("credential 解密失败"),
    DID_NOT_EXIST_IN_CONSOLE("did 没有在控制台注册，on boarding 失败"),
    SERVER_DID_HAS_CONNECTED("用户已与此 did 建立过连接"),
    PWS_FREE_OVERTIME("密码免输入超时"),
    PWS_NEED_INPUT("当前操作需要输入密码"),
    REGISTED_EA("该手机号已被验证过，请更换手机号"),

    /**
     * These six share one message, so only their names tell them apart once thrown.
     */
    ERROR_ENCODE("cred proof error from sdk"),
    ERROR_CACULATE("cred proof error from sdk"),
    ERROR_HOLDER("cred proof error from sdk"),
    ERROR_CREDENTIAL("cred proof error from sdk"),
    ERROR_JDBC("cred proof error from sdk"),
    ERROR_VERIFY("cred proof error from sdk"),
            /**
             * The lone semicolon closes the constant list so the field and the constructor can
             * follow.
             */
            ;

    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * Enum constructors are implicitly private; the message is set once here and has no setter.
     */
    ErrorCode(String message) {
        this.message = message;
    }

}
