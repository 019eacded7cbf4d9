/*
 * Drives the browser screen's JavaScript bridge straight from JUnit. Each test opens the browser
 * route through ARouter and takes the page's HyperWebView. It then calls bridge methods by module
 * and method name, the way a page script would. A subscriber that catches every type records what
 * the bridge posts to the default EventBus, so the assertions read events by their position in
 * that list. Registering in setUp and unregistering in tearDown bracket each test so no recorder
 * from an earlier test stays on the bus.
 */
package com.melderio.cyvonex.engine.web;

import cn.com.cyvonex.sayabc.AppTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.melderio.cyvonex.engine.VKGHybridWebView.R;
import com.melderio.cyvonex.engine.web.bean.ConfigRecode;
import com.melderio.cyvonex.engine.web.bean.Heartbeat;
import com.melderio.cyvonex.engine.web.bean.ResetAudio;
import com.melderio.cyvonex.engine.web.bean.StartRecode;
import com.melderio.cyvonex.engine.web.bean.StartVad;
import com.melderio.cyvonex.engine.web.bean.StopRecode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page in the browser calls the "ipadcommon" and "speecheva" modules; their events reach EventBus. */
public class JsBridgeTest extends AppTest {

    /**
     * Subscribes to Object, so every event of any type lands here in posting order. The tests
     * index into events, so any extra event posted between calls would shift the positions they
     * expect.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            events.add(event);
        }
    }

    private final Recorder recorder = new Recorder();
    private HyperWebView web;

    @Before
    public void openPage() {
        // Registered before navigation so nothing the bridge posts after the page opens is missed.
        EventBus.getDefault().register(recorder);
        // navigation only requests the start. BrowserActivityTest.launchStarted then takes that
        // started screen, so these two calls must stay in this order.
        ARouter.getInstance().build("/app/browser").withString("url", "https://pages.example/eval").navigation(app);
        web = BrowserActivityTest.launchStarted(app).findViewById(R.id.web_view);
    }

    @After
    public void stopRecording() {
        // Without this the default bus keeps this test's recorder and goes on delivering to it
        // after the test ends.
        EventBus.getDefault().unregister(recorder);
    }

    /**
     * Finds the object registered under the module name and calls it with the fixed callback id
     * "cb1". The boolean is the bridge's own answer, and for an unknown method it is false.
     */
    private boolean call(String module, String method, String args) {
        return ((HyperWebView.Bridge) shadowOf(web).getJavascriptInterface(module)).call(method, args, "cb1");
    }

    @Test
    public void ipadcommonPostsHeartbeatToastsAndRoutes() {
        // The heartbeat message is expected as "from h5:" followed by the reftest value, so "ping"
        // becomes "from h5:ping".
        assertTrue(call("ipadcommon", "postHeartbeat", "{\"reftest\":\"ping\"}"));
        assertEquals("from h5:ping", ((Heartbeat) recorder.events.get(0)).getMessage());
        call("ipadcommon", "toast", "{\"msg\":\"Well done\"}");
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());
        // ipadRouter starts the screen for the given route path. nextStarted reads that start and
        // expects the about screen's class.
        call("ipadcommon", "ipadRouter", "{\"route\":\"/app/about\"}");
        assertEquals("com.melderio.cyvonex.engine.mine.activity.AboutActivity",
                BrowserActivityTest.nextStarted(app).getComponent().getClassName());
        // A method the module does not know returns false instead of throwing.
        assertFalse(call("ipadcommon", "noSuchMethod", "{}"));
    }

    @Test
    public void speechevaPostsRecorderEvents() {
        // Six calls are expected to post six events in call order. The checks below use positions
        // 0 to 5 and rely on exactly one event per call.
        call("speecheva", "config", "{\"cfgInfo\":\"{}\",\"type\":\"word\",\"evalMode\":\"1\"}");
        call("speecheva", "start", "{\"reftest\":\"apple\",\"type\":\"word\",\"evalMode\":\"1\"}");
        call("speecheva", "stop", "{}");
        call("speecheva", "reset", "{}");
        // The times arrive as strings in seconds and are expected in milliseconds: 0.5 becomes
        // 500, 1.5 becomes 1500 and 60 becomes 60000. The key vadSensivity is spelled the way the
        // bridge reads it.
        call("speecheva", "vad_start", "{\"vadSensivity\":\"0.5\",\"vadDuration\":\"1.5\",\"maxRecordDuration\":\"60\",\"audioFormat\":\"mp3\"}");
        call("speecheva", "vad_stop", "{}");
        List<Object> e = recorder.events;
        assertEquals("word", ((ConfigRecode) e.get(0)).getType());
        assertEquals("apple", ((StartRecode) e.get(1)).getReftest());
        // stop and vad_stop post the same StopRecode type, and only isVad tells them apart.
        assertFalse(((StopRecode) e.get(2)).isVad());
        assertTrue(e.get(3) instanceof ResetAudio);
        StartVad vad = (StartVad) e.get(4);
        assertEquals(500, vad.getSensitivity());
        assertEquals(1500, vad.getDuration());
        assertEquals(60000, vad.getMaxDuration());
        assertEquals("mp3", vad.getAudioFormat());
        assertTrue(((StopRecode) e.get(5)).isVad());
    }

    @Test
    public void vadStartWithUnreadableTimesPostsNothing() {
        // A sensitivity that cannot be read as a number makes the whole call post nothing, even
        // though the other fields are valid.
        call("speecheva", "vad_start", "{\"vadSensivity\":\"soon\",\"vadDuration\":\"1\",\"maxRecordDuration\":\"2\",\"audioFormat\":\"mp3\"}");
        assertTrue(recorder.events.isEmpty());
    }
}
