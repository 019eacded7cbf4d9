/*
 * Base class for Robolectric tests. Before each test, it starts a BackendServer, writes a
 * preferences file so the app's host_drone setting holds the backend's URL, and then obtains the
 * lazily created Application. After each test, the backend stops and ARouter's static start state
 * is reset, so the next test's Application can start it again. Helpers drive the main looper until
 * a condition holds, find activities that were started and search the captured log.
 */
package cn.com.cyvonex.sayabc;

import android.app.Application;
import android.os.Looper;

import backend.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the real Application from the manifest, the backend stand-in started
 * for each test and the app pointed at it through the "host_drone" setting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    protected BackendServer backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start();
        // The setting is in place before the Application starts (it is created lazily, on first
        // use), so the start's own calls already go to the stand-in.
        Path prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("cn.com.cyvonex.sayabc-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        // share_data.xml is written as a complete XML map holding only host_drone, replacing any
        // earlier content of that file.
        Files.write(prefs.resolve("share_data.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
                + "<map><string name=\"host_drone\">" + backend.url() + "</string></map>\n").getBytes(StandardCharsets.UTF_8));
        // Clearing the captured log here means logged() sees only lines from this test.
        ShadowLog.clear();
        app = RuntimeEnvironment.getApplication();
        // a device with free storage (Robolectric reports none unless told), for the downloads
        ShadowStatFs.registerStats(app.getDataDir(), 25_600, 25_600, 25_600);
        ARouter.openLog();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        resetRouter();
    }

    /** ARouter keeps its start in statics; each test's Application starts it anew. */
    private static void resetRouter() throws Exception {
        // Both the public facade and its internal class keep a static hasInit flag. Each flag is
        // set back to false through reflection, and the Warehouse tables are cleared, so the next
        // start is not treated as already done.
        for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = c.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 seconds of wall-clock time. Each round advances the main looper 20 ms,
        // checks the condition, then sleeps 20 ms so the backend threads can run.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, which ends the test.
        fail("condition not met in time");
    }

    /**
     * Activities found so far. Draining moves them out of Robolectric's queue, so each start is
     * recorded once and both lookups see the same starts.
     */
    private final java.util.List<android.content.Intent> startedScreens = new java.util.ArrayList<>();

    private void drainStarted() {
        android.content.Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Implicit intents, which have no component, are dropped.
            if (next.getComponent() != null) {
                startedScreens.add(next);
            }
        }
    }

    /** True once a screen whose class name ends with the name was started (e.g. "PhoneHomeActivity"). */
    protected boolean started(String name) {
        drainStarted();
        // Matching after a dot makes the simple name match exactly; for example, "HomeActivity"
        // does not match PhoneHomeActivity. Matches stay in the list.
        return startedScreens.stream().anyMatch(i -> i.getComponent().getClassName().endsWith("." + name));
    }

    /**
     * Waits until the app starts a screen of this class (routes run their interceptors on a worker
     * first) and returns the intent it was started with.
     */
    protected android.content.Intent started(Class<?> screen) {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor(() -> {
            drainStarted();
            for (android.content.Intent i : startedScreens) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    // The match is removed so a later call waits for a new start of the same
                    // class; returning at once keeps the loop from walking the changed list.
                    startedScreens.remove(i);
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** True once a line containing the text was logged. */
    protected static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
