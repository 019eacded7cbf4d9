/*
 * Read-only after parsing; any result other than 1 counts as a failure.
 */
package com.melderio.cyvonex.engine.business.bean;

/** Answer of an allot request: result 1 is success. */
public class AllotResultBean {
    private int result;

    public int getResult() {
        return result;
    }
}
