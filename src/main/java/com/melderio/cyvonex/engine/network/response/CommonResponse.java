/*
 * The generic envelope. Unlike the list form, its data can be replaced through setData.
 */
package com.melderio.cyvonex.engine.network.response;

/**
 * The backend's envelope: {code, msg, localMsg, data}.
 */
public class CommonResponse<T> {
    private int code;
    private String msg;
    private String localMsg;
    /**
     * May be null; getData returns whatever was last set.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLocalMsg() {
        return localMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
