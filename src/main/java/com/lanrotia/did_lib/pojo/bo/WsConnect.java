/*
 * Carries the connection credentials for a socket handshake and renders them as query strings,
 * with or without the signature.
 */
package com.lanrotia.did_lib.pojo.bo;

import org.apache.commons.lang3.StringUtils;

import lombok.Data;

@Data
public class WsConnect {

    private String did;

    private String nonce;

    private long timestamp;

    private String signature;

    /**
     * A timestamp of zero is treated as unset, since that is the default of the primitive field.
     */
    public boolean isReady() {
        return StringUtils.isNotEmpty(this.did)
                && StringUtils.isNotEmpty(this.nonce)
                && StringUtils.isNotEmpty(this.signature)
                && this.timestamp != 0L;
    }

    /**
     * Fields are joined in fixed order without URL encoding, e.g. did=a&nonce=b&timestamp=5.
     */
    public String toRawSign() {
        return "did=" + did + "&nonce=" + nonce + "&timestamp=" + timestamp;
    }

    public String toParams() {
        return toRawSign() + "&signature=" + signature;
    }
}
