/*
 * Links a board WebView with the room's messaging in both directions. The page calls webFormAction
 * with a typed JSON action, which becomes a published or deleted room message sent to the audit
 * target once class has begun, or else only to this user. remoteMsg sends incoming room messages
 * back to the page by calling its nativeToWebFormAction function. The WebView is held statically,
 * so remoteMsg uses whichever instance was built most recently.
 */
package com.zalnotra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.room.RoomSession;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.talkcloud.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiQiAndroidToJsUtil {

    Context context;
    private static WebView webView;
    /**
     * Count of moves this client has published and not taken back; it sets the id of the next
     * move, and taking a move back deletes the message under the current id.
     */
    private int number = 0;

    public WeiQiAndroidToJsUtil(Context context, WebView webView) {
        this.context = context;
        WeiQiAndroidToJsUtil.webView = webView;
    }


    /**
     * Called from JavaScript on a WebView thread; content must be a JSON object with a string
     * "type" and a "data" value, and unknown types are ignored.
     */
    @JavascriptInterface
    public void webFormAction(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!TextUtils.isEmpty((String) jsonObject.get("type"))) {
                if (((String) jsonObject.get("type")).equals("webFormAction_play")) { // 下棋
                    // Each move gets a new id, so the moves stay as separate stored messages:
                    // three moves give WeiQi_playId_1 to _3, taking one back deletes _3, and the
                    // next move reuses _3.
                    number += 1;
                    String playid = "WeiQi_playId_" + (number);
                    TKRoomManager.getInstance().pubMsg("WeiQi_play", playid,
                            RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() :
                                    TKUserUtil.mySelf().getPeerId(), jsonObject.get("data").toString(),
                            true, "ClassBegin", "");
                } else if (((String) jsonObject.get("type")).equals("webFormAction_back")) { // 悔棋
                    if (number <= 0) {
                        return;
                    }
                    String playid = "WeiQi_playId_" + (number);
                    TKRoomManager.getInstance().delMsg("WeiQi_play", playid,
                            RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() :
                                    TKUserUtil.mySelf().getPeerId(), jsonObject.get("data").toString());
                    number -= 1;
                } else if (((String) jsonObject.get("type")).equals("webFormAction_step")) { // 步数设置
                    // Step and liberty settings use a fixed id, so each new value replaces the
                    // earlier one and is not added beside it.
                    TKRoomManager.getInstance().pubMsg("WeiQi_step", "WeiQi_step",
                            RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() :
                                    TKUserUtil.mySelf().getPeerId(), jsonObject.get("data").toString(),
                            true, "ClassBegin", "");
                } else if (((String) jsonObject.get("type")).equals("webFormAction_liberty")) { // 气数开关
                    TKRoomManager.getInstance().pubMsg("WeiQi_liberty", "WeiQi_liberty",
                            RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() :
                                    TKUserUtil.mySelf().getPeerId(), jsonObject.get("data").toString(),
                            true, "ClassBegin", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * message must be a JSON object string; during history playback the page receives the original
     * msgType, and otherwise the type is always sent as "WeiQi_back".
     */
    public static void remoteMsg(Object message, String msgType, boolean isHistoryPlayback) {
        if (!TextUtils.isEmpty(msgType)) {
            try {
                JSONObject md = new JSONObject();
                if (isHistoryPlayback) {
                    md.put("type", msgType);
                } else {
                    md.put("type", "WeiQi_back");
                }
                JSONObject j = new JSONObject((String) message);
                md.put("data", j);
                if (webView != null) {
                    // Runs the page function by loading a javascript: URL, with the JSON object
                    // placed directly as its argument.
                    String str = "javascript:nativeToWebFormAction(" + md + ")";
                    JSHookAop.loadUrl(webView, str);
                    webView.loadUrl(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
