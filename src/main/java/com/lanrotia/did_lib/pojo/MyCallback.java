package com.lanrotia.did_lib.pojo;

/**
 * Single method, so a lambda fits; it has no way to report failure.
 */
@FunctionalInterface
public interface MyCallback<T> {
    /**
     * 成功回调
     * @param data 返回值
     */
    void onSuccess(T data);
}
