/*
 * Handles a notification tap in two stages. actionToIntent packs a message into launch-intent
 * extras with notice=1; when the tap is handled later, handleNotificationClick resolves the target
 * through getTarget and navigates with RouterProxy. The overload for vendor channels rebuilds a
 * message from its extras map by way of JSON. Launch intents always carry NEW_TASK and CLEAR_TOP.
 */
package com.melderio.cyvonex.engine.push.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import com.melderio.cyvonex.engine.push.VKPushMessage;
import com.melderio.cyvonex.engine.router.RouterProxy;
import com.melderio.cyvonex.engine.utils.VLog;

/**
 * What a tap on a push notification does: it opens the app's launch screen with the message
 * (extra notice=1), which then opens the message's route or web page.
 */
public class NotificationEventDealUtil {
    private static final String TAG = "NotificationEventDeal";

    /** The route or web page a message leads to, or null when it only opens the app. */
    public static String getTarget(VKPushMessage message) {
        if (message == null) {
            return null;
        }
        // The action wins only with a non-empty url and a router or webview target; for example, a
        // webview target with an empty url falls through to rawAction.
        if (message.action != null && !TextUtils.isEmpty(message.action.url)
                && ("router".equals(message.action.target) || "webview".equals(message.action.target))) {
            return message.action.url;
        }
        return TextUtils.isEmpty(message.rawAction) ? null : message.rawAction;
    }

    /** False when the message names no route or page (nothing is opened). */
    public static boolean handleNotificationClick(Context context, VKPushMessage message) {
        String target = getTarget(message);
        VLog.i(TAG, "notification click, target: " + target);
        // Logs even a null target, but navigates only when there is one.
        if (target != null) {
            RouterProxy.navigation(target, context);
        }
        return target != null;
    }

    /** The extras of a vendor-channel notification (PopupPushActivity), as push data. */
    public static boolean handleNotificationClick(Context context, Map<String, String> extMap) {
        // The map is turned into JSON and parsed like a push payload, so its keys must match what
        // VKPushMessageParser reads; a null map returns false without parsing.
        return extMap != null
                && handleNotificationClick(context, VKPushMessageParser.parsePushMessage(new Gson().toJson(extMap)));
    }

    /** The launch screen, carrying the message for handleNotificationClick. */
    public static Intent actionToIntent(Context context, VKPushMessage message) {
        Intent intent = getAppLaunchIntent(context);
        intent.putExtra("notice", "1");
        // These extras are put even when null. The action goes in as JSON so the nested object
        // fits in a String extra, and only when it is present.
        intent.putExtra("pushId", message.pushId);
        intent.putExtra("title", message.title);
        intent.putExtra("body", message.body);
        intent.putExtra("rawAction", message.rawAction);
        if (message.action != null) {
            intent.putExtra("action", new Gson().toJson(message.action));
        }
        return intent;
    }

    public static Intent getAppLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launcher activity, a bare MAIN intent limited to this package is
        // used.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        // NEW_TASK lets a context that is not an Activity start it; CLEAR_TOP drops activities
        // above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void startHomeActivity(Context context) {
        context.startActivity(getAppLaunchIntent(context));
    }
}
