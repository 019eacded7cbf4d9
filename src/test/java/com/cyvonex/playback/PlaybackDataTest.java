/*
 * Runs the playback modules' requests against the test backend and passes each answer on to the
 * next request. The gateway data supplies the room-info parameters, room info supplies the value
 * passed to getMediaInfo, and the media info's chats fill VKMajorPbChatView. Answer collects one
 * reply for any of the three callback interfaces. signIn stores a backend-issued token, without
 * which the gateway answers with a 401. The last test only checks the video proxy set up at the
 * start.
 */
package com.cyvonex.playback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;
import com.cyvonex.middleware.playbacksdk.api.MediaInfoResp;
import com.cyvonex.middleware.playbacksdk.api.PlaybackRequestAPi;
import com.cyvonex.middleware.playbacksdk.cache.PlaybackCacheManager;
import com.cyvonex.middleware.playbacksdk.model.MediaInfo;
import com.cyvonex.playback.net.bean.resp.StarResponseBean;
import com.cyvonex.playback.net.bean.resp.VKRoomInfoResp;
import com.cyvonex.playback.view.VKMajorPbChatView;
import com.melderio.cyvonex.engine.account.AccountManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlaybackDataTest extends AppTest {

    /** Collects one answer of a playback request. */
    static class Answer<T> implements com.cyvonex.middleware.playbackcontrol.net.IReqCallback<T>,
            com.cyvonex.middleware.playbacksdk.api.IReqCallback<T>, com.cyvonex.playback.net.IReqCallback<T> {
        /**
         * Atomic holders, so a reply set from another thread is seen by the thread polling in
         * await.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        @Override
        public void onResponse(T t) {
            value.set(t);
        }

        @Override
        public void onError(int code, String msg) {
            error.set(code + " " + msg);
        }

        /**
         * Waits for either outcome, then fails the test if an error came, so callers always get a
         * value and never need to check error themselves.
         */
        T await() {
            waitFor(() -> value.get() != null || error.get() != null);
            assertNull(error.get());
            return value.get();
        }
    }

    private void signIn() {
        Backend.Account account = backend.state.addAccount("5550123", null, "pw");
        AccountManager.getInstance(app).setToken(backend.state.issueToken(account));
    }

    @Test
    public void replayDataFromTheBackendFillsTheChatPanel() {
        signIn();
        Answer<GatewayResponseBean> gateway = new Answer<>();
        // The ids passed here come back in the replay: the teacher's line reads "Welcome to class
        // 901".
        com.cyvonex.middleware.playbackcontrol.net.PlaybackRequest.getGatewayData(app, "901", "55", gateway);
        GatewayResponseBean.Data g = gateway.await().data;

        Answer<VKMiddleRoomInfoResp> room = new Answer<>();
        // Every gateway field is passed to the room-info request unchanged.
        com.cyvonex.middleware.playbackcontrol.net.PlaybackRequest.getMiddleRoomInfoData(app, g.roomId, g.appId,
                g.token, g.clientId, g.protocol, g.classType, g.role, g.completeReplay, g.userId, g.userName, room);
        VKMiddleRoomInfoResp.Data r = room.await().data;
        assertEquals(2, r.videoUrls.size());

        Answer<MediaInfoResp> media = new Answer<>();
        PlaybackRequestAPi.getMediaInfo(r.cb, media);
        MediaInfo info = media.await().data;
        List<ChatItem> items = new ArrayList<>();
        for (MediaInfo.ChatsBean chat : info.chats) {
            // The chat role decides the bubble side: the teacher's line shows on the left, and the
            // student's hides the left layout and uses the right one.
            items.add(new ChatItem(ChatItem.Type.ofRole(chat.role), chat.imageurl, chat.message));
        }

        VKMajorPbChatView panel = new VKMajorPbChatView(app);
        panel.updateChat(items);
        // The panel is measured and laid out at 600x800 so the RecyclerView binds and attaches its
        // rows; without a layout pass getChildAt would find no rows.
        panel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 600, 800);
        RecyclerView list = panel.findViewById(R.id.recycler_chat);
        View teacher = list.getChildAt(0);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.layout_left).getVisibility());
        assertEquals("Teacher", ((TextView) teacher.findViewById(R.id.tv_name_left)).getText().toString());
        assertEquals("Welcome to class 901", ((TextView) teacher.findViewById(R.id.tv_msg_left)).getText().toString());
        View student = list.getChildAt(1);
        assertEquals(View.GONE, student.findViewById(R.id.layout_left).getVisibility());
        assertEquals("Hello, I am 5550123", ((TextView) student.findViewById(R.id.tv_msg_right)).getText().toString());
        // The empty-list hint stays hidden because the list has items.
        assertEquals(View.GONE, panel.findViewById(R.id.tv_no_msg).getVisibility());
    }

    @Test
    public void roomInfoAndStarsOfAClass() {
        signIn();
        Answer<VKRoomInfoResp> room = new Answer<>();
        com.cyvonex.playback.net.PlaybackRequest.getRoomInfoData(app, "902", "56", room);
        VKRoomInfoResp.Data r = room.await().data;
        // The room id carries both ids passed to the request.
        assertEquals("replay-902-56", r.roomId);

        Answer<StarResponseBean> stars = new Answer<>();
        com.cyvonex.playback.net.PlaybackRequest.getStarData(app, "902", "56", stars);
        assertEquals(1, stars.await().data.stars);
        // The stars request puts the first id into its path.
        assertTrue(backend.served("GET /api/learning/class/902/stars/info"));
    }

    @Test
    public void withoutSignInTheGatewayReportsAnError() {
        Answer<GatewayResponseBean> gateway = new Answer<>();
        com.cyvonex.middleware.playbackcontrol.net.PlaybackRequest.getGatewayData(app, "903", "57", gateway);
        waitFor(() -> gateway.error.get() != null);
        // The error text is the code, then the message. Here the code is 0 and the message starts
        // with "HTTP 401", so the HTTP status travels in the message, not in the code.
        assertTrue(gateway.error.get(), gateway.error.get().startsWith("0 HTTP 401"));
    }

    @Test
    public void theStartSetsUpTheVideoCache() {
        // For this backend URL the proxy URL equals the input, and nothing is cached yet.
        String url = backend.url() + "/media/video/replay.mp4";
        assertEquals(url, PlaybackCacheManager.getProxyUrl(url));
        assertTrue(!PlaybackCacheManager.isCached(url));
    }
}
