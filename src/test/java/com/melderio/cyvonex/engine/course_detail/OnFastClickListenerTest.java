package com.melderio.cyvonex.engine.course_detail;

import android.view.View;

import com.melderio.cyvonex.engine.course_detail.interfaces.OnFastClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnFastClickListenerTest {

    /** Waits out the gate (it reads the wall clock). */
    public static void pastGate() {
        try {
            Thread.sleep(1250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
        pastGate();
        a.performClick();
        a.performClick();
        b.performClick();   // one clock for all listeners
        assertEquals(1, calls.get());
        pastGate();
        b.performClick();
        assertEquals(2, calls.get());
    }
}
