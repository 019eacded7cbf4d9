package com.melderio.cyvonex.engine.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import backend.Backend;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.login.choosecountry.ChooseCountryActivity;
import com.melderio.cyvonex.engine.login.register.RegisterActivity;
import com.melderio.cyvonex.engine.login.register.RegisterFinishActivity;
import com.melderio.cyvonex.engine.login.register.SetPasswordActivity;
import com.melderio.cyvonex.engine.login.utils.PhoneCountryUtil;
import com.melderio.cyvonex.engine.login.widget.PhoneNumberInputLayout;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowListView;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterJobTest extends LoginTestBase {

    private RegisterActivity registerScreen() {
        ARouter.getInstance().build("/user/register").navigation(app);
        return open(RegisterActivity.class);
    }

    @Test
    public void phoneSignUpSetsThePasswordAndFinishes() throws Exception {
        RegisterActivity screen = registerScreen();
        ((PhoneNumberInputLayout) screen.findViewById(R.id.phone_num_layout)).getInputEdit().setText("13900000001");
        click(screen, R.id.b_code);
        waitFor(() -> backend.state.sentCodes.containsKey("13900000001"));
        type(screen, R.id.et_validate, backend.state.sentCodes.get("13900000001"));
        agreePrivacy(screen);
        click(screen, R.id.b_register);

        SetPasswordActivity setPassword = open(SetPasswordActivity.class);
        AtomicBoolean signedUp = new AtomicBoolean();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                signedUp.set(true);
            }
        }, new IntentFilter("cyvonex.intent.action.SIGN_UP_SUCCESS"));
        type(setPassword, R.id.pw_first, "abc123");
        type(setPassword, R.id.pw_again, "abc123");
        click(setPassword, R.id.confirm);
        RegisterFinishActivity finish = open(RegisterFinishActivity.class);
        assertTrue(signedUp.get());
        Backend.Account account = backend.state.accounts.values().iterator().next();
        assertEquals("13900000001", account.phone);
        assertEquals("86", account.countryCode);
        assertEquals(SecretUtil.encrypt("abc123"), account.password);
        assertEquals(account.token, AccountManager.getInstance(app).getTokenPreference());

        click(finish, R.id.next_time);
        waitFor(() -> logged("/app/home"));
    }

    @Test
    public void emailSignUpNeedsTheMailedCode() {
        RegisterActivity screen = registerScreen();
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.vkg_login_nav_host);
        NavHostFragment.findNavController(host).navigate(R.id.action_global_register_mail_fragment);
        waitFor(() -> screen.findViewById(R.id.mail_single_line) != null);
        type(screen, R.id.mail_single_line, "kid@example.com");
        click(screen, R.id.b_code);
        waitFor(() -> backend.state.sentCodes.containsKey("kid@example.com"));
        type(screen, R.id.et_validate, "wrong");
        agreePrivacy(screen);
        click(screen, R.id.b_register);
        waitFor(() -> toast().equals("The verification code is wrong"));

        type(screen, R.id.et_validate, backend.state.sentCodes.get("kid@example.com"));
        click(screen, R.id.b_register);
        Intent next = started(SetPasswordActivity.class);
        assertEquals("kid@example.com", next.getStringExtra("name"));
        assertTrue(backend.state.signUps.containsKey(next.getStringExtra("token")));
    }

    @Test
    public void chooseCountryListsTheCodesAndPicksOne() {
        ARouter.getInstance().build("/user/choose_country").withString("type", "signup").navigation(app);
        ChooseCountryActivity screen = open(ChooseCountryActivity.class);
        ListView list = screen.findViewById(R.id.country_list);
        waitFor(() -> list.getCount() == 3);
        ShadowListView shadow = shadowOf(list);
        shadow.populateItems();
        assertTrue(shadow.performItemClick(2));
        assertEquals("81", PhoneCountryUtil.getDialCode());
        assertTrue(screen.isFinishing());
    }
}
