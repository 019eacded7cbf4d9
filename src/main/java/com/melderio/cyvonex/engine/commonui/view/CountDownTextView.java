/*
 * start() saves the current label, disables the view and runs a CountDownTimer that rewrites the
 * text every second. reset() cancels the timer, restores the saved label and enables the view
 * again. reset() also runs when the timer finishes and when the view leaves its window. The timer
 * field doubles as the running flag.
 */
package com.melderio.cyvonex.engine.commonui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A send-code button: after start() it shows the seconds left and stays disabled until the time is up or reset(). */
public class CountDownTextView extends AppCompatTextView {
    private long countDownMillis = 60_000L;
    private CountDownTimer timer;
    private CharSequence normalText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownMillis(long millis) {
        countDownMillis = millis;
    }

    public void start() {
        // A second start() while running is ignored, so the saved label is never overwritten with
        // countdown text.
        if (timer != null) return;
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(countDownMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0s while time remains: 59001 ms left gives
                // 60s, and 1000 ms gives 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        // Sets the full count before the first tick: 60000 ms shows 60s.
        setText(countDownMillis / 1000 + "s");
        timer.start();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The label is restored only when a countdown had replaced it, but the view is enabled
            // again in every case.
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the timer from ticking against a detached view.
        reset();
    }
}
