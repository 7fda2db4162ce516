package com.lanrotia.did_lib.constants;

/**
 * Every public URL concatenates one private host with a path, so changing a host moves all
 * endpoints built on it. The hosts and the web time URL are settings: the Java system properties
 * did.ws_host, did.register_host and did.web_time_url, read once, with these defaults.
 */
public class UrlConst {

    /** ws 连接的 url */
    private static final String WS_HOST = System.getProperty("did.ws_host", "wss://websocket.did-service.example");

    /** http 请求的 url */
    private static final String REGISTER_HOST = System.getProperty("did.register_host", "https://register.did-service.example");

    /**
     * Paths under PROOF_HOST end in .json, unlike the register paths.
     */
    private static final String PROOF_HOST = "https://proof.did-service.example";


    /** =====================  ws 接口  ===================== */

    public static final String WS_CONNECT = WS_HOST + "/connect";

    /** 网络时间: its response's Date header */
    public static final String WEB_TIME = System.getProperty("did.web_time_url", "http://www.baidu.com");


    /** =====================  /register ① 接口  ===================== */

    /** ==  验证：获取短信验证码  == */
    public static final String REGISTER_SMS = REGISTER_HOST + "/sms";
    /** ==  注册：手机号(EA)注册  == */
    public static final String REGISTER_EA = REGISTER_HOST + "/register-ea";

    /** ==  definitions 接口  == */
    public static final String DEFINITIONS = REGISTER_HOST + "/definitions";

    /** ==  合约 接口  == */
    public static final String REGISTER_CONTRACT = REGISTER_HOST + "/common/contract";

    /**
     * Hosts carry no trailing slash; each path supplies its own leading slash.
     */
    public static final String REGISTER_BACKUP = REGISTER_HOST + "/backup/save";


    /** =====================  /proof ② 接口  ===================== */

    /** ==  创建证明  == */
    public static final String CREATE_PROOF = PROOF_HOST +  "/proof/proverCreateProof.json";
    /** ==  验证证明  == */
    public static final String VERIFY_PROOF = PROOF_HOST +  "/proof/verifierVerifyProof.json";


}
