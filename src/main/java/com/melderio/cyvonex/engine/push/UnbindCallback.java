/*
 * Reports the result of a push unbind: success, or failure with a code and a message.
 */
package com.melderio.cyvonex.engine.push;

public interface UnbindCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
