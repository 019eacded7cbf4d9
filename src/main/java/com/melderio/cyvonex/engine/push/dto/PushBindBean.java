/*
 * data is a boxed Boolean, null when absent, so check it for null before unboxing.
 */
package com.melderio.cyvonex.engine.push.dto;

/**
 * The push server's answer to a bind or unbind: the envelope, data true when it took effect.
 */
public class PushBindBean {
    public int code;
    public String msg;
    public Boolean data;
}
