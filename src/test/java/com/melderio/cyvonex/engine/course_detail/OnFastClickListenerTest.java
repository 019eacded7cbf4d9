/*
 * Checks the fast-click guard: an OnFastClickListener passes a click on to onNoFastClick only when
 * 1200 ms have passed since the last accepted click, and one clock serves all listener instances.
 * Its helpers tick and pastGate are also used by other tests before clicks that go through the
 * guard.
 */
package com.melderio.cyvonex.engine.course_detail;

import android.os.Looper;
import android.view.View;

import com.melderio.cyvonex.engine.course_detail.interfaces.OnFastClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnFastClickListenerTest {

    /** Lets time pass on both clocks the gate may read (the wall clock, Robolectric's). */
    public static void tick(long ms) {
        // Advances Robolectric's main looper clock and then sleeps for the same real time, so
        // either clock the gate reads moves forward by ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep would leave the wall clock short of ms, so the test fails
            // instead of carrying on.
            throw new AssertionError(e);
        }
    }

    /** Waits out the gate. */
    public static void pastGate() {
        // 1250 ms is 50 ms more than the 1200 ms window.
        tick(1250);
    }

    @Test
    public void aSecondClickWithin1200msIsDroppedForEveryListener() {
        AtomicInteger calls = new AtomicInteger();
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                calls.incrementAndGet();
            }
        });
        b.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                calls.incrementAndGet();
            }
        });
        // The last accepted click is shared across tests, so a recent click elsewhere could still
        // hold the gate closed.
        pastGate();
        a.performClick();
        tick(50);
        // 50 ms after the accepted click, this one is dropped, and b at 100 ms is dropped too
        // despite being a different listener, which leaves one call.
        a.performClick();
        tick(50);
        b.performClick();   // one clock for all listeners
        assertEquals(1, calls.get());
        // After waiting out the gate, b's click is accepted, giving two calls.
        pastGate();
        b.performClick();
        assertEquals(2, calls.get());
    }
}
