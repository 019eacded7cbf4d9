/*
 * WeChat is the default when share data names no channel.
 */
package com.melderio.cyvonex.engine.share.model;

/** Where a share goes: a WeChat chat or the WeChat Moments timeline. */
public enum ShareChannel {
    WeChat,
    Moments
}
