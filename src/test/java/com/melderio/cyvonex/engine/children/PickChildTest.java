/*
 * Covers the child picker: marking the default child, returning or saving a pick, the empty state,
 * and the panel for AI lessons waiting to be allotted. Children and lessons are seeded in the
 * backend before the screen opens, either from the loading screen on a tablet-width config or
 * through /user/childlist. Each child is a plain row in a LinearLayout: index 0 is the clickable
 * part and index 1 is the check mark, and item() and mark() read them by position.
 */
package com.melderio.cyvonex.engine.children;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.children.activity.PickChildActivity;
import com.melderio.cyvonex.engine.children.addchild.ChildCreateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickChildTest extends ChildrenAppTest {

    private static View item(PickChildActivity activity, int index) {
        return ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(index);
    }

    /** The check icon under a drawn child. */
    private static View mark(PickChildActivity activity, int index) {
        // Relies on the row's child order; a change to the row layout breaks this lookup.
        return ((LinearLayout) item(activity, index)).getChildAt(1);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aPadWithoutDefaultChildPicksOneThatBecomesTheDefault() {
        Backend.Account account = signIn();
        backend.state.addChild(account, "Amy", "2018-01-02", 1, "a.png");
        Backend.Child bob = backend.state.addChild(account, "Bob", "2017-03-04", 0, "b.png");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Lets the loading screen finish its work and start the picker before follow() looks for
        // that intent.
        waitFor(() -> true);
        PickChildActivity activity = follow(PickChildActivity.class);
        LinearLayout container = activity.findViewById(R.id.container);
        waitFor(() -> container.getChildCount() == 2);
        // No default child is saved, so the first row has no mark.
        assertEquals(View.INVISIBLE, mark(activity, 0).getVisibility());
        TextView name = item(activity, 1).findViewById(R.id.name);
        assertEquals("Bob", name.getText().toString());

        ((LinearLayout) item(activity, 1)).getChildAt(0).performClick();
        // On this path the pick is saved as the default child, and the home route opens
        // afterwards.
        assertEquals(String.valueOf(bob.id), AccountManager.getInstance(app).getDefaultChild());
        assertTrue(activity.isFinishing());
        waitFor(() -> routeOpened("/app/home"));
    }

    @Test
    public void theDefaultChildIsMarkedAndAPickIsReturnedToTheCaller() {
        Backend.Account account = signIn();
        Backend.Child amy = backend.state.addChild(account, "Amy", "2018-01-02", 1, "a.png");
        backend.state.addChild(account, "Bob", "2017-03-04", 0, "b.png");
        AccountManager.getInstance(app).saveDefaultChild(String.valueOf(amy.id));
        // requestCode 7 goes in with the route and comes back below as the result code.
        ARouter.getInstance().build("/user/childlist").withInt("requestCode", 7).navigation();
        PickChildActivity activity = follow(PickChildActivity.class);
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.container)).getChildCount() == 2);
        assertEquals(View.VISIBLE, mark(activity, 0).getVisibility());
        assertEquals(View.INVISIBLE, mark(activity, 1).getVisibility());

        ((LinearLayout) item(activity, 1)).getChildAt(0).performClick();
        assertEquals(7, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutChildrenTheEmptyViewLeadsToCreatingOne() {
        signIn();
        PickChildActivity activity = open("/user/childlist", PickChildActivity.class);
        // An account with no children gets the empty view instead of rows.
        waitFor(() -> activity.findViewById(R.id.change_kid_null_parent).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.change_kid_null_add_btn).performClick();
        follow(ChildCreateActivity.class);
    }

    @Test
    public void aWaitingLessonIsAllottedToTheChosenChild() {
        Backend.Account account = signIn();
        Backend.Child amy = backend.state.addChild(account, "Amy", "2018-01-02", 1, "a.png");
        // A lesson not yet allotted, which is what makes the panel appear.
        Backend.Equity equity = backend.state.addEquity(account, "AI English L1");
        PickChildActivity activity = open("/user/childlist", PickChildActivity.class);
        View panel = activity.findViewById(R.id.vkg_children_ai_lesson_layout);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("AI English L1", ((TextView) activity.findViewById(R.id.vkg_children_ai_lesson_text_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.vkg_children_ai_lesson_recy);
        View study = activity.findViewById(R.id.vkg_children_ai_lesson_text_study);
        // Study stays disabled until a child is chosen in the panel's list.
        assertFalse(study.isEnabled());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(study.isEnabled());
        study.performClick();
        // The backend record changes to ALLOTTED, with amy's id as the student.
        waitFor(() -> equity.status == Backend.Equity.ALLOTTED);
        assertEquals(amy.id, equity.studentId);
        waitFor(() -> activity.getString(R.string.ai_lesson_allocation_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLessonNoChildCanTakeIsPutOffWithTheKnowButton() {
        Backend.Account account = signIn();
        Backend.Child amy = backend.state.addChild(account, "Amy", "2018-01-02", 1, "a.png");
        Backend.Equity held = backend.state.addEquity(account, "AI English L1");
        // The first lesson is already allotted to amy, so the second has no child left to take it,
        // and the know button is shown.
        held.status = Backend.Equity.ALLOTTED;
        held.studentId = amy.id;
        Backend.Equity second = backend.state.addEquity(account, "AI English L1");
        PickChildActivity activity = open("/user/childlist", PickChildActivity.class);
        View know = activity.findViewById(R.id.vkg_children_ai_lesson_text_know);
        waitFor(() -> know.getVisibility() == View.VISIBLE);

        know.performClick();
        waitFor(() -> activity.findViewById(R.id.vkg_children_ai_lesson_layout).getVisibility() == View.GONE);
        // Know puts the second lesson off in the backend, and the panel is hidden.
        assertEquals(Backend.Equity.PUT_OFF, second.status);
    }
}
