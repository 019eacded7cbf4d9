// Stand-in for the TalkCloud room SDK (com.talkcloud.room): the room callbacks the SDK delivers
// to the classroom screen (registered through TKNotificationCenter).
package com.talkcloud.room;

import com.talkcloud.room.entity.RoomUser;

import java.util.Map;

public interface TKRoomObserver {
    void onRoomJoin();

    void onRoomLeave();

    void onUserJoined(RoomUser user, boolean inList);

    void onUserLeft(RoomUser user);

    void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId);

    void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId);

    void onRemoteDelMsg(String name, Object data, boolean inList, long ts, String id);

    void onAudioVolume(String peerId, int volume);

    void onUserAudioStatus(String peerId, int state);

    void onInfo(int code, String msg);
}
