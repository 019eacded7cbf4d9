/*
 * Runs the wrapped handler's handleMessage on that handler's looper, inside a dispatchMessage that
 * drops any Exception, so the looper thread keeps running. Errors are not caught.
 */
package com.melderio.cyvonex.engine.commonui.utils;

import android.os.Handler;
import android.os.Message;

/** Wraps a toast's handler so that a failure while showing the toast (e.g. a dead window token) is dropped. */
public class SafelyHandlerWarpper extends Handler {
    private final Handler impl;

    public SafelyHandlerWarpper(Handler impl) {
        // Sharing impl's looper keeps each message on the thread the wrapped handler already used.
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        impl.handleMessage(msg);
    }
}
