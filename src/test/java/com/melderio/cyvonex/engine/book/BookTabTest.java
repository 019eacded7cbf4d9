/*
 * Robolectric tests of the book tab on the home screen (HomeTestBase) for an account with two
 * children and a class teacher, served by the fake backend's BookRoutes and WebMineRoutes. Screen
 * state is read through texts, which lays out the book list tall enough to bind every row and then
 * collects the visible TextViews. The child and course pickers are found in the fragment's child
 * FragmentManager by their tags "Select children" and "Select Course". Pages reached through
 * /app/browser are checked from the started intent, after browserRoute points that route at a
 * plain activity.
 */
package com.melderio.cyvonex.engine.book;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.BookRoutes;
import backend.WebMineRoutes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.book.fragment.BookPhoneHomeFragment;
import com.melderio.cyvonex.engine.book.fragment.BookPhoneHomeFragment_GeneratedInjector;
import com.melderio.cyvonex.engine.book.fragment.BookSelectChildFragment;
import com.melderio.cyvonex.engine.book.fragment.BookSelectCourseFragment;
import com.melderio.cyvonex.engine.book.viewmodels.BookClassModel;
import com.melderio.cyvonex.engine.commonui.view.VKSmartRefreshLayout;
import com.melderio.cyvonex.engine.home.HomeTestBase;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;
import com.melderio.cyvonex.engine.utils.QuickClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book tab (/app/book) on the home's bottom bar, for a family of two children. */
public class BookTabTest extends HomeTestBase {
    /**
     * Fixture children. The first one added is the child the tab shows after opening, as the first
     * test asserts.
     */
    private Backend.Child amy;
    private Backend.Child ben;
    /**
     * Set by show, and read by texts and view.
     */
    private BookPhoneHomeFragment fragment;

    @Before
    public void family() throws Exception {
        // the fast-click gate remembers the last resume in a static: a new test starts afresh
        Field last = QuickClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Backend.Account account = signIn("13800000007");
        amy = backend.state.addChild(account, "Amy");
        // A grade source marks the first child as graded, which allows booking. The ungraded-child
        // test clears it to get the level-test toast instead.
        amy.gradeSource = "CT";
        ben = backend.state.addChild(account, "Ben");
        account.realPaidUser = true; // the start asks the backend and stores it
        // The teacher's phone number is what the exam-course test expects in the contact dialog.
        WebMineRoutes.Teacher teacher = new WebMineRoutes.Teacher();
        teacher.name = "Ms Lee";
        teacher.tel = "5550123";
        backend.state.webMine.classTeachers.put(account.id, teacher);
    }

    private BookRoutes book() {
        // Gives access to the book fixtures on the fake backend: per-student hours and study
        // times, course cards and packages, and the auto-book flag.
        return BookRoutes.of(backend);
    }

    /** Opens the book tab of the home and waits for its rows. */
    private void open() {
        show();
        // A "Phonics" text appears only once the rows are loaded and bound, so waiting for it
        // means the tab has finished loading.
        waitFor(() -> texts().contains("Phonics"));
    }

