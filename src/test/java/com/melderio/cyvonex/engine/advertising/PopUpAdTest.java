/*
 * Checks the pop-up ad flow. Starting the home screen makes the first request, and each
 * AdvertisingImpl.upPop call fetches "POP_UP" ads for the signed-in user. It shows an
 * AdvertisingDialog for a key not yet shown today. Once both keys have been shown, a further upPop
 * still makes requests but opens no dialog. ad registers one backend ad per key, and adsOff
 * switches both advertising flags off after each test.
 */
package com.melderio.cyvonex.engine.advertising;

import android.app.Dialog;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.data.AdvertisingImpl;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.ui.AdvertisingDialog;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;
import com.melderio.cyvonex.engine.utils.DeviceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Pop-up ads: each key once a day per user, the next unseen one on the next call. */
public class PopUpAdTest extends AppTest {
    @org.junit.After
    public void adsOff() {
        DeviceUtil.setSupportAdvertising(app, false);
        DeviceUtil.setSupportAdvertisingLaunch(app, false);
    }


    private void ad(String key) {
        Backend.Ad ad = new Backend.Ad();
        ad.key = key;
        ad.image = backend.url() + "/" + key + ".png";
        ad.link = "/user/phoneFake";
        ad.position = "POP_UP";
        backend.state.ads.add(ad);
    }


    @Test
    public void eachAdShowsOnceThenNoneUntilTheDayIsOver() {
        Backend.Account account = backend.state.addAccount("13800000000", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        // The user id is stored along with the token, since the record of ads seen today is kept
        // per user.
        UserInfoPreferences.setUserId(app, String.valueOf(account.id));
        DeviceUtil.setSupportAdvertising(app, true);
        ad("a");
        ad("b");
        Robolectric.buildActivity(PhoneHomeActivity.class).setup(); // the home asks for the first one
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvertisingDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        // The first dialog is closed with its cancel button and the second by dismiss, so both
        // ways of closing lead on to the next step.
        first.findViewById(R.id.activity_button_cancel).performClick();
        // Counting requests here lets the last upPop be waited on: two more requests show it ran,
        // even though no dialog appears.
        int calls = backend.requests.size();
        new AdvertisingImpl().upPop();
        // The second ad opens a new dialog instance, so the wait compares identity, not type.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        second.dismiss();
        new AdvertisingImpl().upPop();
        waitFor(() -> backend.requests.size() >= calls + 2);
        waitFor(() -> true);
        // After both keys have been shown, the latest dialog is still the second one, and exactly
        // two ad dialogs were ever shown.
        assertSame(second, ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdvertisingDialog).count());
    }
}
