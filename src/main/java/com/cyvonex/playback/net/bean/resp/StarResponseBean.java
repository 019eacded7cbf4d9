/*
 * Bean of the star answer: status in code and msg, and the class, student and star count in data.
 */
package com.cyvonex.playback.net.bean.resp;

/** The stars a student earned in one class. */
public class StarResponseBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String classId;
        public String studentId;
        public int stars;
    }
}
