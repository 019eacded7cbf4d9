/*
 * Tests smaller classroom pieces outside the main room flow. These are the help page and the info
 * it injects, the teacher's raise-hand list, the translation language list, image upload through
 * the document server into chat, and the Go board bridge. Most tests enter a room first, so
 * RoomSession and TKRoomManager hold the serial, the student id and the published message log that
 * these pieces read and write. Lists are measured and laid out by hand on a bare screen so their
 * rows exist to be clicked. The upload test runs a local HTTPS document server and stops it in
 * finally, even when an assertion fails.
 */
package com.zalnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.customized.ClassroomRule;
import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.adapter.TeacherRaseHandAdapter;
import com.zalnotra.adapter.TranslationLanguageAdapter;
import com.zalnotra.entity.TranslationLanguageBean;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.HelpWebViewActivity;
import com.zalnotra.utils.TKFilePickerManager;
import com.zalnotra.utils.WeiQiAndroidToJsUtil;

import org.json.JSONObject;
import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import backend.TalkDocServer;

public class ClassroomHelpersTest extends AppTest {
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    /**
     * Scans the published message log from the end and returns the newest message with that name,
     * or null if none was sent.
     */
    private static JSONObject last(String name) throws Exception {
        List<JSONObject> all = TKRoomManager.getInstance().getPublishedMessages();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getString("name").equals(name)) return all.get(i);
        return null;
    }

    @Test
    public void helpPageGetsTheRoomAndUser() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        room.findViewById(com.obnovex.customized.R.id.ll_vip_help).performClick();
        room.helpPopup.getContentView().performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        // The help screen is built from the intent the room started, so it gets the help address
        // taken from the room properties.
        HelpWebViewActivity help = Robolectric.buildActivity(HelpWebViewActivity.class, intent).setup().get();
        WebView wv = help.findViewById(R.id.help_wv);
        assertEquals("https://help.classroom.example/help", shadowOf(wv).getLastLoadedUrl());
        // The page-finished callback is driven by hand. After it, the last loaded URL must be a
        // setInfo script carrying the serial, the student id and the role as a number.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "https://help.classroom.example/help");
        String setInfo = shadowOf(wv).getLastLoadedUrl();
        assertTrue(setInfo, setInfo.startsWith("javascript:window.setInfo(") && setInfo.contains("\"serial\":\"880011\"")
                && setInfo.contains("\"id\":\"s-42\"") && setInfo.contains("\"role\":2"));
        help.findViewById(R.id.help_close).performClick();
        assertTrue(help.isFinishing());
    }

    /** The teacher's raise-hand list of these users, laid out on a screen. */
    private static RecyclerView raiseHandList(RoomUser... users) {
        // A plain Activity is enough as host, because the adapter only needs a context and a
        // laid-out parent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The users are wrapped in a new ArrayList so the adapter gets a list it can change,
        // unlike the fixed-size one from Arrays.asList.
        list.setAdapter(new TeacherRaseHandAdapter(host, new ArrayList<>(Arrays.asList(users)), R.layout.tk_item_teacher_rase_hand));
        host.setContentView(list, new FrameLayout.LayoutParams(800, 600));
        // Measuring and laying out at 800 by 600 makes the RecyclerView create its rows, and
        // without this getChildAt returns null.
        list.measure(800, 600);
        list.layout(0, 0, 800, 600);
        return list;
    }

    @Test
    public void raiseHandListPutsAStudentOnStage() throws Exception {
        // maxvideo 3 leaves the stage with room for this student.
        JSONObject props = ClassroomRule.room(-60, 1800).put("maxvideo", 3);
        rule.enter(props);
        RoomUser pupil = new RoomUser("s-7", "Amy", 2, 0);
        TKRoomManager.getInstance().remoteUserJoined(pupil);
        // Marks the class as begun directly, since no ClassBegin message is sent here.
        RoomSession.isClassBegin = true;
        View row = raiseHandList(pupil).getChildAt(0);
        assertEquals(row.getContext().getString(R.string.off_the_stage), ((android.widget.TextView) row.findViewById(R.id.teacher_rase_hand_adapter_status)).getText().toString());
        // Tapping up must set the pupil's publish state to 3 and clear the raisehand property to
        // false.
        row.findViewById(R.id.teacher_rase_hand_adapter_up).performClick();
        assertEquals(3, pupil.getPublishState());
        assertEquals(Boolean.FALSE, pupil.getProperties().get("raisehand"));
        // The pen button must grant drawing by setting the candraw property to true.
        row.findViewById(R.id.teacher_rase_hand_adapter_pen).performClick();
        assertEquals(Boolean.TRUE, pupil.getProperties().get("candraw"));
    }

    @Test
    public void onAFullStageTheTeacherCanStillMuteAndTakeOffAStudentOnStage() throws Exception {
        // maxvideo 2 with Amy and Ben, both created with the same last value 1, is the full-stage
        // case.
        rule.enter(ClassroomRule.room(-60, 1800).put("maxvideo", 2));
        RoomUser amy = new RoomUser("s-7", "Amy", 2, 1);
        RoomUser ben = new RoomUser("s-8", "Ben", 2, 1);
        TKRoomManager.getInstance().remoteUserJoined(amy);
        TKRoomManager.getInstance().remoteUserJoined(ben);
        RoomSession.isClassBegin = true;
        RecyclerView list = raiseHandList(amy, ben);
        // The audio button must still work on a full stage, and Amy's state must go to 4.
        list.getChildAt(0).findViewById(R.id.teacher_rase_hand_adapter_adiuo).performClick();
        assertEquals(4, amy.getPublishState());
        // Ben's up button on a full stage must take him down, so his state goes to 0.
        list.getChildAt(1).findViewById(R.id.teacher_rase_hand_adapter_up).performClick();
        assertEquals(0, ben.getPublishState());
    }

    @Test
    public void translationListReportsTheChosenLanguage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<TranslationLanguageBean.DataBean> langs = Arrays.asList(
                new TranslationLanguageBean.DataBean("English", "en", true), new TranslationLanguageBean.DataBean("Español", "es", false));
        TranslationLanguageAdapter adapter = new TranslationLanguageAdapter(host, langs, R.layout.tk_item_translation_language);
        List<String> chosen = new ArrayList<>();
        // The listener gets code, name and position, and the test records only code and position.
        adapter.setOnClickListener((code, name, position) -> chosen.add(code + "/" + position));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list, new FrameLayout.LayoutParams(800, 600));
        list.measure(800, 600);
        list.layout(0, 0, 800, 600);
        // Only the language whose bean flag is true shows the check icon.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.translation_language_item_iv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.translation_language_item_iv).getVisibility());
        // A click on the second row must report "es" at position 1.
        list.getChildAt(1).findViewById(R.id.translation_language_item_cl).performClick();
        assertEquals("[es/1]", chosen.toString());
    }

    @Test
    public void pickedImageIsUploadedToTheRoomDocumentServerAndSentToChat() throws Exception {
        // start returns the running server, so its port and client SSL context are ready before
        // entry.
        TalkDocServer docs = new TalkDocServer().start();
        // Sets the process-wide default factory so HTTPS connections accept the local server's
        // certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(docs.clientSslContext().getSocketFactory());
        try {
            // docserverport in the room properties points uploads at the local server.
            OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800).put("docserverport", docs.port()));
            List<Uri> picked = new ArrayList<>();
            TKFilePickerManager picker = new TKFilePickerManager(room, new TKFilePickerManager.Callback() {
                @Override
                public void onPicked(int type, int resultCode, List<Uri> uris) {
                    picked.addAll(uris);
                }

                @Override
                public void onCancel(int type, int resultCode) {
                }
            });
            File photo = new File(room.getFilesDir(), "drawing.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // The bytes need not form a real image. The server stores them as sent, and the
                // test compares them byte for byte.
                out.write("not really a png".getBytes("UTF-8"));
            }
            // A REQ_IMAGE result with the file URI must reach onPicked as exactly one URI.
            picker.onActivityResult(TKFilePickerManager.REQ_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertEquals(1, picked.size());
            picker.uploadAlbumImage(picked, TKFilePickerManager.CHAT_SELECT_IMAGE);
            // The upload finishes asynchronously. The loop polls up to 100 times, sleeping 50 ms
            // and idling the looper each time, so it waits about five seconds at most for the chat
            // entry.
            for (int i = 0; i < 100 && RoomSession.chatList.isEmpty(); i++) {
                Thread.sleep(50);
                ClassroomRule.idle(10);
            }
            assertEquals(1, docs.files.size());
            TalkDocServer.Upload up = docs.files.values().iterator().next();
            // The upload form must carry the room serial in filename, the student in userid and
            // chatType 1.
            assertEquals(ClassroomRule.SERIAL, up.fields.get("filename"));
            assertEquals(ClassroomRule.STUDENT, up.fields.get("userid"));
            assertEquals("1", up.fields.get("chatType"));
            assertEquals("not really a png", new String(up.data, "UTF-8"));
            // The server's key for the stored file is the path that the chat message must carry,
            // both in RoomSession.chatList and in the published ChatMessage data.
            String swfpath = docs.files.keySet().iterator().next();
            assertEquals(swfpath, RoomSession.chatList.get(0).getString("msg"));
            assertEquals(swfpath, new JSONObject(last("ChatMessage").getString("data")).getString("msg"));
        } finally {
            docs.stop();
        }
    }

    @Test
    public void goBoardBridgePublishesMovesAndTakesThemBack() throws Exception {
        rule.enter(ClassroomRule.room(-60, 1800));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView board = new WebView(host);
        // The bridge is bound to its own blank WebView so its calls into the page can be read back
        // from that view's shadow.
        WeiQiAndroidToJsUtil bridge = new WeiQiAndroidToJsUtil(host, board);
        // The first play gets id WeiQi_playId_1 and, before class begins, is addressed only to the
        // student.
        bridge.webFormAction("{\"type\":\"webFormAction_play\",\"data\":{\"x\":3,\"y\":4}}");
        JSONObject play = last("WeiQi_play");
        assertEquals("WeiQi_playId_1", play.getString("id"));
        assertEquals(ClassroomRule.STUDENT, play.getString("toId")); // before class: only to myself
        RoomSession.isClassBegin = true;
        // After class begins, back publishes a WeiQi_play with op "del", addressed to
        // __allExceptAuditor.
        bridge.webFormAction("{\"type\":\"webFormAction_back\",\"data\":{}}");
        JSONObject back = last("WeiQi_play");
        assertEquals("del", back.getString("op"));
        assertEquals("__allExceptAuditor", back.getString("toId"));
        // remoteMsg hands incoming data to the board as a nativeToWebFormAction call, with the
        // data wrapped under type WeiQi_back.
        WeiQiAndroidToJsUtil.remoteMsg("{\"x\":1}", "WeiQi_play", false);
        assertEquals("javascript:nativeToWebFormAction({\"type\":\"WeiQi_back\",\"data\":{\"x\":1}})", shadowOf(board).getLastLoadedUrl());
    }
}
