/*
 * Singleton that sends a question to everyone in the room. It puts the type and the image URL into
 * a small JSON body and publishes that body as a LiveQuestions room message.
 */
package com.zalnotra.ui.live.helper;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.manage.RoomPubMsgToIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Live-room requests. */
public class TKLiveApi {
    private static final TKLiveApi INSTANCE = new TKLiveApi();

    public static TKLiveApi getInstance() {
        return INSTANCE;
    }

    /** Asks a question with an image (type 2) through room signalling. */
    public void requestAskQuestion(String imageUrl, int type) {
        JSONObject q = new JSONObject();
        try {
            q.put("type", type).put("image", imageUrl);
        } catch (JSONException e) {
            // The keys are constants and type is an int, so put cannot fail here; any
            // JSONException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The id ends in the current time in milliseconds, so questions sent at different moments
        // get different ids.
        TKRoomManager.getInstance().pubMsg("LiveQuestions", "LiveQuestions_" + System.currentTimeMillis(),
                RoomPubMsgToIdUtil.getInstance().getToAll(), q.toString(), true, null, null);
    }
}
