/*
 * Result and code are fixed at construction, while the vad flag stays mutable.
 */
package com.melderio.cyvonex.engine.web.bean;

/** EventBus event: a page stops recording; vad is true when voice detection asked for it. */
public class StopRecode {
    private final String result;
    private final int code;
    /**
     * Not set by the constructor, so it reads false until setVad(true).
     */
    private boolean vad;

    public StopRecode(String result, int code) {
        this.result = result;
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public boolean isVad() {
        return vad;
    }

    public void setVad(boolean vad) {
        this.vad = vad;
    }
}
