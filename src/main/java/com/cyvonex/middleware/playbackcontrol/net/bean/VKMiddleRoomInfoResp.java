/*
 * Bean of the replay room answer: code and msg give the status, and data adds the room id, cb, the
 * recorded video URLs and the recording's start and end times.
 */
package com.cyvonex.middleware.playbackcontrol.net.bean;

import java.util.List;

/**
 * A replay room: its recorded videos and the address of its media info (chat, media, mic timeline).
 */
public class VKMiddleRoomInfoResp {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String roomId;
        public String cb;
        public List<String> videoUrls;
        public long startTime;
        public long endTime;
    }
}
