/*
 * Exercises the settings screens of the children build. It covers the push and mic/camera toggles
 * against the system permission state, logout with and without a token, the privacy and
 * account-deletion pages opened in the web screen, the language picker, and the logout routes.
 * Each test signs in as needed, opens the settings route, follows the screens it starts, and
 * checks their intents, the backend state and the stored preferences.
 */
package com.melderio.cyvonex.engine.setting;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.business.site.ui.ChooseBusinessActivity;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.login.logout.LogoutActivity;
import com.melderio.cyvonex.engine.push.utils.PushPrefUtils;

import com.melderio.cyvonex.engine.business.cms.CMSContentHelper;
import com.melderio.cyvonex.engine.children.ChildrenAppTest;
import com.melderio.cyvonex.engine.language.Language;
import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.setting.activity.AccountManagerActivity;
import com.melderio.cyvonex.engine.setting.activity.FakeSettingPhoneActivity;
import com.melderio.cyvonex.engine.setting.activity.LanguageChangeActivity;
import com.melderio.cyvonex.engine.setting.theme.SettingsModule;
import com.melderio.cyvonex.engine.setting.widget.SettingItemView;
import com.melderio.cyvonex.engine.web.browser.BrowserActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ChildrenAppTest {

    /**
     * Navigates to the settings route and returns the started screen as a
     * FakeSettingPhoneActivity.
     */
    private FakeSettingPhoneActivity openSettings() {
        return open("/app/fakeSetting", FakeSettingPhoneActivity.class);
    }

    @Test
    public void theTogglesMirrorThePermissions() {
        signIn();
        // Notifications off while mic and camera are granted gives the two toggles opposite
        // starting states.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The route is navigated first so its intent is queued; the screen is then built from that
        // intent, keeping the controller for the pause and resume further down.
        ARouter.getInstance().build("/app/fakeSetting").navigation();
        ActivityController<FakeSettingPhoneActivity> controller =
                Robolectric.buildActivity(FakeSettingPhoneActivity.class, started(FakeSettingPhoneActivity.class)).setup();
        FakeSettingPhoneActivity settings = controller.get();
        SettingItemView push = settings.findViewById(R.id.msg_push_layer);
        SettingItemView micCamera = settings.findViewById(R.id.mic_camera_layer);
        assertFalse(push.isChecked());
        assertTrue(micCamera.isChecked());

        // push off on API 33+: the app asks for the permission
        push.findViewById(R.id.toggle_btn).performClick();
        assertTrue(Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
        // mic and camera granted: only the system settings can take them back
        micCamera.findViewById(R.id.toggle_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // Both system states are flipped, and the asserts expect both toggles to follow only after
        // the screen goes through pause and resume.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertTrue(push.isChecked());
        assertFalse(micCamera.isChecked());
    }

    @Test
    public void withoutTokenLogoutOnlyAsksToLogIn() {
        FakeSettingPhoneActivity settings = openSettings();
        // With no token the language row is hidden, while the signed-in language test below can
        // tap it.
        assertEquals(View.GONE, settings.findViewById(R.id.language_layer).getVisibility());
        settings.findViewById(R.id.b_logout).performClick();
        assertEquals(settings.getString(R.string.please_login_first), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivacyRowsOpenTheirPagesInTheWebScreen() {
        FakeSettingPhoneActivity settings = openSettings();
        settings.findViewById(R.id.privacy_layout).performClick();
        Intent privacy = started(BrowserActivity.class);
        // The privacy row's address is the theme's privacy URL passed through CMSContentHelper,
        // and that page keeps its back button; the child privacy row uses the theme URL unchanged.
        assertEquals(CMSContentHelper.getInstance().getPrivacy(SettingsModule.theme.getPrivacyURL()), privacy.getStringExtra("url"));
        assertTrue(privacy.getBooleanExtra("needBack", false));
        settings.findViewById(R.id.child_privacy_layout).performClick();
        assertEquals(SettingsModule.theme.getChildPrivacyURL(), started(BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void deletingTheAccountOpensTheBackendsPageInTheWebScreen() {
        Backend.Account account = signIn();
        openSettings().findViewById(R.id.account_manager_layer).performClick();
        AccountManagerActivity manager = follow(AccountManagerActivity.class);
        SettingItemView delete = manager.findViewById(R.id.account_delete_item);
        // taps do nothing until the backend's page address has come
        waitFor(() -> {
            delete.performClick();
            return started("BrowserActivity");
        });
        Intent web = started(BrowserActivity.class);
        // The address is the backend's base URL plus the cancel path with this account's id, so id
        // 42 ends in userId=42, and the page opens without a back button.
        assertEquals(backend.url() + "/h5/account/cancel?userId=" + account.id, web.getStringExtra("url"));
        assertFalse(web.getBooleanExtra("needBack", true));
    }

    @Test
    public void choosingALanguageSavesItAndSwitchesTheApp() {
        signIn();
        openSettings().findViewById(R.id.language_layer).performClick();
        LanguageChangeActivity picker = follow(LanguageChangeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.setting_language_list);
        // Adapter positions follow the Language enum order, so zh_CN's row sits at its ordinal;
        // the wait covers the list being filled and laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(Language.zh_CN.ordinal()) != null);

        list.findViewHolderForAdapterPosition(Language.zh_CN.ordinal()).itemView.performClick();
        dialog.findViewById(R.id.sure_button).performClick();
        // Confirming must store the language type, switch the app locale, change the
        // Accept-Language header sent to the network, and reopen home while the picker finishes.
        assertEquals(Language.zh_CN.type, LanguageUtil.getSettingLanguageType(app));
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh-CN", NetworkConfig.getCommonHeaders().get("Accept-Language"));
        waitFor(() -> routeOpened("/app/home"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void loggingOutDropsThePushBindingAndOpensLogin() {
        // a device has an ANDROID_ID; Robolectric's has none until set
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Backend.Account account = signIn();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The binding has to exist and the bind has to be recorded before logout, otherwise the
        // empty check at the end would prove nothing.
        waitFor(() -> backend.state.pushBindings.containsKey("9774d56d682e549c") && PushPrefUtils.getBindResult(app));

        // Logout first asks for confirmation, and only its positive button goes on to the logout
        // screen.
        openSettings().findViewById(R.id.b_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(LogoutActivity.class);
        started(LoginActivity.class);
        // The binding removal is asynchronous, so it is waited for; the stored token ends up as an
        // empty string rather than being absent.
        waitFor(backend.state.pushBindings::isEmpty);
        assertEquals("", AccountManager.getInstance(app).getTokenPreference());
    }

    @Test
    public void logoutForAnotherBusinessOpensTheSiteChooser() {
        signIn();
        // The needToBusiness=true query on the logout route makes it end on the site chooser
        // instead of on login.
        ARouter.getInstance().build(Uri.parse("/user/logout?needToBusiness=true")).navigation();
        follow(LogoutActivity.class);
        started(ChooseBusinessActivity.class);
    }
}
