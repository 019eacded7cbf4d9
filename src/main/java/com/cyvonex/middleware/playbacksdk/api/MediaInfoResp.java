/*
 * Bean of the media info answer, whose data is a MediaInfo; marked IKeep so its field names keep
 * matching the JSON keys.
 */
package com.cyvonex.middleware.playbacksdk.api;

import com.cyvonex.middleware.playbacksdk.model.MediaInfo;
import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

/** The media info (cb) answer: a replay's chat, media and mic timeline. */
public class MediaInfoResp implements IKeep {
    public int code;
    public String msg;
    public MediaInfo data;
}
