/*
 * Registers the device with two push channels and keeps the server told which push token belongs
 * to the signed-in user. initPushSDK must run first: it stores the Application that every other
 * method uses, initializes the Alibaba Cloud push factory, creates the default notification
 * channel and starts Alibaba Cloud and FCM registration. Each registration callback caches its
 * token in PushPrefUtils and calls bindToken only when the token differs from the cached one.
 * bindToken posts the preferred token and unbindToken removes the binding, both as JSON over
 * Retrofit. A stored bind-result flag links the two, so unbindToken only sends a request after a
 * bind that reached onSuccessful.
 */
package com.melderio.cyvonex.engine.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.push.api.PushService;
import com.melderio.cyvonex.engine.push.dto.PushBindBean;
import com.melderio.cyvonex.engine.push.utils.ProcessUtils;
import com.melderio.cyvonex.engine.push.utils.PushPrefUtils;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.AppInfoUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PushSDK {
    private static final String TAG = "PushSDK";

    /**
     * Set by mainInit or initPushSDK; every other method reads preferences and system services
     * through it, so calling them before initialization leaves it null.
     */
    private Application mApp;
    private NotificationManager mNotificationManager;
    /**
     * Records that PushServiceFactory.init has run, so initPushSDK skips a second mainInit when
     * the host already called it.
     */
    private boolean mMainInit;

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); earlier versions post
        // without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Channel id "1" is separate from the "VKPush" channel that the FCM message service
        // creates.
        NotificationChannel channel = new NotificationChannel("1", "默认", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("");
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Initializing the lazy holder static inner class.
     * 外部类初始化的时候并不会主动的装载内部类，只有在内部类中的属性或者方法被调用的时候才会被装载
     */
    public static PushSDK getInstance() {
        // The JVM serializes class initialization on first access, so exactly one instance is
        // created without any locking.
        return PushSDK.LazyHolder.instance;
    }

    /**
     * Lazy holder class initialization on-demand idiom.
     */
    public static class LazyHolder {

        private static final PushSDK instance = new PushSDK();

        private LazyHolder() {
        }

    }

    /**
     * 初始化阿里云
     */
    private void initAliCloudChannel() {
        Log.i(TAG, "initAliCloudChannel call.");
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(AppHelper.isDebug() ? 2 : -1);
        pushService.register(mApp, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "initAliCloudChannel success response:" + response);
                // The previous device id is read before the new one is stored, so the comparison
                // below can detect a change; an unchanged id skips the server call.
                String cachedToken = PushPrefUtils.getAliToken(mApp);
                String deviceToken = pushService.getDeviceId();
                PushPrefUtils.setAliToken(mApp, deviceToken);
                if (!deviceToken.equals(cachedToken)) {
                    Log.i(TAG, "initAliCloudChannel token changed.");
                    bindToken();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.i(TAG, "initAliCloudChannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        // These vendor registrations are called without waiting for the registration callback
        // above.
        HuaWeiRegister.register(mApp);
        MiPushRegister.register(mApp, "MI_PUSH_APP_ID", "MI_PUSH_APP_KEY");
    }

    /**
     * 初始化FCM
     */
    private void initFCMChannel() {
        try {
            Log.i(TAG, "initFCMChannel call.");
            // Token fetch and binding happen only in the main process, so another app process
            // initializing push does not trigger a second bind.
            if (!ProcessUtils.isMainProcess(mApp)) {
                Log.d(TAG, "initFCMChannel skip other process.");
                return;
            }
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        try {
                            String cachedToken = PushPrefUtils.getFcmToken(mApp);
                            // getResult throws when the token task failed; the inner catch keeps
                            // that from escaping the listener.
                            String deviceToken = task.getResult();
                            Log.d(TAG, "initFCMChannel token: " + deviceToken);
                            PushPrefUtils.setFcmToken(mApp, deviceToken);
                            // A null token never triggers a bind.
                            if (deviceToken != null && !deviceToken.equals(cachedToken)) {
                                Log.i(TAG, "initFCMChannel token changed.");
                                bindToken();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定推送服务器
     */
    public void bindToken() {
        try {
            // Returns without sending anything when push is turned off in PushConfig or no user
            // token is stored, so token callbacks may call it before sign-in.
            if (!PushConfig.isIsOpenPush()) {
                return;
            }
            AccountManager manager = AccountManager.getInstance(mApp);
            String userToken = manager.getTokenPreference();
            if (TextUtils.isEmpty(userToken)) {
                Log.e(TAG, "bindTokenError, account token is empty");
                return;
            }
            String fcmToken = PushPrefUtils.getFcmToken(mApp);
            String aliToken = PushPrefUtils.getAliToken(mApp);
            VKPushChannel channel;

            String token;
            // The FCM token wins whenever one is cached: with an FCM token the request sends it
            // with channel GCM, and only with no FCM token does it fall back to the Alibaba token
            // with channel ACM.
            if (!TextUtils.isEmpty(fcmToken)) {
                token = fcmToken;
                channel = VKPushChannel.GCM;
            } else {
                channel = VKPushChannel.ACM;
                token = aliToken;
            }

            // Neither channel has produced a token yet; the token callbacks call bindToken again
            // once a token arrives that differs from the cache.
            if (TextUtils.isEmpty(token)) {
                Log.e(TAG, "bindTokenError, pushToken is empty");
                return;
            }
            PushService pushService = RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(PushService.class);
            String userId = manager.getUserIdPreference();
            // ANDROID_ID serves as the device key; unbindToken sends the same value for the same
            // user.
            String deviceId = getAndroidId(mApp);
            String version = AppInfoUtil.getVersionName();
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            Log.i(TAG, "userid=" + userId);
            map.put("deviceId", deviceId);
            map.put("pushToken", token);
            map.put("appVersion", version);
            map.put("platform", "android");
            map.put("channel", channel.value);

            RequestBody stringBodyObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
            pushService.pushBind(stringBodyObject)
                    .enqueue(new NetCallBack<PushBindBean>() {
                        @Override
                        public void onSuccessful(Call<PushBindBean> call, Response<PushBindBean> response) {
                            Log.i(TAG, "bindToken isSuccessful:" + (response != null && response.isSuccessful()));
                            // The flag is set to true whenever onSuccessful runs, whether or not
                            // the logged isSuccessful is true; unbindToken relies on this flag.
                            PushPrefUtils.setBindResult(mApp, true);
                        }

                        @Override
                        public void errorMsg(String msg) {
                            super.errorMsg(msg);
                            // A failed bind clears the flag, which makes a later unbindToken
                            // return without a request.
                            PushPrefUtils.setBindResult(mApp, false);
                            Log.e(TAG, "bindToken errorMsg: " + msg);
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or enqueuing the request is only logged; callers get no
            // failure signal.
            Log.e(TAG, "bindException msg:" + e.getLocalizedMessage());
        }


    }


    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }


    /**
     * mainInit runs first so the push factory is initialized before the cloud push service is
     * requested, and mApp is assigned before createNotificationChannel because
     * getNotificationManager reads it.
     */
    public void initPushSDK(Application application) {
        if (!mMainInit) {
            mainInit(application);
        }
        this.mApp = application;
        createNotificationChannel();
        initAliCloudChannel();
        initFCMChannel();
    }

    /**
     * Can be called on its own early; it only sets the application and initializes the push
     * factory, leaving registration to initPushSDK.
     */
    public void mainInit(Application application) {
        this.mApp = application;
        mMainInit = true;
        PushServiceFactory.init(application);
    }

    /**
     * Fetched from mApp on first use and cached, so mApp must be set first.
     */
    public NotificationManager getNotificationManager() {

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    public void unbindToken() {
        unbindToken(null);
    }

    /**
     * The callback, when given, gets onSuccess for a 2xx response, onFailure with the HTTP code
     * for other responses, and onFailure with -1 for a null response or a transport error. When
     * push is off, no bind succeeded or no user id is stored, it returns without calling the
     * callback at all.
     */
    public void unbindToken(UnbindCallback callback) {
        try {
            if (!PushConfig.isIsOpenPush()) {
                return;
            }
            boolean isBindSucess = PushPrefUtils.getBindResult(mApp);
            if (!isBindSucess) {
                return;
            }
            AccountManager manager = AccountManager.getInstance(mApp);
            String userId = manager.getUserIdPreference();
            if (TextUtils.isEmpty(userId)) {
                Log.e(TAG, "unbindTokenError userId is empty.");
                return;
            }
            PushService pushService = RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(PushService.class);
            String deviceId = getAndroidId(mApp);
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            map.put("deviceId", deviceId);
            RequestBody stringBodyObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
            pushService.pushUnBind(stringBodyObject)
                    .enqueue(new NetCallBack<PushBindBean>() {
                        @Override
                        public void onSuccessful(Call<PushBindBean> call, Response<PushBindBean> response) {
                            Log.i(TAG, "unbindToken isSuccessful:" + (response != null && response.isSuccessful()));
                            // The bind flag is cleared on any answer, successful or not, so a
                            // second unbind sends no request.
                            PushPrefUtils.setBindResult(mApp, false);
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(response.code(), "Http code not is 200.");
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(-1, "response is null");
                                }
                            }
                        }

                        @Override
                        public void errorMsg(String msg) {
                            super.errorMsg(msg);
                            PushPrefUtils.setBindResult(mApp, false);
                            Log.d(TAG, "unbindToken errorMsg: " + msg);

                            if (callback != null) {
                                callback.onFailure(-1, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
