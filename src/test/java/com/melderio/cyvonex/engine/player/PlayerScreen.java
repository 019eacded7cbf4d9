/*
 * Opens the video player the way the media lists do, through the /media/playvideo route with a
 * title, a download flag and the video, series and section ids, then gives the tests typed access
 * to its views. The route is resolved to an intent and the activity is built directly with
 * Robolectric. The idle helper advances the main looper's clock so playback and hide timers can be
 * driven in steps.
 */
package com.melderio.cyvonex.engine.player;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.player.controller.VideoActivity;
import com.melderio.cyvonex.engine.player.widget.SpeedIjkVideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The video screen opened the way the media lists open it, and the views the tests read. */
final class PlayerScreen {
    final VideoActivity activity;

    PlayerScreen(String url, boolean canDownload) {
        Postcard postcard = ARouter.getInstance().build("/media/playvideo")
                .withString("videoUrl", url)
                .withString("videoTitle", "Phonics 1")
                .withBoolean("is_need_decode", false)
                .withBoolean("is_can_download", canDownload)
                .withInt("videoId", 7)
                .withInt("seriesCategoryId", 3)
                .withInt("sectionCategoryId", 5);
        // completion fills in the route's destination class and its extras, which the intent below
        // is built from.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
                .putExtras(postcard.getExtras());
        // setup takes the activity through create, start and resume, so the player is attached
        // when the constructor returns.
        activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Running the main looper at once lets tasks posted during startup finish before the first
        // assertion.
        idle(0);
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs everything due in that time; 0
        // just runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    SeekBar videoBar() {
        return activity.findViewById(R.id.video_control_video_seekbar);
    }

    SpeedIjkVideoView player() {
        // The video view is expected as the first child of the container.
        return (SpeedIjkVideoView) ((RelativeLayout) activity.findViewById(R.id.mVideoContainer)).getChildAt(0);
    }

    boolean controlsShown() {
        return view(R.id.video_control_bottom_layout).getVisibility() == View.VISIBLE;
    }

    void click(int id) {
        view(id).performClick();
    }
}
