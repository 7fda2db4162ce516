/*
 * Unchecked exception that carries a string error code next to its text; the constructors that
 * take an ErrorCode use the constant's name as the code and its message as the text.
 */
package com.lanrotia.did_lib.constants;

public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 9164117137727846171L;

    /**
     * 错误码
     */
    private String code;
    /**
     * 错误描述
     */
    private String text;


    /**
     * Leaves text and the inherited message null, so getMessage returns null.
     */
    public ApiException(String code) {
        this.code = code;
    }

    public ApiException(String code, String text) {
        super(text);
        this.code = code;
        this.text = text;
    }

    public ApiException(ErrorCode code) {
        super(code.getMessage());
        this.code = code.name();
        this.text = code.getMessage();
    }

    public ApiException(ErrorCode code, String text) {
        super(text);
        this.code = code.name();
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    /**
     * Changes only getText; the message passed to super stays as it was at construction.
     */
    public void setText(String text) {
        this.text = text;
    }

}
