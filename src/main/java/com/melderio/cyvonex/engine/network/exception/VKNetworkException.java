/*
 * Carries the backend's code and both of its messages; the plain message is also passed to super,
 * so getMessage returns it.
 */
package com.melderio.cyvonex.engine.network.exception;

import java.io.IOException;

/**
 * The backend answered with a code other than 200. An IOException, so that OkHttp hands it to the
 * call's onFailure when an interceptor throws it.
 */
public class VKNetworkException extends IOException {
    private final int code;
    private final String msg;
    private final String localMsg;

    public VKNetworkException(int code, String msg, String localMsg) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.localMsg = localMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLocalMsg() {
        return localMsg;
    }

    /** The localised message when there is one, else the message. */
    public String getShowMessage() {
        // A null or empty localMsg falls back to msg, which may itself be null.
        return localMsg == null || localMsg.isEmpty() ? msg : localMsg;
    }
}
