/*
 * Checks the shared activity and fragment bases that the app's startup wires up. SuperActivity
 * puts a DispatchDrawWrapView at the content root, with base_parent_view holding childView. It
 * logs create, resume, first draw, pause and destroy as "event ClassName", which logged searches
 * for. BaseAppCompatActivity logs the same and keeps an isDestroyed flag, and BaseTabFragment logs
 * shown and hidden. Each test builds a minimal subclass, so the entries carry its simple name, and
 * drives it through Robolectric's lifecycle.
 */
package com.cyvonex.app.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import cn.com.cyvonex.sayabc.AppTest;

import com.cyvonex.app.framework.activity.BaseAppCompatActivity;
import com.cyvonex.app.framework.activity.SuperActivity;
import com.cyvonex.app.framework.fragment.BaseTabFragment;
import com.cyvonex.app.framework.view.DispatchDrawWrapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import startup.Initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FrameworkTest extends AppTest {

    public static class Screen extends SuperActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1);
        }
    }

    public static class CompatScreen extends BaseAppCompatActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme goes in before super.onCreate so it is in place when AppCompat
            // builds its decor; AppCompat refuses to work without a Theme.AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new View(this));
        }
    }

    public static class Tab extends BaseTabFragment {
    }

    /**
     * Setup alone does not draw here. This idles the main looper for posted work, then draws the
     * decor into a 10x10 bitmap, which runs dispatchDraw once and triggers the first-draw report.
     */
    private static void draw(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theAppsStartRunsTheFrameworkComponent() {
        // The Application the test run created is the one Initializer holds, which shows the
        // framework component was started with it.
        assertSame(app, Initializer.getApplication());
    }

    @Test
    public void aFrameworkScreenReportsItsLifecycleAndFirstDraw() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Whatever is passed to setContentView ends up as childView, the first child of
        // base_parent_view, inside the wrapper at the content root.
        assertTrue(content.getChildAt(0) instanceof DispatchDrawWrapView);
        LinearLayout parent = screen.findViewById(R.id.base_parent_view);
        assertSame(screen.childView, parent.getChildAt(0));
        assertTrue(logged("onActivityCreate Screen"));
        assertTrue(logged("onActivityResume Screen"));
        // Nothing has been drawn after setup, so onDrawEnd must not be logged until draw runs.
        assertFalse(logged("onDrawEnd Screen"));
        draw(screen);
        assertTrue(logged("onDrawEnd Screen"));
        controller.pause().stop().destroy();
        assertTrue(logged("onActivityPause Screen"));
        assertTrue(logged("onActivityDestroy Screen"));
    }

    @Test
    public void anAppCompatFrameworkScreenKeepsItsDestroyedFlag() {
        ActivityController<CompatScreen> controller = Robolectric.buildActivity(CompatScreen.class).setup();
        draw(controller.get());
        assertTrue(logged("onDrawEnd CompatScreen"));
        // The flag is false while the screen is live and true once the controller has destroyed
        // it.
        assertFalse(controller.get().isDestroyed);
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed);
        assertTrue(logged("onActivityDestroy CompatScreen"));
    }

    @Test
    public void aTabReportsShownAndHiddenFromResumeAndTheVisibleHint() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab tab = new Tab();
        // commitNow attaches the tab to an already resumed host at once, and its resume logs
        // onTabShow. Clearing the visible hint then logs onTabHide. getPageName gives the simple
        // class name here.
        host.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        assertTrue(logged("onTabShow Tab"));
        assertFalse(logged("onTabHide Tab"));
        tab.setUserVisibleHint(false);
        assertTrue(logged("onTabHide Tab"));
        assertEquals("Tab", tab.getPageName());
    }
}
