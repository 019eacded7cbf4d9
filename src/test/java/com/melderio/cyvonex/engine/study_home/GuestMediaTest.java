/*
 * Seeds the backend's media catalogue before each test, then drives the guest home screen by
 * clicking its cards. The first card opens the audio media screen, whose lists are filled and
 * paged from the backend; the second sends a guest to login. Results are read from the rows
 * actually laid out in the RecyclerViews and from the backend's record of served requests.
 */
package com.melderio.cyvonex.engine.study_home;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.commonui.view.VKSmartRefreshLayout;
import com.melderio.cyvonex.engine.home.activity.PhoneFakeActivity;
import com.melderio.cyvonex.engine.study_home.activity.PhoneFakeMediaActivity;
import com.melderio.cyvonex.engine.study_home.fragment.FakeMediaRoomListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.HomeRoutes.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest home (/user/phoneFake) and its media screen: cards, categories, paged media lists. */
public class GuestMediaTest extends AppTest {

    @Before
    public void media() {
        // Two audio categories, 7 and 8, are stored under key 1; category 7 gets 25 songs, enough
        // for a second page, and category 8 gets one story.
        List<Map<String, Object>> audioCats = new ArrayList<>();
        audioCats.add(map("id", 7, "categoryName", "Songs"));
        audioCats.add(map("id", 8, "categoryName", "Stories"));
        backend.state.home.mediaCategories.put(1, audioCats);
        List<Map<String, Object>> songs = new ArrayList<>();
        // Song ids run from 101 to 125, and each resource URL points at the test backend.
        for (int i = 1; i <= 25; i++) {
            songs.add(map("id", 100 + i, "categoryId", 7, "name", "Song " + i, "resourceUrl", backend.url() + "/a/" + i + ".mp3"));
        }
        backend.state.home.mediaResources.put(7, songs);
        List<Map<String, Object>> stories = new ArrayList<>();
        stories.add(map("id", 200, "categoryId", 8, "name", "Story", "resourceUrl", backend.url() + "/s.mp3"));
        backend.state.home.mediaResources.put(8, stories);
    }

    private static RecyclerView list(FakeMediaRoomListFragment f, int id) {
        // Looks the list up in the fragment's own view, which exists only once the fragment has
        // been created.
        return f.requireView().findViewById(id);
    }

    @Test
    public void radioCardOpensTheAudioListAndPagesToTheEnd() {
        PhoneFakeActivity home = Robolectric.buildActivity(PhoneFakeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(com.melderio.cyvonex.engine.home.R.id.recycler_view);
        // The cards load asynchronously, and three laid-out cards mean they are ready to click.
        waitFor(() -> cards.getChildCount() == 3);
        cards.getChildAt(0).performClick(); // "radio": no login needed
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(PhoneFakeMediaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("radio", next.getStringExtra("type"));

        PhoneFakeMediaActivity media = Robolectric.buildActivity(PhoneFakeMediaActivity.class, next).setup().get();
        // The fragment is found under the tag radio, the same value as the type extra.
        FakeMediaRoomListFragment fragment = (FakeMediaRoomListFragment) media.getSupportFragmentManager().findFragmentByTag("radio");
        RecyclerView content = list(fragment, R.id.content_list_view);
        // first category, first page: its header + 20 songs
        waitFor(() -> content.getAdapter().getItemCount() == 21);
        assertEquals(2, list(fragment, R.id.category_list_view).getAdapter().getItemCount());
        assertTrue(backend.served("GET /api/intern/app/mediaRoom/categories"));

        VKSmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.refresh_layout);
        // Loading more is called on the fragment directly, instead of through a swipe on the
        // refresh layout.
        fragment.onLoadMore(refresh);
        // the rows on screen, not the adapter's count: scrolled to the end, the last row is page 2's
        waitFor(() -> {
            content.scrollBy(0, 10_000);
            // With 20 songs per page, page 2 holds songs 21 to 25, so Song 25 is the last row.
            return row(content, content.getChildCount() - 1, R.id.tv_name).equals("Song 25");
        });
        // Exactly two resource requests, one per page: loading more neither refetched page 1 nor
        // asked for a third.
        assertEquals(2, backend.requests.stream().filter(r -> r.endsWith("/mediaRoom/resources")).count());

        // another category starts its own list
        list(fragment, R.id.category_list_view).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_category_name).performClick();
        // The list now shows only category 8: its section header and its one story, two rows in
        // all.
        waitFor(() -> content.getChildCount() == 2 && row(content, 1, R.id.tv_name).equals("Story"));
        assertEquals("Stories", row(content, 0, R.id.tv_section_title));
    }

    private static String row(RecyclerView list, int child, int id) {
        // Reads a text view inside the child laid out at that position, which is what the user
        // sees.
        return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
    }

    @Test
    public void guestsAreSentToLoginForVideos() {
        PhoneFakeActivity home = Robolectric.buildActivity(PhoneFakeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(com.melderio.cyvonex.engine.home.R.id.recycler_view);
        waitFor(() -> cards.getChildCount() == 3);
        cards.getChildAt(1).performClick(); // "video"
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName().endsWith(".OneKeyLoginActivity"));
    }
}
