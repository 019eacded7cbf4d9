/*
 * Builds course cards, AI cards and the card guide dialog directly and checks how their buttons
 * depend on status and time. The test class itself is the card click listener and records each
 * callback by name in taps, so assertions on its text show both which callbacks ran and in what
 * order. Time-dependent states use schedule times relative to now and advance the main looper with
 * Robolectric to let countdowns run.
 */
package com.melderio.cyvonex.engine.course_detail;

import android.content.Context;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel;
import com.melderio.cyvonex.engine.course_detail.interfaces.CourseCardClickListener;
import com.melderio.cyvonex.engine.course_detail.widget.AICourseCardViewV2;
import com.melderio.cyvonex.engine.course_detail.widget.CourseCardViewGuideDialog;
import com.melderio.cyvonex.engine.course_detail.widget.CourseCardViewV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseCardsTest implements CourseCardClickListener {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    /**
     * Per-instance and so empty at the start of every test; asserted through toString, as in
     * "[enter, enter]".
     */
    private final List<String> taps = new ArrayList<>();

    @Override
    public void onClickEnterClassRoom(CourseBean courseBean) {
        taps.add("enter");
    }

    @Override
    public void onClickReplayBack(CourseBean courseBean) {
        taps.add("replay");
    }

    @Override
    public void onResourceItemClick(CourseBean courseBean, CourseResourceModel resource, Boolean hasDinoRights) {
        taps.add("resource");
    }

    /**
     * startsIn is milliseconds from now, negative for a past class, and the schedule id is
     * startsIn plus replayStatus, so a card 10 minutes ahead with no replay gets id 600000; the
     * card is placed in a parent, given this test as its listener and bound as a home card.
     */
    private CourseCardViewV2 card(String status, long startsIn, int replayStatus) {
        CourseBean bean = new CourseBean();
        bean.setClassStatus(status);
        bean.setScheduleId(startsIn + replayStatus);
        bean.setScheduleTime(System.currentTimeMillis() + startsIn);
        bean.setReplayStatus(replayStatus);
        CourseCardViewV2 card = new CourseCardViewV2(context);
        new FrameLayout(context).addView(card);
        card.setOnCardClickListener(this);
        card.bindData(bean, 0, CourseCardViewV2.CourseCardType.COURSE_CARD_HOME, 0);
        return card;
    }

    private static String rightText(View card) {
        return ((TextView) card.findViewById(R.id.tv_card_right)).getText().toString();
    }

    @Test
    public void aBookedClassOpensTheClassroomFrom30MinutesBeforeItsStart() {
        // Ten minutes ahead is inside the 30-minute window, so the button is enabled, shows the
        // enter text and calls onClickEnterClassRoom.
        CourseCardViewV2 soon = card("BOOKED", 10 * 60_000L, 0);
        View button = soon.findViewById(R.id.ll_right_Button);
        assertTrue(button.isEnabled());
        assertEquals(context.getString(R.string.config_enter_classroom), rightText(soon));
        button.performClick();
        assertEquals("[enter]", taps.toString());

        // Two hours ahead the button is disabled and shows a countdown; after one second of looper
        // time it reads 01:59 followed by the seconds, and the actual text is the failure message.
        CourseCardViewV2 later = card("BOOKED", 2 * 3600_000L, 0);
        assertFalse(later.findViewById(R.id.ll_right_Button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rightText(later), rightText(later).matches("01:59:\\d\\d"));

        // Forty minutes ahead starts outside the window; after 41 minutes of looper time the same
        // card, without being bound again, accepts the tap and enters.
        CourseCardViewV2 counting = card("BOOKED", 40 * 60_000L, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41));
        counting.findViewById(R.id.ll_right_Button).performClick();
        assertEquals("[enter, enter]", taps.toString());
    }

    @Test
    public void afterClassTheReplayPlaysOrToastsThatItExpired() {
        // After class, replay status 1 calls onClickReplayBack, status 2 only shows the expired
        // toast, and status 0 hides the button.
        card("FINISHED", -3600_000L, 1).findViewById(R.id.ll_right_Button).performClick();
        assertEquals("[replay]", taps.toString());
        card("FINISHED", -3600_000L, 2).findViewById(R.id.ll_right_Button).performClick();
        assertEquals("[replay]", taps.toString());
        assertEquals(context.getString(R.string.config_replay_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card("FINISHED", -3600_000L, 0).findViewById(R.id.ll_right_Button).getVisibility());
    }

    @Test
    public void aLockedAiLessonCannotStartAnUnlockedOneCan() {
        // A locked AI lesson disables its action and shows the lock tips; the callbacks return
        // kotlin.Unit.INSTANCE because the card takes Kotlin function types.
        AICourseCardViewV2 card = new AICourseCardViewV2(context);
        AICourseBean bean = new AICourseBean();
        bean.setStatus(AICourseBean.StatusEnum.LOCK.getValue());
        card.bindData(bean, "test", () -> { taps.add("ai"); return kotlin.Unit.INSTANCE; }, r -> kotlin.Unit.INSTANCE);
        View action = card.findViewById(R.id.ll_ai_right_button);
        assertFalse(action.isEnabled());
        assertEquals(View.VISIBLE, card.findViewById(R.id.lock_tips_container).getVisibility());

        // Binding the same card again with UNLOCK enables the action and shows the detail button,
        // and the action then runs the first callback.
        bean.setStatus(AICourseBean.StatusEnum.UNLOCK.getValue());
        card.bindData(bean, "test", () -> { taps.add("ai"); return kotlin.Unit.INSTANCE; }, r -> kotlin.Unit.INSTANCE);
        assertTrue(action.isEnabled());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_detail).getVisibility());
        action.performClick();
        assertEquals("[ai]", taps.toString());
    }

    @Test
    public void theCardGuideShowsOnlyOnce() {
        // The cut-out rectangle is set before show(); the dismissal after the done tap is posted,
        // so the looper is idled before checking.
        CourseCardViewGuideDialog guide = new CourseCardViewGuideDialog(context);
        guide.transparentRect = new RectF(40, 100, 340, 500);
        guide.show();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.btn_guide_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());

        // A new dialog instance no longer shows, so the first done tap is remembered outside the
        // dialog instance.
        CourseCardViewGuideDialog again = new CourseCardViewGuideDialog(context);
        again.transparentRect = new RectF(40, 100, 340, 500);
        again.show();
        assertFalse(again.isShowing());
    }
}
