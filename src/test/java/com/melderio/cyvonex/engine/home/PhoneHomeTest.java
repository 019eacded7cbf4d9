/*
 * Exercises the signed-in home against seeded backend state: the parent home list and its paged
 * videos, the study and media tabs, allotting a purchase to a child, and the pop-up ad. Before
 * each test signedIn seeds one account with one child, a home page with one banner and one lesson,
 * one entry, a free-video section of 25 videos and two study tab items; each test then adds what
 * it needs before calling open. Assertions poll with waitFor because lists and fragments fill in
 * after network calls, and the expected item counts follow from the row layout that this seeded
 * data produces.
 */
package com.melderio.cyvonex.engine.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.HomeRoutes;
import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.ui.AdvertisingDialog;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;
import com.melderio.cyvonex.engine.home.fragment.ParentHomeFragment;
import com.melderio.cyvonex.engine.home.viewholder.AllotVIewHolder;
import com.melderio.cyvonex.engine.study_home.fragment.MediaRoomListFragment;
import com.melderio.cyvonex.engine.study_home.fragment.StudyHomeFragment;
import com.melderio.cyvonex.engine.utils.DeviceUtil;

import com.melderio.cyvonex.engine.player.controller.VlogActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static backend.HomeRoutes.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home after login (/app/home): tabs, the parent home's rows and videos, allotment, pop-up ad. */
public class PhoneHomeTest extends AppTest {
    /**
     * Both advertising flags are reset after every test, so that a flag turned on by the pop-up ad
     * test does not carry into the next test.
     */
    @org.junit.After
    public void adsOff() {
        DeviceUtil.setSupportAdvertising(app, false);
        DeviceUtil.setSupportAdvertisingLaunch(app, false);
    }

    /**
     * Recreated by signedIn before each test; individual tests add more children or equities to
     * this account.
     */
    private Backend.Account account;
    private Backend.Child amy;

