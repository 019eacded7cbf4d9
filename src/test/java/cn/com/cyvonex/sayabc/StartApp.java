/*
 * Starts the loading screen with the app's startup and the test backend, then prints what it
 * reached for a person to read; nothing is asserted. start builds and sets up the activity and
 * lets queued work run through waitFor. It then prints the backend's URL and served requests, the
 * screen's class and whether it is finishing, and any activity the app started next. Last, it uses
 * collect to walk the screen's view tree and the windows of any showing dialog fragments, and
 * prints every visible non-empty text in the order found.
 */
package cn.com.cyvonex.sayabc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): the real Application, the launch screen, the backend stand-in;
 * prints the screen reached and its visible texts. Not part of the test suite (no "Test" name).
 */
public class StartApp extends AppTest {
    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> true);
        Activity shown = activity;
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // next started screen can be read only once here.
        android.content.Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("backend: " + backend.url() + " served " + backend.requests);
        System.out.println("screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        if (next != null) {
            System.out.println("opened next: " + next.getComponent());
        }
        List<String> texts = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), texts);
        if (shown instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                // A dialog fragment draws in its own window, not under the activity's decor view,
                // so its texts need a walk of their own; a fragment whose dialog has not been
                // created is skipped.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    System.out.println("dialog: " + f.getClass().getSimpleName());
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), texts);
                }
            }
        }
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
    }

    /**
     * Walks depth-first in child order, so texts come out in tree order. A view that is not
     * VISIBLE ends the walk for its whole subtree, so texts inside a GONE or INVISIBLE container
     * are never printed. Buttons count, since they are TextViews.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
