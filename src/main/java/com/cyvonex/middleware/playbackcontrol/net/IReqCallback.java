/*
 * Either onResponse gets the request's result, or onError gets a code and message.
 */
package com.cyvonex.middleware.playbackcontrol.net;

/**
 * Result of one request, delivered on the main thread.
 */
public interface IReqCallback<T> {
    void onResponse(T t);

    void onError(int code, String msg);
}
