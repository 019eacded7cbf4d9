/*
 * Single shared store of room configuration, copied from the properties JSON by setRoomProperties,
 * which the classroom's onRoomJoin calls. Until then all numbers are 0 and the text and VIP fields
 * null. Each call overwrites every field, using defaults for keys that are missing.
 */
package com.zalnotra.room;

import org.json.JSONObject;

/** Configuration of the joined room, read from its properties on join. */
public class RoomInfo {
    private static final RoomInfo INSTANCE = new RoomInfo();
    /** Class start, epoch seconds. */
    public long starttime;
    private long endtime;
    private int maxVideo;
    private String helpaddress;
    private int coursemaxsize;
    private VipUser vipTeacher;
    private VipUser vipStudent;

    public static RoomInfo getInstance() {
        return INSTANCE;
    }

    public static class VipUser {
        private final String nickName;
        private final String avatar;

        VipUser(JSONObject o) {
            nickName = o.optString("nickname");
            avatar = o.optString("avatar");
        }

        public String getNickName() { return nickName; }

        public String getAvatar() { return avatar; }
    }

    /**
     * The JSON must not be null; it is read without a check.
     */
    public void setRoomProperties(JSONObject p) {
        starttime = p.optLong("starttime");
        endtime = p.optLong("endtime");
        // Missing maxvideo and coursemaxsize fall back to 2 and 20; missing times read as 0 and
        // missing helpaddress as empty text.
        maxVideo = p.optInt("maxvideo", 2);
        helpaddress = p.optString("helpaddress");
        coursemaxsize = p.optInt("coursemaxsize", 20);
        // A VIP entry stays null when its key is absent or not an object; a present one reads a
        // missing nickname or avatar as empty text.
        vipTeacher = p.optJSONObject("vipteacher") == null ? null : new VipUser(p.optJSONObject("vipteacher"));
        vipStudent = p.optJSONObject("vipstudent") == null ? null : new VipUser(p.optJSONObject("vipstudent"));
    }

    /** Class end, epoch seconds. */
    public long getEndtime() { return endtime; }

    public int getMaxVideo() { return maxVideo; }

    public String getHelpaddress() { return helpaddress; }

    /** Largest upload, MB. */
    public int getCoursemaxsize() { return coursemaxsize; }

    public VipUser getVipTeacher() { return vipTeacher; }

    public VipUser getVipStudent() { return vipStudent; }
}
