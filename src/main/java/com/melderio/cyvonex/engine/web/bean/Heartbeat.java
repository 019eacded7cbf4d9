/*
 * Immutable carrier for one message string, set once at construction.
 */
package com.melderio.cyvonex.engine.web.bean;

/** EventBus event: a page's heartbeat. */
public class Heartbeat {
    private final String message;

    public Heartbeat(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
