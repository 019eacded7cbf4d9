/*
 * Drives the push flow end to end against the in-process backend. Signing in and starting the
 * loading screen binds the device's push token, and unbinding removes it. A data message handed to
 * the messaging service posts a notification, and its tap goes back through the loading screen to
 * the pushed page. The vendor popup screen forwards to a route or to the app. The work runs off
 * the test thread, so each step waits on backend state or on the queue of started activities.
 */
package com.melderio.cyvonex.engine.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.RemoteMessage;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.push.alicloud.PopupPushActivity;
import com.melderio.cyvonex.engine.push.fcm.VKFirebaseMessagingService;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    /**
     * Creates an account on the backend and stores its token and user id in AccountManager, so the
     * code under test sees a signed-in user; the binding check later compares against this id.
     */
    private Backend.Account signIn() {
        Backend.Account account = backend.state.addAccount("13800000001", null, "secret1");
        AccountManager manager = AccountManager.getInstance(app);
        manager.setToken(backend.state.issueToken(account));
        manager.saveUserIdPreference(String.valueOf(account.id));
        return account;
    }

    /** True once the route's screen was started. */
    static boolean opened(Context app, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // LogisticsCenter.completion fills in the postcard's destination class from the route
        // table, which build() alone leaves unset.
        LogisticsCenter.completion(postcard);
        // Peek leaves the intent queued, so a caller can still read its extras with
        // getNextStartedActivity afterwards, as the browser-page test does.
        Intent next = shadowOf((android.app.Application) app).peekNextStartedActivity();
        return next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(postcard.getDestination().getName());
    }

    @Test
    public void appStartBindsTheTokenAndUnbindRemovesIt() {
        // a device has an ANDROID_ID; Robolectric's has none until set
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Signing in before the loading screen starts lets the binding carry this user's id.
        Backend.Account account = signIn();
        // Consent is stored before the loading screen is built, so its startup already sees it.
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Waits for any binding of this user, because it is written asynchronously; the next line
        // then looks it up by the ANDROID_ID set above, which is the binding's key.
        waitFor(() -> backend.state.pushBindings.values().stream()
                .anyMatch(b -> b.userId.equals(String.valueOf(account.id))));
        Backend.PushBinding binding = backend.state.pushBindings.get("9774d56d682e549c");
        assertEquals(VKPushChannel.ACM.value, binding.channel);
        assertEquals(com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.getCloudPushService().getDeviceId(),
                binding.pushToken);
        // The client also records the bind as successful in its own preferences, and that is
        // waited for before unbinding.
        waitFor(() -> com.melderio.cyvonex.engine.push.utils.PushPrefUtils.getBindResult(app));

        // A holder that the anonymous callback can set and the waitFor lambda can read, which a
        // plain local variable cannot be.
        AtomicBoolean unbound = new AtomicBoolean();
        PushSDK.getInstance().unbindToken(new UnbindCallback() {
            @Override
            public void onSuccess() {
                unbound.set(true);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(unbound::get);
        // Unbinding must leave the backend with no binding at all, not just an emptied token.
        assertTrue(backend.state.pushBindings.isEmpty());
    }

    @Test
    public void messagePostsANotificationWhoseTapOpensItsPage() {
        Map<String, String> data = new HashMap<>();
        data.put("pushId", "7");
        data.put("title", "New lesson");
        data.put("body", "Your class starts soon");
        data.put("action", "{\"target\":\"webview\",\"url\":\"https://example.com/news?id=3\"}");
        // Builds the service through Robolectric so it has a context, then hands it a message the
        // same way the messaging library would.
        VKFirebaseMessagingService service = Robolectric.buildService(VKFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the numeric pushId, so pushId 7 is found under id 7.
        Notification notification = shadowOf(nm).getNotification(7);
        assertNotNull(notification);
        assertEquals("New lesson", shadowOf(notification).getContentTitle().toString());
        // The tap does not open the page directly: it starts the loading screen with the notice
        // extra set to 1.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("notice"));

        // Running the loading screen with that tap intent must route to /app/browser and hand over
        // the action URL; opened() only peeks, so the url extra is still readable on the next
        // line.
        Robolectric.buildActivity(LoadingActivity.class, tap).setup();
        waitFor(() -> opened(app, "/app/browser"));
        assertEquals("https://example.com/news?id=3", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aPushIdThatIsNoNumberTakesSlotOne() {
        Map<String, String> data = new HashMap<>();
        // promo-5 does not parse as a number, so the notification takes id 1; the rawAction extra
        // is carried on the tap intent.
        data.put("pushId", "promo-5");
        data.put("title", "Offer");
        data.put("rawAction", "/share/wechat");
        VKFirebaseMessagingService service = Robolectric.buildService(VKFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("/share/wechat", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("rawAction"));
    }

    @Test
    public void vendorNotificationOpensTheRouteOrElseTheApp() {
        Intent popup = new Intent(app, PopupPushActivity.class)
                .putExtra("title", "Hi").putExtra("summary", "text").putExtra("rawAction", "/share/wechat");
        // The popup screen finishes straight away in both cases, after forwarding.
        assertTrue(Robolectric.buildActivity(PopupPushActivity.class, popup).setup().get().isFinishing());
        waitFor(() -> opened(app, "/share/wechat"));

        // Clears the queued route intent, so the next read sees only what the plain popup starts.
        shadowOf(app).clearNextStartedActivities();
        Intent plain = new Intent(app, PopupPushActivity.class).putExtra("title", "Hi");
        assertTrue(Robolectric.buildActivity(PopupPushActivity.class, plain).setup().get().isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), home.getComponent().getClassName());
        // Without a rawAction it opens the loading screen, and unlike a notification tap it adds
        // no notice extra.
        assertFalse(home.hasExtra("notice"));
    }
}
