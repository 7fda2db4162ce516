package com.lanrotia.did_lib.pojo.bean;

import com.lanrotia.did_lib.constants.ErrorCode;

import org.apache.commons.lang3.EnumUtils;

import lombok.Data;

/**
 * What every module method hands to JS: code is SUCCESS or an ErrorCode name, msg its message.
 */
@Data
public class Result<T> {
    private String code;
    private String msg;
    private T data;

    public static <T> Result<T> ofSuccess(T data) {
        Result<T> result = new Result<>();
        result.code = ErrorCode.SUCCESS.name();
        result.msg = ErrorCode.SUCCESS.getMessage();
        result.data = data;
        return result;
    }

    public static <T> Result<T> ofError(ErrorCode errorCode) {
        Result<T> result = new Result<>();
        result.code = errorCode.name();
        result.msg = errorCode.getMessage();
        return result;
    }

    /**
     * Handlers report failures by ErrorCode name; any other text is an unknown error with that
     * message.
     */
    public static <T> Result<T> ofError(String message) {
        ErrorCode errorCode = EnumUtils.getEnum(ErrorCode.class, message);
        if (errorCode != null) {
            return ofError(errorCode);
        }
        Result<T> result = ofError(ErrorCode.UNKNOWN_ERROR);
        result.msg = message;
        return result;
    }
}
