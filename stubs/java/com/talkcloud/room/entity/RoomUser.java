// Stand-in for the TalkCloud room SDK (com.talkcloud.room, proprietary, not served by any registry):
// one participant of a room as the SDK reports it.
package com.talkcloud.room.entity;

import java.util.HashMap;
import java.util.Map;

public class RoomUser {
    private final String peerId;
    private final String nickName;
    private final int role;
    private int publishState;
    private final Map<String, Object> properties = new HashMap<>();

    public RoomUser(String peerId, String nickName, int role, int publishState) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
        this.publishState = publishState;
    }

    public String getPeerId() { return peerId; }

    public String getNickName() { return nickName; }

    public int getRole() { return role; }

    public int getPublishState() { return publishState; }

    public void setPublishState(int publishState) { this.publishState = publishState; }

    public Map<String, Object> getProperties() { return properties; }

    public boolean isCanDraw() {
        Object v = properties.get("candraw");
        return v instanceof Boolean ? (Boolean) v : "true".equals(String.valueOf(v));
    }
}
