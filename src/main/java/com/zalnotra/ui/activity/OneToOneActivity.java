/*
 * Runs the one-to-one classroom screen. onCreate inflates the layout, fixes the screen's landscape
 * width and height, and wires the chat list to RoomSession's messages and the whiteboard web view.
 * It then registers for room events and asks RoomClient to join, closing at once if that call
 * fails. Room callbacks keep RoomSession's flags, RoomInfo, the two video tiles and the chat list
 * current. onDestroy unregisters and leaves the room if it is still in it. Most layout and action
 * methods are empty here and do something only where a subclass overrides them.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.talkcloud.room.TKNotificationCenter;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomObserver;
import com.talkcloud.room.entity.RoomUser;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.manage.WhiteBoradManager;
import com.talmeno.viewUi.X5WebView;
import com.zalnotra.R;
import com.zalnotra.adapter.ChatListAdapter;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.view.InputWindowPop;
import com.zalnotra.ui.view.PagesView;

import org.json.JSONObject;

import java.util.Map;

/**
 * The 1-to-1 classroom: the teacher's and the student's video tiles, the whiteboard and the chat,
 * driven by the TalkCloud room callbacks. Skins extend it and override the layout hooks.
 */
public class OneToOneActivity extends AppCompatActivity implements View.OnClickListener, TKRoomObserver {
    /** 0: videos stacked at the end; 5: side by side above the board (1, 2: other layouts). */
    protected int mLayoutState;
    protected OneToOneRootHolder mRootHolder;
    protected ViewGroup titleBarView;
    /**
     * Tile bound to the room's role-0 user; it is created in initVideoItem, so it is null before
     * the room is joined.
     */
    protected VideoItem teacherItem;
    /**
     * Tile bound to this device's own user; it is also null before the room is joined.
     */
    protected VideoItem studentVideoItem;
    protected View teacherMovePlaceholder;
    protected View studentMovePlaceholder;
    protected RelativeLayout.LayoutParams teaMoveHolderLayoutParams;
    protected RelativeLayout.LayoutParams stuMoveHolderLayoutParams;
    protected RelativeLayout.LayoutParams ter_par_menu;
    protected RelativeLayout.LayoutParams stu_par_menu;
    protected ChatListAdapter chlistAdapter;
    protected InputWindowPop mInputWindowPop;
    protected PopupWindow studentPopupWindow;
    protected PagesView pagesViewTemp;
    protected Fragment wbFragment;
    protected String fileId;
    protected Gson gson;
    /**
     * isZoom records whether setWhiteBoradNarrow or setWhiteBoradEnlarge ran last; isHideChat
     * decides whether iv_message shows.
     */
    protected boolean isDoubleClick, isZoom, isHaiping, isHideChat;
    /** Board aspect: 0 = 4:3, 1 = 16:9, 2 = irregular (w/h in irregular). */
    protected int scale;
    protected double irregular = 4.0 / 3;
    /**
     * wid and hid start as the display's longer and shorter sides, and become the parent's
     * measured size in doLayout.
     */
    protected int wid, hid, mScreenValueWidth, mScreenValueHeight, toolBarHeight, allMargin, heightStatusBar;
    protected int surfaceVideoWidth, surfaceVideoHeight, surfaceVideoWidthOld, defaultVideoWidth, minWidth, maxWidth, webandsufwidth;
    /**
     * Video aspect used by setDefaultVideoSize.
     */
    protected int wid_ratio = 4, hid_ratio = 3;
    protected X5WebView whiteboardView;
    /**
     * Elapsed-realtime milliseconds of the last accepted click; 0 means none yet.
     */
    private long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_one_to_one);
        // Must come before getScaleValueByWidth below, or design pixels would be left unscaled.
        ScreenScale.init(this);
        mRootHolder = new OneToOneRootHolder(this);
        titleBarView = findViewById(R.id.ll_title_bar);
        // Max and min make the values landscape whatever the current orientation: a 1080 x 2340
        // display gives wid 2340 and hid 1080.
        wid = mScreenValueWidth = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        hid = mScreenValueHeight = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Read from the layout params before any layout pass, so this is the declared height, not
        // a measured one.
        toolBarHeight = mRootHolder.rel_tool_bar.getLayoutParams().height;
        // Ten design pixels, which is 22 px on a 2340 px wide screen.
        allMargin = ScreenScale.getScaleValueByWidth(10);
        heightStatusBar = ScreenScale.getStatusBarHeight();
        gson = new Gson();
        chlistAdapter = new ChatListAdapter(this);
        pagesViewTemp = new PagesView(this);
        // The adapter reads RoomSession.chatList itself; onMessageReceived appends to that list
        // and notifies the adapter.
        mRootHolder.lv_chat_list.setAdapter(chlistAdapter);
        teaMoveHolderLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        stuMoveHolderLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        // Only a subclass implementing IWBStateCallBack receives whiteboard callbacks; onDestroy
        // clears the registration.
        if (this instanceof IWBStateCallBack) {
            WhiteBoradManager.getInstance().setWBCallBack((IWBStateCallBack) this);
        }
        whiteboardView = findViewById(R.id.wb_webview);
        whiteboardView.addJavascriptInterface(JSWhitePadInterface.getInstance(), "JSWhitePadInterface");
        whiteboardView.initWb();
        // The observer is added before joining so that onRoomJoin reaches this screen. joinRoom
        // gives -1 when no params were set, and otherwise the SDK's code, which is already
        // reported to the host listener when non-zero.
        TKNotificationCenter.getInstance().addObserver(this);
        if (RoomClient.getInstance().joinRoom() != 0) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops callbacks into a closing screen. The room is left only while
        // joined or rejoining, and leftRoomComplete then resets RoomSession and drops the host
        // listener.
        TKNotificationCenter.getInstance().removeObserver(this);
        if (RoomSession.isInRoom || RoomSession.isInRefreshRoom) {
            TKRoomManager.getInstance().leaveRoom();
            RoomClient.getInstance().leftRoomComplete();
        }
        // Drops the whiteboard callback so the manager no longer refers to this activity.
        WhiteBoradManager.getInstance().setWBCallBack(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
    }

    // ---- set-up hooks ----

    public void initGuide(int showReadyGo) {
    }

    public void initData() {
        setChatStatus();
    }

    /** Creates the two tiles in the video area once and binds them to the room's users. */
    public void initVideoItem() {
        // Tiles are created once in lin_menu; later calls only rebind peer ids, so a rejoin reuses
        // them.
        if (teacherItem == null) {
            teacherItem = new VideoItem(mRootHolder.lin_menu);
        }
        if (studentVideoItem == null) {
            studentVideoItem = new VideoItem(mRootHolder.lin_menu);
        }
        RoomUser me = TKRoomManager.getInstance().getMySelf();
        if (me != null) {
            studentVideoItem.peerid = me.getPeerId();
        }
        for (RoomUser u : TKRoomManager.getInstance().getUsers().values()) {
            // Role-0 users bind to the teacher tile; with several, the last one iterated wins.
            if (u.getRole() == 0) {
                teacherItem.peerid = u.getPeerId();
            }
        }
        initVideoItemWidget(0, teacherItem);
        // The own tile is set up with role 2.
        initVideoItemWidget(2, studentVideoItem);
    }

    public void initVideoItemWidget(int role, VideoItem videoItem) {
        // When the tile's peer is not in the room, the name is blank and the placeholder shows.
        // Otherwise the placeholder shows while the user's publish state is 0.
        RoomUser u = TKRoomManager.getInstance().getUser(videoItem.peerid);
        videoItem.txt_name.setText(u == null ? "" : u.getNickName());
        setZhanWeiNew(videoItem, u == null || u.getPublishState() == 0);
    }

    // ---- layout hooks ----

    public void doLayout(boolean isFullScreen) {
        // Before the first layout pass the parent width is 0, so the display size from onCreate is
        // kept.
        if (mRootHolder.tk_rel_parent.getWidth() > 0) {
            wid = mScreenValueWidth = mRootHolder.tk_rel_parent.getWidth();
            hid = mScreenValueHeight = mRootHolder.tk_rel_parent.getHeight();
        }
    }

    public void doLayoutFullScreen() {
    }

    public void setDefaultVideoSize() {
        // Two tiles are stacked in the height left after the tool bar and three margins. With hid
        // 1080, tool bar 80 and margin 22: (1080 - 80 - 66) / 2 = 467 high, and 467 * 4 / 3 = 622
        // wide.
        surfaceVideoHeight = (hid - toolBarHeight - allMargin * 3) / 2;
        surfaceVideoWidth = surfaceVideoHeight * wid_ratio / hid_ratio;
    }

    public void setWhiteBoradSize(int wd, int hd, boolean isBack, boolean leftOrRight) {
    }

    /** The placeholder image while the user shows no video. */
    public void setZhanWeiNew(VideoItem videoItem, boolean isBack) {
        videoItem.img_video_back.setVisibility(isBack ? View.VISIBLE : View.GONE);
    }

    public void changeVideoItemState(RoomUser roomUser, VideoItem videoItem) {
        if (videoItem != null && roomUser != null) {
            setZhanWeiNew(videoItem, roomUser.getPublishState() == 0);
        }
    }

    public void changeUserState(RoomUser roomUser) {
        if (roomUser == null) {
            return;
        }
        // Tiles are matched by peer id; changes for any other user are ignored.
        if (teacherItem != null && roomUser.getPeerId().equals(teacherItem.peerid)) {
            changeVideoItemState(roomUser, teacherItem);
        } else if (studentVideoItem != null && roomUser.getPeerId().equals(studentVideoItem.peerid)) {
            changeVideoItemState(roomUser, studentVideoItem);
        }
    }

    public void playSelfBeforeClassBeginVideoState(VideoItem videoItem, RoomUser roomUser) {
        changeVideoItemState(roomUser, videoItem);
    }

    public void playSelfBeforeClassBegin() {
        playSelfBeforeClassBeginVideoState(studentVideoItem, TKRoomManager.getInstance().getMySelf());
    }

    public void setMovePlaceHolderLayoutSize(int target) {
    }

    public void setMovePlaceHolderLayoutMargin(int target) {
    }

    public void resetVideoMove(int target) {
    }

    public void setViewFlipper(String role, RoomUser roomUser) {
    }

    public void setWhiteBoradNarrow(boolean leftOrRight) {
        isZoom = false;
    }

    public void setWhiteBoradEnlarge(boolean isStu) {
        isZoom = true;
    }

    public void pagesViewVisibility(boolean visible) {
    }

    public void toSwitch(int from, int to) {
    }

    public void setFilePersonMediaList() {
    }

    public void setViewLineVisibility(boolean visible) {
    }

    /** Clears every rule of the params. */
    public void removeRules(RelativeLayout.LayoutParams params) {
        // getRules has one slot per rule verb, so removing every index clears them all.
        int[] rules = params.getRules();
        for (int i = 0; i < rules.length; i++) {
            params.removeRule(i);
        }
    }

    public void setLayoutParamsChat(int state) {
    }

    public void setLayoutParamsForStudent(VideoItem videoItem, int w, int h) {
    }

    public void doVideoItemLayoutWithLeftOrRight() {
    }

    public void removeMovieFragment() {
    }

    public void changeVideoState() {
        changeUserState(TKRoomManager.getInstance().getMySelf());
    }

    // ---- chat ----

    public void setChatStatus() {
        // iv_message is visible exactly while the chat is hidden.
        mRootHolder.iv_message.setVisibility(isHideChat ? View.VISIBLE : View.GONE);
    }

    public void closeChatWindow() {
        mRootHolder.rlyt_content.setVisibility(View.GONE);
        mRootHolder.lin_bottom_chat.setVisibility(View.GONE);
    }

    public void showChatPopupWindow() {
        // Showing also reveals rel_control_layout, which closeChatWindow leaves visible.
        mRootHolder.rel_control_layout.setVisibility(View.VISIBLE);
        mRootHolder.rlyt_content.setVisibility(View.VISIBLE);
        mRootHolder.lin_bottom_chat.setVisibility(View.VISIBLE);
    }

    // ---- actions ----

    /** True when the last accepted click is at least the given seconds ago. */
    public boolean isEnableClick(int seconds) {
        // With 2 seconds: a click at 10000 ms is accepted; one at 11500 is refused and does not
        // move the mark; one at 12000 is accepted. The first click is always accepted, and all
        // callers share one window.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < seconds * 1000L) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Leaves and joins the room again. */
    public void refreshRoom() {
        // The flag makes onDestroy still leave the room during the rejoin; onRoomJoin clears it
        // once the new join succeeds.
        RoomSession.isInRefreshRoom = true;
        TKRoomManager.getInstance().leaveRoom();
        RoomClient.getInstance().joinRoom();
    }

    public void onClickExitActivity() {
        if (whiteboardView != null) {
            whiteboardView.stopLoading();
        }
    }

    public void showExitDialog() {
    }

    public void tip() {
    }

    public void intentTKEndClass() {
        finish();
    }

    /** Class over: leave the room and end the class screen. */
    public void acceptSignalingClassOver() {
        // Order matters. Clear the class flag, leave, then reset the session, which also clears
        // isInRoom so onDestroy does not leave again. Only then close through intentTKEndClass,
        // which a subclass may redirect.
        RoomSession.isClassBegin = false;
        TKRoomManager.getInstance().leaveRoom();
        RoomClient.getInstance().leftRoomComplete();
        intentTKEndClass();
    }

    public void acceptSignalingVideoDraghandle(Object data, boolean inList, String fromId) {
    }

    // ---- room callbacks ----

    @Override
    public void onRoomJoin() {
        // Both flags are set before the properties are read. The properties must be non-null,
        // because RoomInfo reads them without a check.
        RoomSession.isInRoom = true;
        RoomSession.isInRefreshRoom = false;
        JSONObject props = TKRoomManager.getInstance().getRoomProperties();
        RoomInfo.getInstance().setRoomProperties(props);
        if (props.has("servertime")) {
            // servertime is in seconds, so local milliseconds are divided by 1000: server 5010 and
            // local 5000000 ms give an offset of 10. Without the key, the previous offset stays.
            RoomOperation.timeDifference = props.optLong("servertime") - System.currentTimeMillis() / 1000;
        }
        // Chat state and tiles are set up before the host app hears of the join.
        initData();
        initVideoItem();
        RoomClient.getInstance().joinRoomComplete();
    }

    @Override
    public void onRoomLeave() {
        // With isInRoom false, onDestroy leaves only while a rejoin is in progress.
        RoomSession.isInRoom = false;
    }

    public void onError(int code, String msg) {
    }

    @Override
    public void onInfo(int code, String msg) {
    }

    public void onConnectionLost() {
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
        // A newly joined role-0 user takes over the teacher tile, once the tiles exist after
        // onRoomJoin.
        if (user.getRole() == 0 && teacherItem != null) {
            teacherItem.peerid = user.getPeerId();
            initVideoItemWidget(0, teacherItem);
        }
    }

    @Override
    public void onUserLeft(RoomUser user) {
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId) {
        // Only publish-state changes update the tiles.
        if (changed.containsKey("publishstate")) {
            changeUserState(user);
        }
    }

    @Override
    public void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId) {
        // Publishing ClassBegin sets the flag; deleting it, below, ends the class and closes the
        // screen.
        if ("ClassBegin".equals(name)) {
            RoomSession.isClassBegin = true;
        }
    }

    @Override
    public void onRemoteDelMsg(String name, Object data, boolean inList, long ts, String id) {
        if ("ClassBegin".equals(name)) {
            acceptSignalingClassOver();
        }
    }

    public void onMessageReceived(RoomUser user, JSONObject message) {
        // Messages are appended to the shared list without limit, and the adapter shows them only
        // after this notify.
        RoomSession.chatList.add(message);
        chlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAudioVolume(String peerId, int volume) {
    }

    @Override
    public void onUserAudioStatus(String peerId, int state) {
    }

    public void onShareFileState(String shareId, int action, Map<String, Object> extensionMap) {
    }

    public void onShareMediaState(String shareId, int action, Map<String, Object> extensionMap) {
    }
}
