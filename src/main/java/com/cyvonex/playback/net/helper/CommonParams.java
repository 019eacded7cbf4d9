package com.cyvonex.playback.net.helper;

/** The playback demo module's name for the playback common parameters and headers. */
public class CommonParams extends com.cyvonex.middleware.playbackcontrol.net.helper.CommonParams {
}
