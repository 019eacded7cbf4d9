/*
 * Plain holder of a room id and a play URL, with public fields.
 */
package com.melderio.cyvonex.engine.aiplayback.ui.bean;

/**
 * The playback data the web module hands to the pages it opens (see WebModule.setData).
 */
public class PlayBack {
    public String roomId;
    public String playUrl;
}
