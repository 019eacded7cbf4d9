/*
 * Checks login rules that do not need a backend journey: the password pattern, the send-code
 * countdown, and which screen the login route picks according to the capacity config.
 */
package com.melderio.cyvonex.engine.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.commonui.view.CountDownTextView;
import com.melderio.cyvonex.engine.login.login.OneKeyLoginActivity;
import com.melderio.cyvonex.engine.login.theme.LoginCapacityConfig;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.utils.PatternUtil;

import kotlinx.serialization.json.Json;

import org.junit.Test;
import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRulesTest extends LoginTestBase {

    @Test
    public void passwordPattern() {
        // Accepted: a 6-character mix of letters and digits, and a 16-character one with a symbol;
        // rejected below: letters only, digits only, 4 characters, a space, and 17 characters.
        assertTrue(PatternUtil.checkSecret("abc123"));
        assertTrue(PatternUtil.checkSecret("Abc!234567890123"));
        assertFalse(PatternUtil.checkSecret("abcdef"));
        assertFalse(PatternUtil.checkSecret("123456"));
        assertFalse(PatternUtil.checkSecret("ab12"));
        assertFalse(PatternUtil.checkSecret("abc 123"));
        assertFalse(PatternUtil.checkSecret("abc1234567890abcd"));
    }

    @Test
    public void countdownDisablesTheButtonUntilTheTimeIsUp() {
        CountDownTextView view = new CountDownTextView(app);
        view.setText("Send");
        view.setCountDownMillis(60_000L);
        view.start();
        assertFalse(view.isEnabled());
        assertEquals("60s", view.getText().toString());
        // After 30 s of idling the label reads 30s; 31 more seconds pass the 60 s mark, so the
        // button is enabled again and its original text is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(view.isEnabled());
        assertEquals("Send", view.getText().toString());
        // reset during a running count restores the enabled state and the original text at once.
        view.start();
        view.reset();
        assertTrue(view.isEnabled());
        assertEquals("Send", view.getText().toString());
    }

    @Test
    public void loginRouteGoesToOneKeyLoginWhenTheCapacitySaysSo() {
        // LoginModule.capacity is static, so the previous value is saved here and put back in
        // finally to keep other tests unaffected.
        LoginCapacityConfig before = LoginModule.capacity;
        try {
            // Decoding a config with supportOneKeyLogin set to true should make the login route
            // start OneKeyLoginActivity.
            LoginModule.capacity = Json.Default.decodeFromString(LoginCapacityConfig.Companion.serializer(),
                    "{\"supportOneKeyLogin\":true}");
            ARouter.getInstance().build("/user/login").navigation(app);
            started(OneKeyLoginActivity.class);
        } finally {
            LoginModule.capacity = before;
        }
    }
}
