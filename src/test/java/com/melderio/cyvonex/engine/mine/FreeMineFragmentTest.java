/*
 * Exercises the mine tab of the home screen for a guest and for a signed-in user against the test
 * backend. Each test opens the home, taps the bottom-bar entry to get the tab's view, and seeds or
 * reads the backend state. It then clicks rows and checks the screen or intent each one starts.
 * The guest case also checks which requests are sent and which are not, and that the home is left
 * running.
 */
package com.melderio.cyvonex.engine.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.Backend;
import backend.WebMineRoutes;

import com.melderio.cyvonex.engine.home.HomeTestBase;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;
import com.melderio.cyvonex.engine.mine.activity.AboutActivity;
import com.melderio.cyvonex.engine.mine.activity.ReportContentActivity;
import com.melderio.cyvonex.engine.mine.fragment.FreeMineFragment;
import com.melderio.cyvonex.engine.mine.widget.BannerIndicatorView;
import com.melderio.cyvonex.engine.web.BrowserActivityTest;

import com.melderio.cyvonex.engine.setting.activity.FakeSettingPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab (/app/freeMine) on the home's bottom bar. */
public class FreeMineFragmentTest extends HomeTestBase {

    /**
     * Taps the "Mine" entry on the home's bottom bar and returns the view of the FreeMineFragment
     * it shows; requireView throws if the fragment has no view yet.
     */
    private View openTab(PhoneHomeActivity home) {
        return tap(home, "Mine", FreeMineFragment.class).requireView();
    }

    @Test
    public void aGuestSeesTheLoginHeaderStaysAndIsSentToLoginForSettings() {
        PhoneHomeActivity home = openHomeAsGuest();
        View tab = openTab(home);
        assertEquals("Log in / Sign up", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        // The prefill call is the request a guest does make, so waiting for it means the tab's
        // loading has run before the absent calls are checked.
        waitFor(() -> backend.served("GET /app/api/trail/prefill/ucenter"));
        // no class teacher asked for without a token, so no 401 and no logout
        assertFalse(backend.served("GET /app/api/intern/parent/getClassTeacherInfo"));
        assertFalse(started("LogoutActivity"));
        assertFalse(home.isFinishing());
        // For a guest the settings row goes to login instead of the settings screen.
        tab.findViewById(R.id.menu_settings).performClick();
        // /user/login is a screen now (login area): the login screen opens
        started(com.melderio.cyvonex.engine.login.login.LoginActivity.class);
    }

    @Test
    public void signedInUserSeesMaskedPhoneTeacherAndSiteBanners() {
        Backend.Account account = signIn("13812345678");
        WebMineRoutes.Teacher teacher = new WebMineRoutes.Teacher();
        teacher.tel = "5550123";
        teacher.miniProgramAppId = "gh_teacher";
        teacher.miniProgramPath = "pages/chat";
        // Stored under the signed-in account's id so the teacher lookup for this user finds it;
        // its mini-program fields are what the chat button below uses.
        backend.state.webMine.classTeachers.put(account.id, teacher);
        // Three banners are stored, one per site value including null; the indicator below must
        // count two, so one of them is left out by its site.
        for (String site : new String[]{"tl", null, "jp"}) {
            WebMineRoutes.Banner banner = new WebMineRoutes.Banner();
            banner.site = site;
            banner.image = backend.url() + "/banner.png";
            banner.link = "/app/about";
            backend.state.webMine.banners.add(banner);
        }
        View tab = openTab(openHome());
        // The phone number is masked keeping its first three and last four digits: 13812345678
        // becomes 138****5678.
        assertEquals("138****5678", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        ViewPager pager = tab.findViewById(R.id.banner_viewpager);
        // The adapter and the customer card are set asynchronously, so both are waited for before
        // the indicator is read.
        waitFor(() -> pager.getAdapter() != null && tab.findViewById(R.id.customer_card).getVisibility() == View.VISIBLE);
        BannerIndicatorView indicator = tab.findViewById(R.id.banner_indicator);
        assertEquals(2, indicator.getCount());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // the WeChat button opens the teacher's mini program through the provider route; no WeChat here
        tab.findViewById(R.id.btn_action_wechat).performClick();
        waitFor(() -> "WeChat is not installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsOpenTheirScreens() {
        signIn("13812345678");
        View tab = openTab(openHome());
        tab.findViewById(R.id.mine_tv_call_phone).performClick();
        // nextStarted returns the next intent started from the app, so each row's click is checked
        // in click order.
        Intent dial = BrowserActivityTest.nextStarted(app);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // This test stores no teacher, so the dialled number is not the teacher's tel from the
        // previous test.
        assertEquals("tel:5550100", dial.getDataString());
        tab.findViewById(R.id.menu_task_center).performClick();
        Intent page = BrowserActivityTest.nextStarted(app);
        assertTrue(page.getStringExtra("url").startsWith("https://www.main-site.example/"));
        // The {lang} placeholder in the task-center address must be filled in before the page is
        // opened.
        assertTrue(!page.getStringExtra("url").contains("{lang}"));
        tab.findViewById(R.id.menu_about).performClick();
        // The started intent is fed to Robolectric to build the About screen, which must show the
        // app name from the shared config resources.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, BrowserActivityTest.nextStarted(app)).setup().get();
        assertEquals(app.getString(cn.com.cyvonex.sayabc.R.string.sc_config_app_name),
                ((TextView) about.findViewById(R.id.mine_tv_site_name)).getText().toString());
        tab.findViewById(R.id.menu_report).performClick();
        ReportContentActivity report = Robolectric.buildActivity(ReportContentActivity.class, BrowserActivityTest.nextStarted(app)).setup().get();
        assertEquals(app.getString(R.string.mine_report_text), ((TextView) report.findViewById(R.id.mine_tv_report)).getText().toString());
        tab.findViewById(R.id.menu_settings).performClick();
        Intent settings = BrowserActivityTest.nextStarted(app);
        // A signed-in user's settings row starts the fake phone settings screen with isFree set,
        // unlike the guest case that goes to login.
        assertEquals(FakeSettingPhoneActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("isFree", false));
    }
}
