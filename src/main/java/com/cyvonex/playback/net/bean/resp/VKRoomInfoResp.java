/*
 * Bean of the student's replay room answer: status in code and msg, and data holds the class,
 * student, room and replay URL.
 */
package com.cyvonex.playback.net.bean.resp;

/** A student's replay room for one class. */
public class VKRoomInfoResp {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String classId;
        public String studentId;
        public String roomId;
        public String replayUrl;
    }
}
