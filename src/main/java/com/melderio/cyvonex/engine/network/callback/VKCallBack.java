/*
 * Turns NetCallBack's string code into an int before handing it to the subclass.
 */
package com.melderio.cyvonex.engine.network.callback;

/**
 * Like NetCallBack, but errors come as (message, numeric code); -1 when there is no code.
 */
public abstract class VKCallBack<T> extends NetCallBack<T> {

    public abstract void errorMsg(String msg, int code);

    @Override
    public void errorMsg(String code, String msg) {
        // Codes built by NetCallBack come from String.valueOf of an int, so they parse back.
        errorMsg(msg, code == null ? -1 : Integer.parseInt(code));
    }
}
