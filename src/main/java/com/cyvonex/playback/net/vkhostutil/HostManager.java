/*
 * Subclass in the demo module's package; getInstance is inherited and returns the base class's
 * single instance.
 */
package com.cyvonex.playback.net.vkhostutil;

/** The playback demo module's name for the playback host registry. */
public class HostManager extends com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager {
    private HostManager() {
    }
}
