/*
 * Public fields and no methods, so any parser or caller reads them directly.
 */
package com.melderio.cyvonex.engine.network.response;

/**
 * The envelope's status part. A body without a code parses to 0, which is not 200.
 */
public class ErrorEntity {
    public int code;
    public String msg;
    public String localMsg;
}