    private void show() {
        // Opens the tab without waiting for rows, which the rejected sign-in test needs because no
        // rows ever appear there.
        fragment = tap(openHome(), "Book", BookPhoneHomeFragment.class);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Before the fragment has a view, texts returns an empty list, so waitFor keeps polling
        // instead of failing.
        if (fragment.getView() != null) {
            layoutTall(fragment.requireView().findViewById(R.id.book_fragment_recyclerview));
            collect(fragment.getView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children, so the texts contain
        // only what a user could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private <T extends View> T view(int id) {
        // Asserts the view exists, so a missing id fails here rather than later as a
        // NullPointerException.
        T v = fragment.requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** Lays the list out tall enough for all its rows (the screen shows only the first ones). */
    private static void layoutTall(RecyclerView list) {
        // The width is exactly 1080 and the height is at most 8000, so the measured height follows
        // the content up to 8000. The layout then uses that height, so every row that fits gets
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** A row of a RecyclerView whose text contains the given text. */
    private static View row(RecyclerView list, String text) {
        layoutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Matching works on the joined row text, such as "[Phonics L1 weekends, Book]", so the
            // given text may be any substring of any label in that row.
            if (texts.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static RecyclerView listOf(DialogFragment dialog) {
        // This cast holds because both picker dialogs return a bare RecyclerView as their view.
        return (RecyclerView) dialog.requireView();
    }

    /** Lets /app/browser resolve to a plain screen, so the opened page can be read off the intent. */
    @SuppressWarnings("unchecked")
    private static void browserRoute() throws Exception {
        // The Warehouse routes map is a private static field of ARouter's core, so it is written
        // through reflection.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).put("/app/browser",
                RouteMeta.build(RouteType.ACTIVITY, AppCompatActivity.class, "/app/browser", "app", null, -1, Integer.MIN_VALUE));
    }

    @Test
    public void loadsTheTabFromTheBackendAndPullingDownRefreshes() {
        open();
        List<String> texts = texts();
        assertTrue(texts.contains("Amy"));
        // The expected values come from the default fixtures for the first child. "Reading Club"
        // is missing until that course is marked as recently studied.
        assertTrue(texts.contains("12"));
        assertTrue(texts.contains("Special courses"));
        assertTrue(texts.contains("Exam courses"));
        assertTrue(texts.contains("Other courses"));
        assertFalse(texts.contains("Reading Club"));
        for (String call : new String[]{"/app/api/intern/family/getDetail", "/app/api/inventory/course/getInventoryByChildId",
                "/app/api/course/package/getCourseCardListV2", "/api/booking/getAutoBookSwitch",
                "/app/api/intern/parent/getClassTeacherInfo", "/app/api/course/package/getRecentlyStudiedCourses"}) {
            // Each endpoint the tab loads from must have been requested during open. The message
            // names the call that is missing.
            assertTrue(call, backend.served("GET " + call));
        }

        // Changing the backend and then calling onRefresh checks that pulling down refetches. The
        // new hours value 7 and the newly studied SP-2 must both show up.
        book().student(amy.id).hours.put("MAJOR", 7d);
        book().student(amy.id).studied.put("SP-2", System.currentTimeMillis());
        VKSmartRefreshLayout refresh = view(R.id.refresh_layout);
        fragment.onRefresh(refresh);
        waitFor(() -> texts().contains("7") && texts().contains("Reading Club"));
    }

    @Test
    public void choosingAChildShowsThatChildsBook() {
        open();
        book().student(ben.id).hours.put("MAJOR", 3d);
        // Tapping the child row opens the child picker, and picking a row there switches the tab
        // to that child.
        view(R.id.item_schedule_class_linear_child).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("Select children") != null);
        BookSelectChildFragment picker = (BookSelectChildFragment) fragment.getChildFragmentManager().findFragmentByTag("Select children");
        row(listOf(picker), "Ben").performClick();
        waitFor(() -> texts().contains("Ben") && texts().contains("3"));
        // The pick is stored as the latest student id in AccountManager, which the course picker
        // later uses for booking.
        assertEquals(String.valueOf(ben.id), AccountManager.getInstance().getLatestStudentId());
    }

    @Test
    public void bookingAMajorCourseListsItsPackagesByGroupAndOpensTheBookingPage() throws Exception {
        open();
        // The route must be in place before the Book tap, because the booking page is opened
        // through /app/browser.
        browserRoute();
        view(R.id.item_major_course_tv_jump_course).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("Select Course") != null);
        BookSelectCourseFragment picker = (BookSelectCourseFragment) fragment.getChildFragmentManager().findFragmentByTag("Select Course");
        RecyclerView list = listOf(picker);
        // The detail list loads asynchronously, so the test waits for four entries, its group
        // headers plus package rows, before looking for rows.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        row(list, "Weekdays");
        View weekend = row(list, "Phonics L1 weekends");
        weekend.findViewById(R.id.btn_book).performClick();
        // the route's interceptors run on ARouter's pool first
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // The chosen row is the second package of MJ-1, and the student id is the first child's,
        // read from AccountManager's latest student id.
        assertTrue(url, url.contains("/h5/book/major?courseId=" + book().packages.get("MJ-1").get(1).courseId
                + "&studentId=" + amy.id + "&courseType=MAJOR"));
        assertTrue(page.getBooleanExtra("needBack", false));
    }

    @Test
    public void thePickersSurviveARotation() {
        ActivityController<PhoneHomeActivity> home = openHomeController();
        fragment = tap(home.get(), "Book", BookPhoneHomeFragment.class);
        waitFor(() -> texts().contains("Phonics"));
        // Both pickers are opened before recreate. The system rebuilds each dialog through its
        // default constructor, and the activity must survive that.
        view(R.id.item_schedule_class_linear_child).performClick();
        view(R.id.item_major_course_tv_jump_course).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("Select Course") != null
                && fragment.getChildFragmentManager().findFragmentByTag("Select children") != null);
        home.recreate();
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void aCardWithOnePackageOpensItsBookingPageDirectly() throws Exception {
        open();
        browserRoute();
        RecyclerView specials = (RecyclerView) row(view(R.id.book_fragment_recyclerview), "Special courses")
                .findViewById(R.id.item_more_course_recyclerview);
        row(specials, "Speaking Club").findViewById(R.id.child_more_course_linear_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("/h5/book/major?courseId=" + book().packages.get("SP-1").get(0).courseId));
        // A card with one package goes straight to the booking page, so no course picker is ever
        // added.
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("Select Course") == null);
    }

    @Test
    public void anAiTrialCardOpensTheTrialPageForTheChosenChild() throws Exception {
        open();
        browserRoute();
        RecyclerView others = (RecyclerView) row(view(R.id.book_fragment_recyclerview), "Other courses")
                .findViewById(R.id.item_more_course_recyclerview);
        row(others, "AI Trial Lesson").performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        // endsWith also checks that the query ends with the student id, in this parameter order.
        assertTrue(url, url.endsWith("/h5/book/aiTrial?courseId=" + book().cards.get("AI-1").courseId
                + "&cardCode=AI-1&studentId=" + amy.id));
    }

    @Test
    public void turningAutoBookingOnChangesItInTheBackend() {
        open();
        assertTrue(texts().contains("Auto-booking off"));
        view(R.id.item_schedule_class_rela_img_auto_switch).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Auto-booking changes only after the confirm dialog's right button is clicked.
        confirm.findViewById(com.melderio.cyvonex.engine.commonui.R.id.dialog_right_btn).performClick();
        waitFor(() -> texts().contains("Auto-booking on"));
        assertTrue(book().student(amy.id).autoBook);
    }

    @Test
    public void theBookStillLoadsWhenTheAutoBookingSwitchComesWithoutData() {
        // The route answers with no data, and the tab must still load with the switch shown as
        // off.
        backend.route("GET", "/api/booking/getAutoBookSwitch", r -> null);
        open();
        assertTrue(texts().contains("Auto-booking off"));
    }

    @Test
    public void anExamCourseOpensTheClassTeacherContact() {
        open();
        RecyclerView exams = (RecyclerView) row(view(R.id.book_fragment_recyclerview), "Exam courses")
                .findViewById(R.id.item_more_course_recyclerview);
        row(exams, "Exam Prep").findViewById(R.id.child_more_course_linear_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The contact dialog shows the teacher phone stored in family().
        TextView mobile = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_class_teacher_tv);
        assertEquals("5550123", mobile.getText().toString());
    }

    @Test
    public void anUngradedChildIsToldToTakeTheLevelTestInsteadOfBooking() {
        amy.gradeSource = null;
        open();
        view(R.id.item_major_course_tv_jump_course).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please take the level test first", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // No card-detail request is made, so an ungraded child is stopped before anything is
        // fetched.
        assertFalse(backend.served("GET /app/api/course/package/getCourseCardDetail"));
    }

    @Test
    public void aRejectedSignInShowsTheRetryPageWithoutTheLoadingDialog() {
        // The backend never issued this token, so it rejects the token and the tab falls back to
        // its retry view.
        UserInfoPreferences.setToken(app, "expired");
        show();
        waitFor(() -> view(R.id.no_network_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.refresh_layout).getVisibility());
        // An empty child FragmentManager shows that no loading dialog is left open after the
        // failure.
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theFragmentIsInjectedAndItsHiltViewModelReadsTheBackend() {
        open();
        assertTrue(fragment.generatedComponent() instanceof BookPhoneHomeFragment_GeneratedInjector);
        // ViewModelProvider(fragment) returns the model scoped to this fragment, and loading it
        // must return both children from the backend.
        BookClassModel model = new ViewModelProvider(fragment).get(BookClassModel.class);
        model.loadChildren();
        waitFor(() -> model.getChildren().getValue() != null);
        assertEquals(2, model.getChildren().getValue().size());
    }
}
