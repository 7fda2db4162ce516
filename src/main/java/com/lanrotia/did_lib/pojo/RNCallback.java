package com.lanrotia.did_lib.pojo;

/**
 * Single method, so a lambda fits; a type string accompanies every delivered object.
 */
@FunctionalInterface
public interface RNCallback<T> {
    /**
     * RN 回调
     *
     * @param type   类型
     * @param object 传递的参数
     */
    void onSuccess(String type, T object);
}
