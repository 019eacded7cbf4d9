/*
 * Gson-mapped model holding lists of chat, media and mic-info entries, with a parse helper that
 * builds it from a JSON string.
 */
package com.cyvonex.middleware.playbacksdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

import java.util.List;

public class MediaInfo implements IKeep {


    public List<ChatsBean> chats;
    public String classroom;
    public String courseUrl;
    public List<MediaBean> media;
    public List<MicInfoBean> micInfo;

    /**
     * Field names must match the JSON keys exactly, since no renaming is configured. A null string
     * yields null, and malformed JSON throws JsonSyntaxException.
     */
    public static MediaInfo parse(String json) {
        Gson gson = new GsonBuilder().create();
        MediaInfo mediaInfo = gson.fromJson(json, MediaInfo.class);
        return mediaInfo;
    }

    public static class ChatsBean implements IKeep{

        public String imageurl;
        public String message;
        public String role;
        public long timestamp;
        public String uid;
        public String username;

    }

    public static class MediaBean implements IKeep {

        public long endTime;
        public int height;
        public String role;
        public long startTime;
        public String uid;
        /**
         * A list, so one media entry can carry several URLs.
         */
        public List<String> url;
        public int width;

    }

    public static class MicInfoBean implements IKeep{

        public String micStatus;
        public String role;
        public long timestamp;
        public String uid;
        public String username;
    }

}
