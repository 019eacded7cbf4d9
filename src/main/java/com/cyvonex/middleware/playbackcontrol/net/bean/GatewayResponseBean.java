/*
 * Bean for the gateway's JSON answer. Its public fields map by name, so each must keep the JSON
 * key it receives. code and msg carry the status, and data carries the room, credentials, class
 * kind, role and user.
 */
package com.cyvonex.middleware.playbackcontrol.net.bean;

/**
 * The replay gateway's answer for one class: what the replay room request needs.
 */
public class GatewayResponseBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String roomId;
        public String appId;
        public String token;
        public String clientId;
        public String protocol;
        public String classType;
        public String role;
        public String completeReplay;
        public String userId;
        public String userName;
    }
}
