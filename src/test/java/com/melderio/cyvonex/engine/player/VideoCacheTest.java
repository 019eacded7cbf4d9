/*
 * Checks the player's download button together with the DownloadManager behind it, under a faked
 * active network type. On Wi-Fi a click queues the task, the label moves through its running text
 * to the done text, and the cached file is complete. On mobile data a dialog offers the settings,
 * and declining it leaves the task waiting with no request made.
 */
package com.melderio.cyvonex.engine.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.cyvonex.sayabc.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import w6.DownloadManager;
import w6.DownloadTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCacheTest extends AppTest {

    /**
     * Replaces the active network that ConnectivityManager reports with a connected network of the
     * given type, so the player sees Wi-Fi or mobile data.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiTheVideoIsCachedAndTheButtonFollowsTheTask() {
        network(ConnectivityManager.TYPE_WIFI);
        // Each test uses its own video address, so the task state and file checked belong to this
        // test's video only.
        String url = backend.url() + "/media/video/song-wifi.mp4";
        PlayerScreen screen = new PlayerScreen(url, true);
        assertEquals("缓存", screen.text(R.id.video_control_download_txt));

        screen.click(R.id.video_control_download_txt);
        assertEquals("已加入缓存列表", ShadowToast.getTextOfLatestToast());
        assertEquals("正在缓存", screen.text(R.id.video_control_download_txt));
        waitFor(() -> "已缓存".equals(screen.text(R.id.video_control_download_txt)));
        File file = DownloadManager.getInstance().getFile(url);
        // The cached file must hold the whole body served for this address, 64 * 1024 = 65536
        // bytes.
        assertEquals(64 * 1024, file.length());

        // a new player of the same video starts in the done state
        assertEquals("已缓存", new PlayerScreen(url, true).text(R.id.video_control_download_txt));
    }

    @Test
    public void onMobileDataTheTaskWaitsAndTheDialogOffersTheSettings() {
        network(ConnectivityManager.TYPE_MOBILE);
        String url = backend.url() + "/media/video/song-mobile.mp4";
        PlayerScreen screen = new PlayerScreen(url, true);
        screen.click(R.id.video_control_download_txt);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("去设置", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button declines the settings, and idle(0) then runs the posted work so the
        // toast and the task state are set.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        PlayerScreen.idle(0);
        assertEquals("已加入缓存列表, 将在WIFI下缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadTask.STATE_WAITING, DownloadManager.getInstance().getTaskState(url));
        assertEquals("正在缓存", screen.text(R.id.video_control_download_txt));
        // While waiting for Wi-Fi the task must not have fetched the file at all.
        assertFalse(backend.served("GET /media/video/song-mobile.mp4"));
    }
}
