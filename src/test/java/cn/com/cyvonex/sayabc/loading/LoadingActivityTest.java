package cn.com.cyvonex.sayabc.loading;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import backend.Backend;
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

public class LoadingActivityTest extends AppTest {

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
        assertTrue(backend.served("GET /app/api/business/basicConfig"));
        waitFor(() -> backend.served("GET /app/api/device/padModels"));
    }

    @Test
    public void agreeingStoresConsentAndRunsTheLoginCheck() {
        LoadingActivity activity = launch();
        Button agree = privacyDialog(activity).getDialog().findViewById(R.id.privacy_agree);
        agree.performClick();
        assertTrue(SharePreUtil.getBooleanData(app, "privacy_agree", false));
        // no token on a phone: the one-key login screen opens
        waitFor(() -> {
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
        Backend.Account account = backend.state.addAccount("13800000000", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setDefaulChildId(app, "42");
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        launch();
        waitFor(() -> backend.served("GET /app/api/user/verifyUnpaidUser"));
        waitFor(() -> logged("/app/home"));
        assertTrue(SharePreUtil.getBooleanData(app, "isUserUnpaid", false));
    }
}