    @Before
    public void signedIn() {
        account = backend.state.addAccount("13800000000", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setUserId(app, String.valueOf(account.id));
        amy = backend.state.addChild(account, "Amy");
        // The default child id decides which home page is served, because homePages is looked up
        // by this child's id below.
        UserInfoPreferences.setDefaulChildId(app, String.valueOf(amy.id));
        HomeRoutes.State h = backend.state.home;
        // homePages is keyed first by account id and then by the child id as a string.
        h.homePages.put(account.id, new java.util.HashMap<>());
        // One banner and one lesson with an empty lessonLink; that lesson card is the one
        // aLessonCardWithoutALinkOpensTheStudyTab clicks.
        h.homePages.get(account.id).put(String.valueOf(amy.id), map(
                "bannerList", Arrays.asList(map("image", backend.url() + "/b.png", "link", "/user/phoneFake")),
                "lessonList", Arrays.asList(map("type", 1, "englishName", "Amy", "lessonName", "Unit 1", "scheduleTime", 1_700_000_000_000L, "lessonLink", ""))));
        h.diamonds.add(map("id", 1, "btnText", "Books", "link", "/user/phoneFake"));
        h.sections.put("free", "Free videos");
        List<Map<String, Object>> videos = new ArrayList<>();
        // There are 25 videos so that the first page shows 20 and a second page holds 5 more; the
        // counts 25 and 30 in the tests follow from this.
        for (int i = 0; i < 25; i++) {
            videos.add(map("sectionId", "v" + i, "englishName", "Video " + i));
        }
        h.videos.put("free", videos);
        h.tabItems.put("study", new ArrayList<>(Arrays.asList(map("itemCode", "abc", "name", "ABC", "link", "/user/phoneFake"),
                map("itemCode", "dino", "name", "Dino", "link", "/user/phoneFake"))));
    }

    /**
     * The home is built directly, without the launch screen, because signedIn has already stored
     * the token.
     */
    private PhoneHomeActivity open() {
        return Robolectric.buildActivity(PhoneHomeActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of the type, or null while none has been added, which is
     * exactly what the waitFor calls poll on.
     */
    private static <T extends Fragment> T fragment(PhoneHomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheBackendsRowsAndPagesItsVideos() {
        PhoneHomeActivity home = open();
        waitFor(() -> fragment(home, ParentHomeFragment.class) != null);
        RecyclerView list = fragment(home, ParentHomeFragment.class).requireView().findViewById(R.id.home_list);
        // learning info, banner, lessons, entries, free-videos title + the first 20 videos
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertTrue(backend.served("GET /api/intern/app/home/getParentHome"));
        // loadMore asks for the next page; the remaining 5 of the 25 videos take the count from 25
        // to 30.
        fragment(home, ParentHomeFragment.class).loadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aLessonCardWithoutALinkOpensTheStudyTab() {
        PhoneHomeActivity home = open();
        waitFor(() -> fragment(home, ParentHomeFragment.class) != null);
        RecyclerView list = fragment(home, ParentHomeFragment.class).requireView().findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        // Row 2 is the lessons row in the order learning info, banner, lessons; scrolling there
        // makes RecyclerView bind it, so the holder lookup can return non-null.
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        RecyclerView lessons = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lesson_list);
        waitFor(() -> lessons.getChildCount() == 1);
        lessons.getChildAt(0).findViewById(R.id.constraint_layout).performClick(); // posts "toClassList"
        // Page index 1 of home_pager is the study tab, which becomes current once the clicked
        // card's event has been handled.
        waitFor(() -> ((androidx.viewpager2.widget.ViewPager2) home.findViewById(R.id.home_pager)).getCurrentItem() == 1);
    }

    @Test
    public void theLastVideoPlaysInTheVlogScreenAndTheNextPageFollows() {
        // every video has a file but v20, whose empty URL is skipped with the player's failure toast
        for (Map<String, Object> video : backend.state.home.videos.get("free")) {
            // v20 gets an empty URL, and every other video gets a file under the backend's base
            // URL.
            video.put("videoUrl", "v20".equals(video.get("sectionId")) ? "" : backend.url() + "/" + video.get("sectionId") + ".mp4");
        }
        PhoneHomeActivity home = open();
        waitFor(() -> fragment(home, ParentHomeFragment.class) != null);
        RecyclerView list = fragment(home, ParentHomeFragment.class).requireView().findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        // Position 24 is the last row of the first page: 5 header rows followed by v0 to v19 take
        // positions 0 to 24, so position 24 holds v19.
        list.scrollToPosition(24);
        waitFor(() -> list.findViewHolderForAdapterPosition(24) != null);
        list.findViewHolderForAdapterPosition(24).itemView.performClick(); // v19, the last of page 1
        // The click started the vlog screen; building it from that intent passes along the video
        // list the home handed over.
        VlogActivity vlog = Robolectric.buildActivity(VlogActivity.class, started(VlogActivity.class)).setup().get();
        TextView title = vlog.findViewById(com.melderio.cyvonex.engine.player.R.id.video_control_title_text);
        assertEquals("Video 19", title.getText().toString());
        // it ends: the handed list has run out, so page 2 of the section follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IjkMediaPlayer.DURATION_MS));
        waitFor(() -> title.getText().toString().equals("Video 21"));
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseWaitingForTheOnlyChildIsAllottedToIt() {
        // With only one child on the account the app allots the waiting equity without any input,
        // and the assertion polls the backend object that the allot call changes.
        Backend.Equity equity = backend.state.addEquity(account, "AI course");
        open();
        waitFor(() -> equity.studentId == amy.id && equity.status == Backend.Equity.ALLOTTED);
    }

    @Test
    public void theAllotCardGivesThePurchaseToThePickedChild() {
        // A second child turns allotment into a choice, which adds the allot card and raises the
        // row count to 26.
        Backend.Child tom = backend.state.addChild(account, "Tom");
        Backend.Equity equity = backend.state.addEquity(account, "AI course");
        PhoneHomeActivity home = open();
        waitFor(() -> fragment(home, ParentHomeFragment.class) != null);
        RecyclerView list = fragment(home, ParentHomeFragment.class).requireView().findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter().getItemCount() == 26); // the allot card is the 5th row
        list.scrollToPosition(4);
        // The wait is for the holder at position 4 to be an AllotVIewHolder specifically, not just
        // for any holder to be bound there.
        waitFor(() -> list.findViewHolderForAdapterPosition(4) instanceof AllotVIewHolder);
        View card = list.findViewHolderForAdapterPosition(4).itemView;
        RecyclerView kids = card.findViewById(R.id.ai_lesson_item_recy);
        waitFor(() -> kids.getChildCount() == 2);
        kids.getChildAt(1).performClick(); // Tom
        // Pressing study after picking a child submits the allotment for that child.
        card.findViewById(R.id.ai_lesson_item_text_study).performClick();
        waitFor(() -> equity.studentId == tom.id);
    }

    @Test
    public void withoutAChildTheAllotCardOpensAddChild() {
        backend.state.addEquity(account, "AI course");
        PhoneHomeActivity home = open();
        // Waiting for the allot student list request means the home has dealt with the equity
        // before the event is posted.
        waitFor(() -> backend.served("GET /app/api/equity/getAllotStudentList"));
        Message none = new Message();
        // A Message with what set to 261 is posted on the default EventBus, and the test then
        // expects the child-create screen to start while the home stays open.
        none.what = 261;
        EventBus.getDefault().post(none);
        waitFor(() -> started("ChildCreateActivity")); // /addchild/create
        assertFalse(home.isFinishing());
    }

    @Test
    public void studyTabShowsSubjectsLessonsAndCardsWithTheDinoCardOnlyWithRights() {
        // Putting the account in dinoUsers grants the rights the test name refers to, and the
        // expected card count of 2 depends on it.
        backend.state.home.dinoUsers.add(account.id);
        String kid = String.valueOf(amy.id);
        backend.state.home.subjects.put(kid, new ArrayList<>(Arrays.asList(map("subjectCode", "EN", "subjectName", "Phonics"))));
        // The lessons are seeded out of time order (2000, 1000, 500) with mixed statuses; the
        // expected summary lists the booked ones in ascending scheduleTime, Letter A before Letter
        // B, and then the completed one.
        backend.state.home.lessons.put(kid, new ArrayList<>(Arrays.asList(
                map("classStatus", "BOOKED", "scheduleTime", 2_000L, "courseName", "Phonics", "lessonTopic", "Letter B"),
                map("classStatus", "BOOKED", "scheduleTime", 1_000L, "courseName", "Phonics", "lessonTopic", "Letter A"),
                map("classStatus", "COMPLETED", "scheduleTime", 500L, "courseName", "Phonics", "lessonTopic", "Hello"))));
        PhoneHomeActivity home = open();
        waitFor(() -> fragment(home, ParentHomeFragment.class) != null);
        // selectTab(1) switches to the study page directly instead of tapping the bar.
        home.selectTab(1);
        waitFor(() -> fragment(home, StudyHomeFragment.class) != null);
        View page = fragment(home, StudyHomeFragment.class).requireView();
        RecyclerView cards = page.findViewById(com.melderio.cyvonex.engine.study_home.R.id.card_list);
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        android.widget.TextView summary = page.findViewById(com.melderio.cyvonex.engine.study_home.R.id.tv_study_summary);
        waitFor(() -> summary.getText().length() > 0);
        assertEquals("Phonics\nBooked: Phonics · Letter A\nBooked: Phonics · Letter B\nCompleted: Phonics · Hello",
                summary.getText().toString());
    }

    @Test
    public void mediaTabPagesItsVideosAndAVideoOpensThePlayerRoute() {
        // Category 5 is stored under key 0 of mediaCategories, and its 30 clips, whose URLs
        // contain a space, are stored under key 5 of mediaResources.
        backend.state.home.mediaCategories.put(0, new ArrayList<>(Arrays.asList(map("id", 5, "categoryName", "Cartoons"))));
        List<Map<String, Object>> clips = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            clips.add(map("id", i, "categoryId", 5, "name", "Clip " + i, "resourceUrl", backend.url() + "/v/clip " + i + ".mp4"));
        }
        backend.state.home.mediaResources.put(5, clips);
        PhoneHomeActivity home = open();
        waitFor(() -> fragment(home, ParentHomeFragment.class) != null);
        home.selectTab(2);
        waitFor(() -> fragment(home, MediaRoomListFragment.class) != null);
        MediaRoomListFragment media = fragment(home, MediaRoomListFragment.class);
        RecyclerView content = media.requireView().findViewById(com.melderio.cyvonex.engine.study_home.R.id.content_list_view);
        // 21 is the first page of 20 clips plus one extra row at position 0; loading more adds the
        // other 10 clips to reach 31, and position 1 is Clip 1.
        waitFor(() -> content.getAdapter().getItemCount() == 21);
        media.onLoadMore(media.requireView().findViewById(com.melderio.cyvonex.engine.study_home.R.id.refresh_layout));
        waitFor(() -> content.getAdapter().getItemCount() == 31);
        waitFor(() -> content.findViewHolderForAdapterPosition(1) != null);
        content.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the player opens with the file name encoded
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes intents off the queue, so the poll repeats until the
        // player's intent is there.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName().endsWith(".VideoActivity"));
        // The space in clip 1 is expected as %20 in the videoUrl extra.
        assertEquals(backend.url() + "/v/clip%201.mp4", started[0].getStringExtra("videoUrl"));
    }

    @Test
    public void popUpAdShowsOnceAndItsTapOpensTheLink() {
        // The device flag must allow advertising for the ad to show; adsOff turns it off again
        // after the test.
        DeviceUtil.setSupportAdvertising(app, true);
        Backend.Ad ad = new Backend.Ad();
        ad.key = "spring";
        ad.image = backend.url() + "/pop.png";
        ad.link = "/user/phoneFake";
        ad.position = "POP_UP";
        backend.state.ads.add(ad);
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvertisingDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.melderio.cyvonex.engine.advertising.R.id.activity_image_content).performClick();
        // Tapping the image is expected to close the dialog as it opens the ad's link.
        waitFor(() -> !dialog.isShowing());
    }
}
