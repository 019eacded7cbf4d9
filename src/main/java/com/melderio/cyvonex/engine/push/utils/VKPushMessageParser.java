/*
 * Turns a push payload into a VKPushMessage. The Bundle overload copies the five known extras into
 * a JSON object and passes its text to the string overload, which reads each field. Any exception
 * is logged and yields null rather than a partial message.
 */
package com.melderio.cyvonex.engine.push.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melderio.cyvonex.engine.push.VKPushMessage;
import com.melderio.cyvonex.engine.utils.VLog;

/**
 * Reads a push message from the push data (a JSON object of strings: pushId, title, body, action
 * as a JSON string, rawAction) or from the extras a notification tap brings.
 */
public class VKPushMessageParser {
    private static final String TAG = "VKPushMessageParser";
    private static final Gson GSON = new Gson();

    public static VKPushMessage parsePushMessage(String json) {
        try {
            JsonObject data = GSON.fromJson(json, JsonObject.class);
            if (data == null) {
                return null;
            }
            VKPushMessage message = new VKPushMessage();
            // getAsString throws on a nested object or array; the catch then makes the whole
            // result null.
            message.pushId = data.has("pushId") ? data.get("pushId").getAsString() : null;
            message.title = data.has("title") ? data.get("title").getAsString() : null;
            message.body = data.has("body") ? data.get("body").getAsString() : null;
            message.rawAction = data.has("rawAction") ? data.get("rawAction").getAsString() : null;
            if (data.has("action")) {
                // action is itself JSON text inside a string, so it is parsed a second time into
                // VKPushMessage.Action.
                message.action = GSON.fromJson(data.get("action").getAsString(), VKPushMessage.Action.class);
            }
            return message;
        } catch (Exception e) {
            VLog.e(TAG, "parse: " + e.getMessage());
            return null;
        }
    }

    public static VKPushMessage parsePushMessage(Bundle extras) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"pushId", "title", "body", "action", "rawAction"}) {
            Object value = extras.get(key);
            // Values of any type are stored as their text, so an int pushId 42 becomes "42"; null
            // and empty values are left out.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                data.addProperty(key, String.valueOf(value));
            }
        }
        return parsePushMessage(data.toString());
    }
}
