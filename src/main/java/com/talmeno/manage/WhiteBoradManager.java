/*
 * One shared instance reads the default document from the room properties on each call and
 * forwards load failures to whichever callback was set last.
 */
package com.talmeno.manage;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.entity.ShareDoc;
import com.talmeno.interfaces.IWBStateCallBack;

import org.json.JSONObject;

/** Whiteboard state: the room's default document and the screen that hears about load failures. */
public class WhiteBoradManager {
    private static final WhiteBoradManager INSTANCE = new WhiteBoradManager();
    private IWBStateCallBack callBack;

    public static WhiteBoradManager getInstance() {
        return INSTANCE;
    }

    public void setWBCallBack(IWBStateCallBack callBack) {
        this.callBack = callBack;
    }

    /** The room's "defaultdoc" {width, height, exists}; null when the room names none. */
    public ShareDoc getDefaultFileDoc() {
        JSONObject props = TKRoomManager.getInstance().getRoomProperties();
        JSONObject doc = props == null ? null : props.optJSONObject("defaultdoc");
        if (doc == null) {
            return null;
        }
        // A missing width or height gives 0, and a missing exists counts as true, so notExists is
        // false.
        return new ShareDoc(doc.optInt("width"), doc.optInt("height"), !doc.optBoolean("exists", true));
    }

    public void onLoadCourseFailed() {
        // With no callback set, the failure is dropped.
        if (callBack != null) {
            callBack.onLoadCourseFailed();
        }
    }
}
