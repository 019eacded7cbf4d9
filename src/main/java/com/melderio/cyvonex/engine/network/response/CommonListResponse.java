/*
 * Has the same shape as CommonResponse, with an ArrayList payload. It has only getters, so its
 * fields keep their defaults (code 0, nulls) until something fills them.
 */
package com.melderio.cyvonex.engine.network.response;

import java.util.ArrayList;

/**
 * The envelope with a list as its data.
 */
public class CommonListResponse<T> {
    private int code;
    private String msg;
    private String localMsg;
    /**
     * Null until filled, so callers check it before iterating.
     */
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLocalMsg() {
        return localMsg;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
