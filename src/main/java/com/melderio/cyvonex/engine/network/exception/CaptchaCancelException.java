/*
 * Extends IOException, so it can be thrown from an OkHttp interceptor and reach the call's failure
 * path.
 */
package com.melderio.cyvonex.engine.network.exception;

import java.io.IOException;

/**
 * The user cancelled (or failed) the captcha that the backend asked for.
 */
public class CaptchaCancelException extends IOException {
    public CaptchaCancelException(String message) {
        super(message);
    }
}
