/*
 * Robolectric tests of launch ads against a fake backend served by AppTest. One test runs the full
 * start: the loading screen fetches an ad, the image download fills AdvertisingCache, and
 * LaunchAdvertisingActivity opens and follows the link on a click. The others feed
 * AdvertisingCache.setDataList directly to check deduplication by key, rotation, clearing, and
 * retrying a failed download. Before each test, okdownload is re-bound to the current app. After
 * each test, ad support is switched off.
 */
package com.melderio.cyvonex.engine.advertising;

import android.content.Intent;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.data.AdvertisingBean;
import com.melderio.cyvonex.engine.advertising.advertisinglaunch.data.AdvertisingCache;
import com.melderio.cyvonex.engine.advertising.advertisinglaunch.ui.LaunchAdvertisingActivity;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import com.liulishuo.okdownload.OkDownloadProvider;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch ads: fetched at the start, images downloaded into the cache, shown after home. */
public class LaunchAdTest extends AppTest {
    @org.junit.After
    public void adsOff() {
        // Turning both flags off keeps a test that enabled ads from affecting the next one.
        DeviceUtil.setSupportAdvertising(app, false);
        DeviceUtil.setSupportAdvertisingLaunch(app, false);
    }


    private static final String SLOT = "CYVONEX_APP_PARENT_FIRST_SCREEN_AD";

    /**
     * The ad is built through Gson so its fields are filled the same way a parsed answer would
     * fill them. Example: ad("b", null) gives {"key":"b","image":null,"link":"/user/phoneFake"}.
     */
    private AdvertisingBean ad(String key, String image) {
        return new Gson().fromJson("{\"key\":\"" + key + "\",\"image\":" + (image == null ? "null" : "\"" + image + "\"")
                + ",\"link\":\"/user/phoneFake\"}", AdvertisingBean.class);
    }

    @Before
    public void okDownloadProvider() throws Exception {
        // okdownload keeps its engine (and its breakpoint database) in a static: start it on this test's app
        java.lang.reflect.Field singleton = com.liulishuo.okdownload.OkDownload.class.getDeclaredField("singleton");
        // The field is private static, so it must be made accessible before it can be cleared.
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Robolectric creates a manifest's providers only when resolved; okdownload needs its own at start
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
    }

    private List<AdvertisingBean> cached() {
        // getDataList may return null when nothing is cached. Mapping that to an empty list lets
        // the waitFor conditions call isEmpty and size safely.
        List<AdvertisingBean> list = AdvertisingCache.getDataList(app);
        return list == null ? new ArrayList<>() : list;
    }

    private String image(String name) {
        // The image is served by the fake backend under /ad/<name>. A URL whose file is not
        // registered fails to download, which the retry test relies on.
        backend.files.put("/ad/" + name, new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return backend.url() + "/ad/" + name;
    }

    @Test
    public void launchAdIsCachedAtTheStartAndShownAfterHome() {
        Backend.Ad ad = new Backend.Ad();
        ad.key = "summer";
        ad.image = image("summer.png");
        ad.link = "/user/phoneFake";
        ad.position = SLOT;
        backend.state.ads.add(ad);
        // The phone, nickname and password given here are fixtures only. The token issued below is
        // what signs the app in.
        Backend.Account account = backend.state.addAccount("13800000000", null, "secret1");
        account.unpaidUser = false; // trial users get no launch ad
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setDefaulChildId(app, "42");
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        DeviceUtil.setSupportAdvertisingLaunch(app, true);

        // setup runs the loading screen through its lifecycle, which starts the launch-ad fetch
        // checked below.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor(() -> !cached().isEmpty());
        AdvertisingBean cached = cached().get(0);
        assertEquals("summer", cached.getKey());
        // An existing image file shows that the cache entry was written only after the download
        // finished.
        assertTrue(new File(cached.getImageFilePath()).exists());
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            // Each poll drains one started intent and records its class. Other screens start
            // before the ad screen, so the loop keeps collecting until the ad screen appears.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null) started.add(i.getComponent().getClassName());
            return started.contains(LaunchAdvertisingActivity.class.getName());
        });

        // A fresh activity reads the cached ad. The click must finish it and open the ad's link.
        LaunchAdvertisingActivity screen = Robolectric.buildActivity(LaunchAdvertisingActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.iv_launch_ad).performClick();
        assertTrue(screen.isFinishing());
        waitFor(() -> logged("/user/phoneFake"));
    }

    @Test
    public void cacheKeepsOneAdPerKeyWithAnImageAndShowsThemInTurn() {
        List<AdvertisingBean> list = new ArrayList<>();
        list.add(ad("a", image("a.png")));
        // The four ads cover a repeated key a, an ad with no image and a normal ad c. Only the
        // first a and c should survive, giving a size of 2.
        list.add(ad("a", image("a2.png")));
        list.add(ad("b", null));
        list.add(ad("c", image("c.png")));
        AdvertisingCache.setDataList(app, list);
        waitFor(() -> cached().size() == 2);
        assertEquals(2, cached().size());
        // The second a was never requested, so duplicates are dropped before any download starts.
        assertFalse(backend.served("GET /ad/a2.png"));
        // getAdversInfo rotates through the cache. With [a, c] the calls return a, c, then a
        // again.
        assertEquals("a", AdvertisingCache.getAdversInfo(app).getKey());
        assertEquals("c", AdvertisingCache.getAdversInfo(app).getKey());
        assertEquals("a", AdvertisingCache.getAdversInfo(app).getKey());

        // the same answer again downloads nothing; an empty one clears the cache 2 s later
        int served = backend.requests.size();
        AdvertisingCache.setDataList(app, list);
        waitFor(() -> true);
        assertEquals(served, backend.requests.size());
        AdvertisingCache.setDataList(app, new ArrayList<>());
        // Right after the empty answer the old ads are still there, because clearing is delayed.
        assertEquals(2, cached().size());
        waitFor(() -> "".equals(AdvertisingCache.getFileInfo(app)));
        assertNull(AdvertisingCache.getAdversInfo(app));
    }

    @Test
    public void anImageThatFailedIsFetchedAgainWhenTheSameAnswerComesBack() {
        List<AdvertisingBean> list = new ArrayList<>();
        // This URL has no registered file yet, so the first download fails.
        list.add(ad("late", backend.url() + "/ad/late.png"));
        AdvertisingCache.setDataList(app, list);
        // After the failure the origin info is empty, so a later identical answer is not treated
        // as already handled.
        waitFor(() -> backend.served("GET /ad/late.png") && "".equals(AdvertisingCache.getOriginInfo(app)));
        assertTrue(cached().isEmpty());

        image("late.png");
        // The same list now downloads, unlike the repeat answer in the previous test, which
        // fetched nothing.
        AdvertisingCache.setDataList(app, list);
        waitFor(() -> !cached().isEmpty());
        assertEquals("late", cached().get(0).getKey());
    }

    @Test
    public void withoutACachedAdTheLaunchScreenCloses() {
        // With nothing cached, the ad screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(LaunchAdvertisingActivity.class).setup().get().isFinishing());
    }
}
