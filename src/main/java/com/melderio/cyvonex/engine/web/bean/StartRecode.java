/*
 * Immutable carrier of the reference text, type and evaluation mode; the values go through as
 * given, without checks, so empty or null text reaches subscribers.
 */
package com.melderio.cyvonex.engine.web.bean;

/** EventBus event: a page starts recording for the reference text. */
public class StartRecode {
    private final String reftest;
    private final String type;
    private final String evalMode;

    public StartRecode(String reftest, String type, String evalMode) {
        this.reftest = reftest;
        this.type = type;
        this.evalMode = evalMode;
    }

    public String getReftest() {
        return reftest;
    }

    public String getType() {
        return type;
    }

    public String getEvalMode() {
        return evalMode;
    }
}
