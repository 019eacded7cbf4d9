/*
 * Drives the video player screen opened by PlayerScreen against videos the test backend serves,
 * moving the main looper's clock instead of waiting in real time. The tests cover the overlay
 * texts, the result the player hands back on Back, pausing, seeking, the volume panel, the speed
 * cycle, the auto-hide of the controls, the end-of-video replay and a video that cannot start.
 * Times on screen are minutes and seconds of a position in milliseconds, and the seek bar runs
 * from 0 to 1000 over the video's length.
 */
package com.melderio.cyvonex.engine.player;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.com.cyvonex.sayabc.AppTest;

import org.junit.Test;

import static com.melderio.cyvonex.engine.player.PlayerScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayerTest extends AppTest {

    @Test
    public void playsWithOverlayAndBackReturnsTheResultTheListsRead() {
        PlayerScreen screen = new PlayerScreen(backend.url() + "/media/video/phonics1.mp4", false);
        assertTrue(screen.controlsShown());
        assertEquals("Phonics 1", screen.text(R.id.video_control_title_text));
        // minutes are not wrapped into hours
        assertEquals("62:05", screen.text(R.id.video_control_total_time_text));
        assertEquals("1.0X", screen.text(R.id.video_control_speed_text));
        assertEquals(View.GONE, screen.view(R.id.video_control_download_txt).getVisibility());

        // Thirty seconds of playback; clicking the container brings the hidden controls back so
        // the current time and the bar can be read.
        idle(30_000);
        screen.click(R.id.mVideoContainer);
        int position = screen.player().getCurrentPosition();
        assertEquals("00:30", screen.text(R.id.video_control_current_time_text));
        // Bar progress is the position scaled to 1000 with integer division: 30_000 ms gives
        // 30_000_000 / 3_725_000 = 8.
        assertEquals(1000L * position / 3_725_000, screen.videoBar().getProgress());

        // Back is consumed by the activity, which finishes with RESULT_OK and puts the length, the
        // current position and the three ids from PlayerScreen into the result.
        assertTrue(screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(screen.activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        Intent result = shadowOf(screen.activity).getResultIntent();
        // 3_725_000 ms is 62 minutes 5 seconds, the 62:05 shown as the total time.
        assertEquals(3_725_000L, result.getLongExtra("duration", 0));
        assertEquals(position, result.getLongExtra("currentPosition", 0));
        assertEquals(7, result.getIntExtra("videoId", 0));
        assertEquals(3, result.getIntExtra("seriesCategoryId", 0));
        assertEquals(5, result.getIntExtra("sectionCategoryId", 0));
    }

    @Test
    public void pauseSeekAndVolumePanel() {
        PlayerScreen screen = new PlayerScreen(backend.url() + "/media/video/phonics2.mp4", false);
        // The first click on the play button pauses, since playback has already started on open.
        screen.click(R.id.video_control_play_button);
        assertFalse(screen.player().isPlaying());
        int paused = screen.player().getCurrentPosition();
        idle(10_000);
        // Ten seconds on a paused player must leave the position unchanged.
        assertEquals(paused, screen.player().getCurrentPosition());

        SeekBar.OnSeekBarChangeListener bar = shadowOf(screen.videoBar()).getOnSeekBarChangeListener();
        bar.onStartTrackingTouch(screen.videoBar());
        // The seek goes through start tracking, setProgress and stop tracking: 500 of 1000 is half
        // of 3_725_000 ms, 1_862_500 ms, shown as 31:02 with the half second dropped.
        screen.videoBar().setProgress(500);
        bar.onStopTrackingTouch(screen.videoBar());
        assertEquals(1_862_500, screen.player().getCurrentPosition());
        assertEquals("31:02", screen.text(R.id.video_control_current_time_text));

        screen.click(R.id.video_control_play_button);
        assertTrue(screen.player().isPlaying());

        screen.click(R.id.video_control_voice_icon);
        assertEquals(View.VISIBLE, screen.view(R.id.voice_control_container).getVisibility());
        screen.click(R.id.video_control_voice_icon);
        assertEquals(View.GONE, screen.view(R.id.voice_control_container).getVisibility());
    }

    @Test
    public void speedCyclesAndDrivesThePlayersClock() {
        PlayerScreen screen = new PlayerScreen(backend.url() + "/media/video/phonics3.mp4", false);
        // Each click moves to the next speed, wrapping from 2.0X to 0.75X and back to 1.0X.
        String[] labels = {"1.25X", "1.5X", "2.0X", "0.75X", "1.0X"};
        for (String label : labels) {
            screen.click(R.id.video_control_speed_text);
            assertEquals(label, screen.text(R.id.video_control_speed_text));
        }
        // Three more clicks leave the speed at 2.0X, so ten seconds of clock advance the position
        // by 20_000 ms.
        screen.click(R.id.video_control_speed_text);
        screen.click(R.id.video_control_speed_text);
        screen.click(R.id.video_control_speed_text);
        int before = screen.player().getCurrentPosition();
        idle(10_000);
        assertEquals(before + 20_000, screen.player().getCurrentPosition());
    }

    @Test
    public void controlsHideFiveSecondsAfterTheLastTouchButNotWhileDragging() {
        PlayerScreen screen = new PlayerScreen(backend.url() + "/media/video/phonics4.mp4", false);
        // The controls stay for five seconds after opening: still shown at 4.9 s, hidden by 5.1 s.
        idle(4_900);
        assertTrue(screen.controlsShown());
        idle(200);
        assertFalse(screen.controlsShown());

        screen.click(R.id.mVideoContainer);
        SeekBar.OnSeekBarChangeListener bar = shadowOf(screen.videoBar()).getOnSeekBarChangeListener();
        // While the bar is being dragged the controls stay even after a minute; after the release
        // the same 4.9 s and 5.1 s split is checked again.
        bar.onStartTrackingTouch(screen.videoBar());
        idle(60_000);
        assertTrue(screen.controlsShown());
        bar.onStopTrackingTouch(screen.videoBar());
        idle(4_900);
        assertTrue(screen.controlsShown());
        idle(200);
        assertFalse(screen.controlsShown());
    }

    @Test
    public void theEndShowsReplayAndPlayStartsAgain() {
        PlayerScreen screen = new PlayerScreen(backend.url() + "/media/video/phonics5.mp4", false);
        // Idling the full length, 3_725_000 ms, runs the video to its end, where the controls and
        // the replay button show and the current time equals the total.
        idle(3_725_000);
        assertFalse(screen.player().isPlaying());
        assertTrue(screen.controlsShown());
        assertEquals(View.VISIBLE, screen.view(R.id.replay_control_play_button).getVisibility());
        assertEquals("62:05", screen.text(R.id.video_control_current_time_text));
        screen.click(R.id.replay_control_play_button);
        assertTrue(screen.player().isPlaying());
        // Replay restarts from the beginning, so the position is under one second.
        assertTrue(screen.player().getCurrentPosition() < 1_000);
    }

    @Test
    public void aVideoThatCannotPlayLeavesTheBackButton() {
        // An empty address cannot play: the loading view is gone, the back button is shown, and
        // clicking it finishes the screen.
        PlayerScreen screen = new PlayerScreen("", false);
        assertEquals(View.VISIBLE, screen.view(R.id.video_back_container).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.video_loading_layout).getVisibility());
        screen.click(R.id.video_back_container);
        assertTrue(screen.activity.isFinishing());
    }
}
