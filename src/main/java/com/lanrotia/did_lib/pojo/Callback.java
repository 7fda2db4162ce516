package com.lanrotia.did_lib.pojo;

/**
 * Implementors must handle both outcomes; failures arrive only as a message string.
 */
public interface Callback<T> {
    /**
     * 成功回调
     * @param data 返回值
     */
    void onSuccess(T data);
    /**
     * 失败回调
     * @param msg 失败原因
     */
    void onError(String msg);
}
