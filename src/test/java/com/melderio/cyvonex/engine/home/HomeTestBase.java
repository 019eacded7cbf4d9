package com.melderio.cyvonex.engine.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;
import com.melderio.cyvonex.engine.login.guide.UserGuideActivity;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * Tests through the home as the app opens it (/app/home): from the launch screen with a stored
 * sign-in, or by a guest's walk-around from the guide; its pages are the tabs of the backend's tab bar.
 */
public abstract class HomeTestBase extends AppTest {

    /** An account signed in as a past login left it: token, user id and phone stored. */
    protected Backend.Account signIn(String phone) {
        Backend.Account account = backend.state.addAccount(phone, null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setUserId(app, String.valueOf(account.id));
        UserInfoPreferences.setAccount(app, phone);
        return account;
    }

    /** Starts the app; with a stored token (privacy agreed before) the launch screen opens the home. */
    protected PhoneHomeActivity openHome() {
        return openHomeController().get();
    }

    /** The home as openHome opens it, with its controller (to recreate it). */
    protected ActivityController<PhoneHomeActivity> openHomeController() {
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        return Robolectric.buildActivity(PhoneHomeActivity.class, started(PhoneHomeActivity.class)).setup();
    }

    /** A guest walks around from the guide to the home. */
    protected PhoneHomeActivity openHomeAsGuest() {
        ARouter.getInstance().build("/user/guide").navigation(app);
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, started(UserGuideActivity.class)).setup().get();
        guide.findViewById(com.melderio.cyvonex.engine.login.R.id.walk_around).performClick();
        return Robolectric.buildActivity(PhoneHomeActivity.class, started(PhoneHomeActivity.class)).setup().get();
    }

    /** Taps the tab of the home's bottom bar and returns the page it shows. */
    protected <T extends Fragment> T tap(PhoneHomeActivity home, String tabName, Class<T> page) {
        RecyclerView bar = home.findViewById(R.id.bottom_bar);
        View[] tab = new View[1];
        waitFor(() -> {
            for (int i = 0; i < bar.getChildCount(); i++) {
                TextView name = bar.getChildAt(i).findViewById(com.melderio.cyvonex.engine.study_home.R.id.tab_text);
                if (tabName.contentEquals(name.getText())) {
                    tab[0] = bar.getChildAt(i);
                }
            }
            return tab[0] != null;
        });
        tab[0].performClick();
        Object[] shown = new Object[1];
        waitFor(() -> (shown[0] = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> page.isInstance(f) && f.isResumed()).findFirst().orElse(null)) != null);
        return page.cast(shown[0]);
    }
}
