/*
 * Shared steps for login tests: open builds an activity from the intent the app started for it,
 * and the static helpers type text, click, and tick the privacy box by view id. Accounts are
 * seeded with passwords encrypted by SecretUtil, and toast returns the latest toast's text.
 */
package com.melderio.cyvonex.engine.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.login.widget.SingleLineInputLayout;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Login tests: screens reached through the app's routes, against the backend stand-in. */
public abstract class LoginTestBase extends AppTest {

    /** Opens the screen the app started, with the intent it was started with. */
    protected <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        waitFor(() -> true);
        return activity;
    }

    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // An id may name a SingleLineInputLayout wrapper or a plain EditText; for a wrapper its
        // inner edit is used, and any other view type fails the cast.
        EditText edit = v instanceof SingleLineInputLayout ? ((SingleLineInputLayout) v).getInputEdit() : (EditText) v;
        edit.setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void agreePrivacy(Activity a) {
        ((CheckBox) a.findViewById(R.id.privacy_bar).findViewById(R.id.checkbox)).setChecked(true);
    }

    protected Backend.Account account(String phone, String password) throws Exception {
        // The password is stored encrypted with SecretUtil, so tests type the plain password into
        // the screens.
        return backend.state.addAccount(phone, null, SecretUtil.encrypt(password));
    }

    protected static String toast() {
        // String.valueOf turns a missing toast into the text null instead of a null reference, so
        // calling equals on the result never throws.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
