/*
 * Drives LoadingActivity's start against the test backend and checks which way it goes: the
 * privacy dialog on a first start, consent stored after agreeing, closing on refusal, and the next
 * screen picked from a stored token and the channel. Each test seeds its state first, as accounts
 * and tokens in backend.state and values in SharePreUtil and UserInfoPreferences. It then calls
 * launch and waits for backend requests or started activities. The dialog is found by its fragment
 * tag "PrivacyDialog", so renaming that tag in the activity breaks every lookup here.
 */
package cn.com.cyvonex.sayabc.loading;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import backend.Backend;
import backend.BackendServer;
import cn.com.cyvonex.sayabc.AppTest;
import cn.com.cyvonex.sayabc.R;

import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends AppTest {

    /**
     * setup runs create, start and resume; the always-true waitFor is called only for what waitFor
     * does before its first check, so queued work has run before the activity is handed back.
     */
    private LoadingActivity launch() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor(() -> true);
        return controller.get();
    }

    private DialogFragment privacyDialog(LoadingActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    @Test
    public void firstStartAsksForPrivacyConsent() {
        LoadingActivity activity = launch();
        DialogFragment dialog = privacyDialog(activity);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        // basicConfig has already been served when launch returns, but padModels may come later,
        // so this test waits for it instead of asserting it.
        assertTrue(backend.served("GET /app/api/business/basicConfig"));
        waitFor(() -> backend.served("GET /app/api/device/padModels"));
    }

    @Test
    public void agreeingStoresConsentAndRunsTheLoginCheck() {
        LoadingActivity activity = launch();
        Button agree = privacyDialog(activity).getDialog().findViewById(R.id.privacy_agree);
        agree.performClick();
        // Consent is read with default false, so a missing "privacy_agree" entry counts as not
        // agreed.
        assertTrue(SharePreUtil.getBooleanData(app, "privacy_agree", false));
        // no token on a phone: the one-key login screen opens
        waitFor(() -> {
            // peek leaves the intent queued, so each poll sees the same intent again until it
            // matches.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("OneKeyLoginActivity");
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeingClosesTheScreen() {
        LoadingActivity activity = launch();
        Button disagree = privacyDialog(activity).getDialog().findViewById(R.id.privacy_disagree);
        disagree.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharePreUtil.getBooleanData(app, "privacy_agree", false));
    }

    @Test
    public void storedTokenWithDefaultChildLooksUpHome() {
        // The token is issued by the backend's own state, so the backend accepts it. The default
        // child id and the stored consent send the start down the signed-in path without the
        // dialog.
        Backend.Account account = backend.state.addAccount("13800000000", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setDefaulChildId(app, "42");
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        launch();
        waitFor(() -> backend.served("GET /app/api/user/verifyUnpaidUser"));
        waitFor(() -> started("PhoneHomeActivity")); // /app/home
        // The unpaid flag is stored locally from the verifyUnpaidUser answer, which reports this
        // account as unpaid.
        assertTrue(SharePreUtil.getBooleanData(app, "isUserUnpaid", false));
    }

    @Test
    public void onTheHuaweiChannelTheVersionCheckOpensTheFakeScreenOrGoesOnToThePaidCheck() {
        // The channel comes from the application meta-data key "CHANNEL". Swapping the metaData
        // bundle on the package manager's mutable entry changes what the app reads.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", "huawei");
        Backend.Account account = backend.state.addAccount("13800000000", null, "secret1");
        // A version in review makes the version check send a "huawei" start to PhoneFakeActivity
        // and finish the loading screen.
        account.versionInReview = true;
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        LoadingActivity loading = launch();
        waitFor(() -> started("PhoneFakeActivity"));
        assertTrue(loading.isFinishing());

        // Second start: with versionProgress failing with a 500, the start does not stop at the
        // fake screen and goes on to the unpaid-user check.
        backend.route("GET", "/app/api/user/versionProgress", r -> {
            throw new BackendServer.ApiError(500, 500, "DOWN");
        });
        launch();
        waitFor(() -> backend.served("GET /app/api/user/verifyUnpaidUser"));
    }
}
