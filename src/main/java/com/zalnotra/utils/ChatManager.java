/*
 * Singleton that sends image chat messages to the whole room and keeps a local copy of each one in
 * RoomSession.chatList, which is shared static state. The private flag set through
 * setIsPrivateChat is copied into every message sent after it, until it is set again.
 */
package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.room.RoomSession;

import org.json.JSONException;
import org.json.JSONObject;

/** Room chat: sends through room signalling and keeps RoomSession.chatList. */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();
    private boolean privateChat;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void setIsPrivateChat(boolean isPrivate) {
        privateChat = isPrivate;
    }

    /** Loads the room's saved chat history (none is kept by this room). */
    public void getChatList(boolean clear) {
        // Only empties the shared list; called with false, it changes nothing.
        if (clear) {
            RoomSession.chatList.clear();
        }
    }

    public void sendImageMessage(String swfpath, String cospath) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", 1).put("msg", swfpath).put("cospath", cospath)
                    .put("sender", TKUserUtil.mySelf().getPeerId()).put("private", privateChat);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The message is stored locally before it is published, so the list holds it whether or
        // not the room sends it back.
        RoomSession.chatList.add(msg);
        TKRoomManager.getInstance().pubMsg("ChatMessage", "ChatMessage_" + System.currentTimeMillis(),
                RoomPubMsgToIdUtil.getInstance().getToAll(), msg.toString(), false, null, null);
    }
}
