/*
 * Each constant carries a value string equal to its own name.
 */
package com.melderio.cyvonex.engine.push;

/**
 * The push channel a bound token belongs to: FCM (GCM) or Alibaba Cloud (ACM).
 */
public enum VKPushChannel {
    GCM("GCM"),
    ACM("ACM");

    /**
     * Public and final, so it is read directly, not through a getter.
     */
    public final String value;

    VKPushChannel(String value) {
        this.value = value;
    }
}
