package com.lanrotia.did_lib.utils.okgo;

import lombok.Data;

/**
 * The register and contract servers' reply: errCode and errMsg, and the call's result.
 */
@Data
public class AgcResponse<T> {
    public int errCode;
    public String errMsg;
    public T result;
}
