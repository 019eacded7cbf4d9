/*
 * Receives FCM data messages, posts them as local notifications and keeps the FCM token bound to
 * the server. onMessageReceived turns the data map into JSON, parses it into a VKPushMessage and
 * hands it to sendNotification. The tap target is chosen in stages:
 * NotificationEventDealUtil.actionToIntent first, then an ARouter route built from the message's
 * action URL or raw action, then the app launch intent. onNewToken caches a changed token and asks
 * PushSDK to rebind it.
 */
package com.melderio.cyvonex.engine.push.fcm;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.melderio.cyvonex.engine.push.PushSDK;
import com.melderio.cyvonex.engine.push.VKPushMessage;
import com.melderio.cyvonex.engine.push.utils.NotificationEventDealUtil;
import com.melderio.cyvonex.engine.push.utils.PushPrefUtils;
import com.melderio.cyvonex.engine.push.utils.VKPushMessageParser;
import com.melderio.cyvonex.engine.utils.VLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VKFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "VKFirebaseService";
    /**
     * Used as both the channel id and its user-visible name.
     */
    private static final String CHANNEL_ID = "VKPush";

    private void sendNotification(VKPushMessage pushMessage) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Created with high importance on every message; creating a channel that already exists
        // does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // 设置跳转数据
        Intent intent = NotificationEventDealUtil.actionToIntent(this, pushMessage);
        if (intent == null) {
            intent = getRouterIntent(pushMessage);
        }

        VLog.d(TAG, "sendNotification intent:" + intent);

        // The request code comes from the push id string, so each push id gets its own
        // PendingIntent. FLAG_CANCEL_CURRENT replaces an earlier one with the same code, and a
        // null id hashes the text "null".
        int requestCode = String.valueOf(pushMessage.pushId).hashCode();
        // The analytics helper receives the same request code, intent and flags as the real
        // getActivity call, both before and after it.
        PushAutoTrackHelper.hookIntentGetActivity(this, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, this, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 通知 设置标题和内容
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(pushMessage.title)
                .setContentText(pushMessage.body)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getIcon())
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setSound(alarmSound)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), getIcon()));
        Notification notification = mBuilder.build();

        // The notification id is the numeric push id. A null id or one that is not a whole number
        // falls back to 1, so all such notifications share one slot and each replaces the previous
        // one.
        int pushId;
        try {
            pushId = Integer.parseInt(pushMessage.pushId);
        } catch (Exception e) {
            pushId = 1;
            Log.e(TAG, "parse push id exception:" + e.getLocalizedMessage());
        }
        // 发送通知
        mNotificationManager.notify(pushId, notification);
        PushAutoTrackHelper.onNotify(mNotificationManager, pushId, notification);
    }

    public int getIcon() {
        return getApplicationInfo().icon;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "onMessageReceived " + remoteMessage.getMessageId());
        Map<String, String> dataMap = remoteMessage.getData();
        Set<Map.Entry<String, String>> entrySet = dataMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            VLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        // The data map is serialized to a JSON string for the parser; a null result drops the
        // message without a notification.
        VKPushMessage pushMessage = VKPushMessageParser.parsePushMessage(JSON.toJSONString(dataMap));
        if (pushMessage == null) {
            VLog.e(TAG, "pushMessage is null.");
            return;
        }
        sendNotification(pushMessage);
    }

    /**
     * For http or https, the link is wrapped into the in-app browser route: the whole URL goes in
     * a url parameter and each of its own query parameters is copied alongside it. For example, a
     * page URL with a=1 yields a route with url set to that URL plus a=1. Any other string is
     * handed to ARouter as a route path.
     */
    private Intent getRouterIntent(String url) {
        VLog.d(TAG, "getRouterIntent url:" + url);
        Uri uri = Uri.parse(url);
        VLog.d(TAG, "getRouterIntent uri:" + uri);
        Postcard postcard;
        if ("http".equalsIgnoreCase(uri.getScheme())
                || "https".equalsIgnoreCase(uri.getScheme())) {
            Uri.Builder urlBuilder = Uri.parse("vkgstudy://app/browser").buildUpon();
            urlBuilder.appendQueryParameter("url", url);
            Set<String> querySet;
            try {
                querySet = uri.getQueryParameterNames();
            } catch (UnsupportedOperationException uoe) {
                querySet = new HashSet<>();
            }
            for (String query : querySet) {
                VLog.d(TAG, "getRouterIntent queryKey:" + query + " value:" + uri.getQueryParameter(query));
                urlBuilder.appendQueryParameter(query, uri.getQueryParameter(query));
            }
            VLog.d(TAG, "getRouterIntent urlBuild:" + urlBuilder.build());
            postcard = ARouter.getInstance().build(urlBuilder.build());
        } else {
            postcard = ARouter.getInstance().build(url);
        }
        VLog.d(TAG, "getRouterIntent postcard:" + postcard);
        if (postcard != null) {
            try {
                // completion fills in the destination class and extras for a known route. For an
                // unknown route the exception is logged and the destination stays null, so null is
                // returned.
                LogisticsCenter.completion(postcard);
            } catch (NoRouteFoundException e) {
                VLog.e(TAG, "getRouterIntent ex:" + e.getMessage());
            }
            VLog.d(TAG, "getRouterIntent completed postcard:" + postcard);
            if (postcard.getDestination() != null) {
                Intent routerIntent = new Intent(this, postcard.getDestination());
                // Added because the intent is launched from a notification posted by a service,
                // not from within an activity.
                routerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                routerIntent.putExtras(postcard.getExtras());
                return routerIntent;
            }
        }
        return null;
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken token:" + token);
        // The old token is read before the new one is saved, and the server bind happens only on a
        // change, the same check as PushSDK's token fetch.
        String cachedToken = PushPrefUtils.getFcmToken(this);
        PushPrefUtils.setFcmToken(this, token);
        if (!token.equals(cachedToken)) {
            Log.i(TAG, "onNewToken token changed.");
            PushSDK.getInstance().bindToken();
        }

    }

    /**
     * 根据不同条件 返回 Intent
     */
    private Intent getRouterIntent(VKPushMessage pushMessage) {

        Intent intent = null;
        // An action URL is used only when its target is router or webview. Otherwise the raw
        // action string is tried, and if neither yields an intent the launch intent is returned.
        if (pushMessage.action != null && !TextUtils.isEmpty(pushMessage.action.url) && ("router".equals(pushMessage.action.target) || "webview".equals(pushMessage.action.target))) {
            VLog.d(TAG, "getRouterIntent match target router.");
            intent = getRouterIntent(pushMessage.action.url);
        } else if (!TextUtils.isEmpty(pushMessage.rawAction)) {
            VLog.d(TAG, "getRouterIntent match raw router.");
            // 解析外部 跳转的数据
            intent = getRouterIntent(pushMessage.rawAction);
        }
        if (intent == null) {
            intent = NotificationEventDealUtil.getAppLaunchIntent(this);
        }
        return intent;
    }
}
