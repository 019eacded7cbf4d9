/*
 * One process-wide map from a schedule id to its running CountDownTimer. Storing a timer under an
 * id first cancels and drops any timer already stored there, so each id has at most one live
 * countdown. Removing an id also cancels its timer.
 */
package com.melderio.cyvonex.engine.course_detail.fractory;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/** The running card countdowns, one per schedule id. */
public class CountDownTimerManager {
    private static final CountDownTimerManager INSTANCE = new CountDownTimerManager();
    private final Map<String, CountDownTimer> mTimers = new HashMap<>();

    public static CountDownTimerManager getInstance() {
        return INSTANCE;
    }

    public void putCountDownTimer(String scheduleId, CountDownTimer timer) {
        removeCountDownTimer(scheduleId);
        // A null timer acts as a plain remove of that id.
        if (timer != null) {
            mTimers.put(scheduleId, timer);
        }
    }

    public void removeCountDownTimer(String scheduleId) {
        CountDownTimer timer = mTimers.remove(scheduleId);
        if (timer != null) {
            timer.cancel();
        }
    }
}
