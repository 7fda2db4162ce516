/*
 * Relative client endpoint paths for fetching error messages and sending messages.
 */
package com.lanrotia.did_lib.constants;

public class EndpointUrls {

    public static final String CLIENT_GET = "/client/getErrMsg.json";
    public static final String CLIENT_SEND = "/client/sendMessage.json";

}
