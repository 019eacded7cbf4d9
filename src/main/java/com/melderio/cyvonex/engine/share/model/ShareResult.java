/*
 * WXEventHandler maps WeChat's OK to SUCCESS, a user cancel to CANCEL, and anything else to
 * FAILED.
 */
package com.melderio.cyvonex.engine.share.model;

public enum ShareResult {
    SUCCESS,
    CANCEL,
    FAILED
}
