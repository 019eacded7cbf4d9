/*
 * Checks when HWAdEventHelper sends ad events to the backend. This depends on the "CHANNEL"
 * meta-data and on CommonConfig's advertising switch. A sign-in on "honor" with the switch on
 * reaches backend.state.adReports with the user id, an oaid and brand "HONOR". With the switch
 * off, no report request is served. configOff runs after every test so the switch does not carry
 * over into other tests.
 */
package com.melderio.cyvonex.engine.advertising;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.advertising.huawei.HWAdEventHelper;
import com.melderio.cyvonex.engine.advertising.huawei.HWAdEventType;
import com.melderio.cyvonex.engine.business.CommonConfig;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Huawei/Honor store-ad attribution: reported with the device's OAID when channel and config allow. */
public class HuaweiAttributionTest extends AppTest {

    @After
    public void configOff() {
        CommonConfig.putHuaweiAdvertising(false);
    }

    private void channel(String name) {
        // Replacing metaData on the package manager's mutable entry changes the channel the app
        // reads.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", name);
    }

    @Test
    public void honorSignInIsReportedWithTheUserAndOaid() {
        Backend.Account account = backend.state.addAccount("13800000000", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setUserId(app, String.valueOf(account.id));
        channel("honor");
        // ANDROID_ID is set, but the test then checks only that some oaid was sent, not its value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0d11e4b7a3");
        CommonConfig.putHuaweiAdvertising(true);
        HWAdEventHelper.INSTANCE.report(app, HWAdEventType.SIGN_IN);
        // Matching on type "3" through String.valueOf works whether the stored type is a number or
        // a string. The wait covers the report being sent off the test thread.
        waitFor(() -> backend.state.adReports.stream().anyMatch(r -> "3".equals(String.valueOf(r.get("type")))));
        Map<String, Object> report = backend.state.adReports.stream()
                .filter(r -> "3".equals(String.valueOf(r.get("type")))).findFirst().get();
        assertNotNull(report.get("oaid"));
        assertEquals(String.valueOf(account.id), String.valueOf(report.get("userId")));
        assertEquals("HONOR", report.get("brand"));
    }

    @Test
    public void nothingIsReportedWhenTheConfigIsOff() {
        channel("huawei");
        CommonConfig.putHuaweiAdvertising(false);
        HWAdEventHelper.INSTANCE.report(app, HWAdEventType.SIGN_UP);
        // Queued work gets its turn first, so the check below doesn't pass just because the report
        // had not been sent yet.
        waitFor(() -> true);
        assertFalse(backend.served("POST /app/api/advert/report"));
    }
}
