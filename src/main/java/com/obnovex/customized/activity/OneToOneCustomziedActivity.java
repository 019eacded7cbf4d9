/*
 * Adapts the base one-to-one classroom screen by hiding or rebuilding parts of its UI (title bar,
 * video tiles, chat) and laying out the teacher video, student video, whiteboard and chat in one
 * of two arrangements held in mLayoutState. In arrangement 0 the videos are stacked at the end
 * side; in arrangement 5 they sit side by side above the whiteboard. updateLayoutState picks the
 * arrangement from the default courseware's aspect ratio and the device type, and doLayout then
 * calls layoutVideosInRoom or layoutVideoWithMenu. Both of those size the videos through
 * setDefaultVideoSize and pass the remaining space to layoutWhiteboard and layoutChatInput. Room
 * callbacks from the base class are overridden to keep the heart counter, volume bars, name
 * labels, online label and dialogs in step with joins, leaves, publish changes and class signals,
 * while onRoomJoin wires the reward managers and click handlers and onRoomLeave releases them.
 */
package com.obnovex.customized.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talmeno.Constant;
import com.talmeno.common.RoomControler;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.manage.WhiteBoradManager;
import com.bumptech.glide.Glide;
import org.apache.commons.lang3.StringUtils;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.WhiteBoardChangeBgUtil;
import com.zalnotra.entity.PageBean;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomDeviceSet;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.utils.AliYunBuryingPoint;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKNotificationCenter;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.obnovex.customized.R;
import com.obnovex.customized.VipCommonDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import reward.AiXinManager;
import reward.RoomEventRegistry;
import reward.VideoPanelManager;

import help.HelpPopup;

/**
 * Extends the one-to-one activity and also takes whiteboard state callbacks through
 * IWBStateCallBack, of which onError and onLoadCourseFailed are handled here; most view fields
 * below are built in code by initTitleBar and createVideoOverlays rather than found in the base
 * layout.
 */
public class OneToOneCustomziedActivity extends OneToOneActivity implements IWBStateCallBack {
    /**
     * Centred at the bottom of rlyt_content by initTitleBar; shown while RoomSession.chatList is
     * empty, and hidden in arrangement 5 and whenever the phone chat window is closed.
     */
    public TextView emptyChatView;
    /**
     * Added to the student tile at its top end; created once by createVideoOverlays and reused on
     * later calls.
     */
    public TextView recView;
    /**
     * Placed on the teacher tile; shown when the teacher's publish state is 0 or the teacher
     * leaves, and hidden when a teacher joins.
     */
    public TextView onlineView;
    /**
     * Counter on the teacher tile that mirrors AiXinManager's count; kept hidden after onRoomJoin
     * until a ClassBegin message or startClassCountdown shows it.
     */
    public TextView heartView;
    /**
     * Placeholder added to rl_course_screenshots that is visible only while
     * RoomSession.isClassBegin is false; layoutWhiteboard resizes it to match the whiteboard
     * container.
     */
    public TextView notClassView;
    /**
     * Name labels are placed at bottom centre of their tiles; the student label is rebuilt on
     * every createVideoOverlays call while the teacher label is built only once.
     */
    public TextView studentNameView;
    public TextView teacherNameView;
    /**
     * Shows the room title, or the subtitle when the title is empty, and is hidden in arrangement
     * 5.
     */
    public TextView pptNameView;
    /**
     * Hidden in arrangement 5 and whenever the user's own giftnumber property becomes greater than
     * 0.
     */
    public TextView classRoomTitleView;
    public ImageView backImage;
    /**
     * The volume layouts hold the bar children that setVolumeLevel colours; the Root fields are
     * the inflated containers that get added to the tiles, and createVideoOverlays replaces all
     * four on each call.
     */
    public LinearLayout teacherVolumeLayout;
    public LinearLayout studentVolumeLayout;
    public View teacherVolumeRoot;
    public View studentVolumeRoot;
    /**
     * Built lazily by showTeacherLeftDialog and reused; dismissed when a teacher rejoins or
     * class-over signalling arrives.
     */
    public VipCommonDialog teacherLeftDialog;
    /**
     * Built on the first class-over that offers practice and reused afterwards; while it is
     * visible, onBackPressed does nothing.
     */
    public VipCommonDialog classOverDialog;
    public View vipTitleView;
    // 0: nothing pending, 1: restore candraw true, 2: restore candraw false
    public int pendingCanDrawState;
    /**
     * Set true by closeChatWindow and false by showChatPopupWindow, so it reflects the last call
     * to either; the chat icon click flips it first and then picks which of the two to run.
     */
    public boolean isShowChat = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts in arrangement 0 so that the base onCreate sees a known state; doLayout later
        // replaces it through updateLayoutState.
        mLayoutState = 0;
        // Global flag that onRoomLeave sets back to false.
        Constant.IS_CUSTOMZIED = true;
        // A null or empty language becomes "", so the contains checks here and in initTitleBar
        // cannot throw on null.
        if (TextUtils.isEmpty(RoomVariable.lang)) {
            RoomVariable.lang = "";
        }
        // Any language string containing "ar" switches the window to right-to-left; because this
        // runs before super.onCreate, views the base builds under the decor view inherit the
        // direction.
        if (RoomVariable.lang.contains("ar")) { //阿拉伯使用
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it works on mRootHolder and titleBarView, which must
        // already hold the base views.
        initTitleBar();
        AiXinManager.getInstance();
        // Shown from onClick when the help entry is tapped during class time.
        helpPopup = new HelpPopup(this);
    }


    /**
     * Empty override, so none of the base guide handling runs whatever showReadyGo is.
     */
    @Override
    public void initGuide(int showReadyGo) {

    }

    /**
     * Re-applies the whole screen layout; it is called from onRoomJoin and toSwitch after a 200 ms
     * delay and from setWhiteBoradNarrow.
     */
    @Override
    public void doLayout(boolean isFullScreen) {
        // Until both tiles exist, which initVideoItem arranges, nothing is laid out, not even the
        // base layout.
        if (teacherItem == null || studentVideoItem == null) {
            return;
        }
        super.doLayout(isFullScreen);
        // While isDoubleClick is set, only the base layout is applied and the arrangement-specific
        // steps below are skipped.
        if (isDoubleClick) {
            return;
        }
        mRootHolder.rel_control_layout.setVisibility(View.VISIBLE);
        if (teacherMovePlaceholder != null) {
            teacherMovePlaceholder.setVisibility(View.VISIBLE);
        }
        if (studentMovePlaceholder != null) {
            studentMovePlaceholder.setVisibility(View.VISIBLE);
        }
        if (notClassView != null) {
            if (RoomSession.isClassBegin) {
                notClassView.setVisibility(View.GONE);
            } else {
                notClassView.setVisibility(View.VISIBLE);
            }
        }
        // This must run before the branch below, because it is what sets mLayoutState to 0 or 5
        // for the current courseware.
        updateLayoutState();
        setFilePersonMediaList();
        // Arrangement 0 uses the stacked-video layout and hides the title-bar chat toggle; the
        // chat background depends on whether the device is a pad.
        if (mLayoutState == 0) {
            if (chlistAdapter != null) {
                chlistAdapter.setTkui(false);
                chlistAdapter.notifyDataSetChanged();
            }
            if (Tools.isPad(this)) {
                mRootHolder.lin_bottom_chat.setBackgroundResource(R.drawable.chat_bj);
            } else {
                mRootHolder.lin_bottom_chat.setBackgroundResource(R.color.color_00000000);
            }
            pptNameView.setVisibility(View.VISIBLE);
            layoutVideosInRoom();
            if (chatLayout != null) {
                chatLayout.setVisibility(View.GONE);
            }
        } else if (mLayoutState == 5) {
            if (chlistAdapter != null) {
                chlistAdapter.setTkui(true);
                chlistAdapter.notifyDataSetChanged();
            }
            pptNameView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlWebLayout = (RelativeLayout.LayoutParams) mRootHolder.rl_web.getLayoutParams();
            rlWebLayout.removeRule(RelativeLayout.BELOW);
            mRootHolder.rl_web.setLayoutParams(rlWebLayout);
            classRoomTitleView.setVisibility(View.GONE);
            mRootHolder.lin_bottom_chat.setBackgroundResource(R.color.color_00000000);
            layoutVideoWithMenu();
            if (chatLayout != null) {
                chatLayout.setVisibility(View.VISIBLE);
            }
        }
        setViewLineVisibility(false);
        mRootHolder.cb_choose_shut_chat.setImageResource(R.drawable.tk_selector_shut_chat);
        // A relayout closes the student popup, since its anchor may have moved.
        if (studentPopupWindow != null && studentPopupWindow.isShowing()) {
            studentPopupWindow.dismiss();
        }
    }

    /**
     * Base full-screen handling plus the customised video placeholders and menu position.
     */
    @Override
    public void doLayoutFullScreen() {
        // ter_par_menu is only set once a layout pass has placed the teacher tile; its start and
        // end alignment is cleared before the base full-screen layout uses it.
        if (ter_par_menu != null) {
            ter_par_menu.removeRule(RelativeLayout.ALIGN_PARENT_END);
            ter_par_menu.removeRule(RelativeLayout.ALIGN_PARENT_START);
        }
        super.doLayoutFullScreen();
        if (teacherMovePlaceholder != null) {
            teacherMovePlaceholder.setVisibility(View.GONE);
        }
        if (studentMovePlaceholder != null) {
            studentMovePlaceholder.setVisibility(View.GONE);
        }
        // In arrangement 5 the menu is detached from the whiteboard top and from centring and is
        // pushed down by the toolbar height instead; the video panel stays hidden while
        // isDoubleClick is set.
        if (mLayoutState == 5) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRootHolder.lin_menu.getLayoutParams();
                        rlParams.removeRule(RelativeLayout.ALIGN_TOP);
                        rlParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        rlParams.topMargin = toolBarHeight;
                        mRootHolder.lin_menu.setLayoutParams(rlParams);
                        VideoPanelManager.getInstance().setVisibility(isDoubleClick ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }

    }



    /**
     * Runs the base initialisation and then restyles the chat input, the chat list and the control
     * layout for this screen.
     */
    @Override
    public void initData() {
        super.initData();
        isHideChat = false;
        // Chat here is public-only, and the chat window starts as not hidden.
        ChatManager.getInstance().setIsPrivateChat(false);
        mRootHolder.rel_wb_container.setBackgroundResource(R.drawable.room_ppt_bj);
        if (mRootHolder.ll_input != null) {
            // Inside ll_input only the child whose id matches tv_input stays visible, and every
            // other child is hidden.
            for (int i = 0; i < mRootHolder.ll_input.getChildCount(); i++) {
                if (mRootHolder.ll_input.getChildAt(i).getId() == mRootHolder.tv_input.getId()) {
                    mRootHolder.ll_input.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    mRootHolder.ll_input.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        // In right-to-left mode the message icon is mirrored around its vertical axis.
        if (mRootHolder.iv_message != null && getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mRootHolder.iv_message.setRotationY(180f);
        }
        if (mInputWindowPop != null) {
            mInputWindowPop.setStringRes(R.string.vip_send, R.string.vip_say_something);
        }
        if (chlistAdapter != null) {
            chlistAdapter.notifyDataSetChanged();
        }
        // The empty-chat label tracks the shared chat list at start-up; onMessageReceived keeps it
        // updated afterwards.
        emptyChatView.setVisibility(RoomSession.chatList.isEmpty() ? View.VISIBLE : View.GONE);

        mRootHolder.tk_page_view.setVisibility(View.GONE);
        // The control layout fills the parent's height and keeps its start margin, with a top
        // margin of 0 and allMargin on the end and bottom.
        RelativeLayout.LayoutParams rl_layout_contron = (RelativeLayout.LayoutParams) mRootHolder.rel_control_layout.getLayoutParams();
        rl_layout_contron.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rl_layout_contron.setMargins(rl_layout_contron.leftMargin,0,allMargin,allMargin);
        rl_layout_contron.setMarginStart(rl_layout_contron.leftMargin);
        rl_layout_contron.setMarginEnd(allMargin);
        mRootHolder.rel_control_layout.setLayoutParams(rl_layout_contron);

        // isHWall is true when no default document is loaded, or when the document exists and its
        // width to height ratio is above 1.5; for example 1920x1080 gives 1.78, which is true, and
        // 1024x768 gives 1.33, which is false.
        boolean isHWall = true;
        if (WhiteBoradManager.getInstance().getDefaultFileDoc() == null) {
            isHWall = true;
        } else {
            isHWall = WhiteBoradManager.getInstance().getDefaultFileDoc().isNotExists()
                    || (float)WhiteBoradManager.getInstance().getDefaultFileDoc().getFileWidth()/
                    WhiteBoradManager.getInstance().getDefaultFileDoc().getFileHeight() <= 1.5
                    ? false : true;
        }
        // On a pad with narrower courseware, the chat block, chat list height and input width are
        // widened to MATCH_PARENT.
        if (Tools.isPad(this)) {
            if (!(isHWall)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootHolder.lin_bottom_chat.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mRootHolder.lin_bottom_chat.setLayoutParams(params);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootHolder.lv_chat_list.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                mRootHolder.lv_chat_list.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) mRootHolder.tv_input.getLayoutParams();
                inputParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mRootHolder.tv_input.setLayoutParams(inputParams);
            }
        }
        mRootHolder.tv_input.setText(getString(R.string.vip_say_something));
        mRootHolder.tv_input.setBackgroundResource(R.drawable.tk_chat_bg_vip);
        mRootHolder.ll_input.setBackgroundResource(android.R.color.transparent);
        // Runs later on the UI thread through post, after this setup has finished, and clears the
        // toolbar padding.
        mRootHolder.rel_tool_bar.post(new Runnable() {
            @Override
            public void run() {
                mRootHolder.rel_tool_bar.setPadding(0, 0, 0, 0);
            }
        });

    }

    /**
     * Receives true from onError with code 31 and false from onLoadCourseFailed.
     */
    public final void handleWhiteboardLoadState(boolean isError) {
    }

    @Override
    public void onError(int code, String msg) {
        // The base handling runs first, and only code 31 is passed on here.
        super.onError(code, msg);
        if (code == 31) {
            handleWhiteboardLoadState(true);
        }
    }

    @Override
    public void onLoadCourseFailed() {
        // Explicitly calls the interface's default onLoadCourseFailed before passing false on.
        IWBStateCallBack.super.onLoadCourseFailed();
        handleWhiteboardLoadState(false);
    }

    /**
     * After the base builds the two tiles, this attaches this screen's overlays to them, fills in
     * names and avatars, and wires the heart button.
     */
    @Override
    public void initVideoItem() {
        super.initVideoItem();
        // Creates or refreshes the overlay views before they are attached below.
        createVideoOverlays();
        if (teacherItem != null) {
            // Each overlay is removed and re-added, or simply added, so that it ends up as the
            // last child of the tile root and draws above the video; containsChildView matches
            // children by id.
            if (containsChildView(teacherItem, heartView)) {
                teacherItem.rlVideoRoot.removeView(heartView);
                teacherItem.rlVideoRoot.addView(heartView);
            } else {
                teacherItem.rlVideoRoot.addView(heartView);
            }

            teacherVolumeLayout.setVisibility(View.GONE);
            if (containsChildView(teacherItem, teacherVolumeRoot)) {
                teacherItem.rlVideoRoot.removeView(teacherVolumeRoot);
                teacherItem.rlVideoRoot.addView(teacherVolumeRoot);
            } else {
                teacherItem.rlVideoRoot.addView(teacherVolumeRoot);
            }

            teacherItem.lin_gift.setVisibility(View.GONE);
            teacherItem.rlButtom.setVisibility(View.GONE);

            // The name label is first detached from any earlier parent, because addView rejects a
            // view that already has one; index 1 places it just above the tile's first child.
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(teacherNameView);
            teacherItem.rlVideoRoot.addView(teacherNameView,1);

            if (containsChildView(teacherItem, onlineView)) {
                teacherItem.rlVideoRoot.removeView(onlineView);
                teacherItem.rlVideoRoot.addView(onlineView);
            } else {
                teacherItem.rlVideoRoot.addView(onlineView);
            }

            // The online label changes only when the teacher's user object is known: it is shown
            // for publish state 0 and hidden otherwise.
            if (StringUtils.isNotEmpty(teacherItem.peerid)) {
                if (TKRoomManager.getInstance().getUser(teacherItem.peerid) != null) {
                    if (TKRoomManager.getInstance().getUser(teacherItem.peerid).getPublishState() == 0) {
                        onlineView.setVisibility(View.VISIBLE);
                    } else {
                        onlineView.setVisibility(View.GONE);
                    }
                }
            }
            heartView.setText(String.valueOf(AiXinManager.getInstance().getCount()));
            AiXinManager.getInstance().setCountView(heartView);
            // A tap does nothing when the count is 0 or an animation is still running; otherwise
            // it sends a heart to the teacher's peer, animates it inside tk_rel_parent from the
            // tapped view, and refreshes the text.
            heartView.setOnClickListener(v -> {
                if (AiXinManager.getInstance().getCount() > 0) {
                    if (!AiXinManager.getInstance().isAnimating()) {
                        AiXinManager.getInstance().sendHeart(teacherItem.peerid);
                        AiXinManager.getInstance().playHeartAnim(mRootHolder.tk_rel_parent, v);
                        heartView.setText(String.valueOf(AiXinManager.getInstance().getCount()));
                        // Once the count reads 0 after sending, the button gets the disabled
                        // background and stops taking clicks.
                        if (AiXinManager.getInstance().getCount() == 0) {
                            heartView.setBackgroundResource(R.drawable.teacher_heart_disable);
                            heartView.setClickable(false);
                        }
                    }
                }
            });

            teacherItem.img_pen_new.setVisibility(View.INVISIBLE);


            if (RoomInfo.getInstance().getVipTeacher() != null) {
                teacherNameView.setText(RoomInfo.getInstance().getVipTeacher().getNickName());
            }

            // Both tiles get the same background colour and a role placeholder; the placeholder is
            // replaced by a circle-cropped avatar only when the user exists, the publish state is
            // at least 0, and the avatar text is non-empty.
            teacherItem.rlVideoRoot.setBackgroundResource(R.color.color_df7c5a);
            teacherItem.img_video_back.setImageResource(R.drawable.teacher_placeholder);
            if (StringUtils.isNotEmpty(teacherItem.peerid)) {
                if (TKRoomManager.getInstance().getUser(teacherItem.peerid) != null) {
                    if (TKRoomManager.getInstance().getUser(teacherItem.peerid).getPublishState() >= 0) {
                        if (RoomInfo.getInstance().getVipTeacher() != null && !TextUtils.isEmpty(RoomInfo.getInstance().getVipTeacher().getAvatar())) {
                            Glide.with(this).load(RoomInfo.getInstance().getVipTeacher().getAvatar()).circleCrop().into(teacherItem.img_video_back);
                        }
                    }
                }
            }
        }
        if (studentVideoItem != null) {

            if (containsChildView(studentVideoItem, recView)) {
                studentVideoItem.rlVideoRoot.removeView(recView);
                studentVideoItem.rlVideoRoot.addView(recView);
            } else {
                studentVideoItem.rlVideoRoot.addView(recView);
            }

            if (containsChildView(studentVideoItem, studentVolumeRoot)) {
                studentVideoItem.rlVideoRoot.removeView(studentVolumeRoot);
                studentVideoItem.rlVideoRoot.addView(studentVolumeRoot);
            } else {
                studentVideoItem.rlVideoRoot.addView(studentVolumeRoot);
            }

            studentVideoItem.lin_gift.setVisibility(View.GONE);
            studentVideoItem.rlButtom.setVisibility(View.GONE);
            studentVideoItem.img_pen_new.setVisibility(View.GONE);

            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(studentNameView);
            studentVideoItem.rlVideoRoot.addView(studentNameView,1);
            // The student name comes from RoomInfo's VIP student, just as the teacher name comes
            // from the VIP teacher; when that record is null, the label keeps its previous text.
            if (RoomInfo.getInstance().getVipStudent() != null) {
                studentNameView.setText(RoomInfo.getInstance().getVipStudent().getNickName());
            }

            studentVideoItem.rlVideoRoot.setBackgroundResource(R.color.color_df7c5a);
            studentVideoItem.img_video_back.setImageResource(R.drawable.student_placeholder);
            if (StringUtils.isNotEmpty(studentVideoItem.peerid)) {
                if (TKRoomManager.getInstance().getUser(studentVideoItem.peerid) != null) {
                    if (TKRoomManager.getInstance().getUser(studentVideoItem.peerid).getPublishState() >= 0) {
                        if (RoomInfo.getInstance().getVipStudent() != null && !TextUtils.isEmpty(RoomInfo.getInstance().getVipStudent().getAvatar())) {
                            Glide.with(this).load(RoomInfo.getInstance().getVipStudent().getAvatar()).circleCrop().into(studentVideoItem.img_video_back);
                        }
                    }
                }
            }
        }
    }


    /**
     * Hides the tile's bottom bar that the base widget setup shows, then applies the role
     * placeholder.
     */
    @Override
    public void initVideoItemWidget(int role,VideoItem videoItem) {
        super.initVideoItemWidget(role, videoItem);
        videoItem.rlButtom.setVisibility(View.GONE);
        setVideoItemPlaceholder(videoItem);
    }

    // Shows the role placeholder and, when available, the avatar of the VIP teacher or student
    public final void setVideoItemPlaceholder(VideoItem videoItem) {
        // An item without an image view has nothing to draw on, so it is left unchanged.
        if (videoItem == null || videoItem.img_video_back == null) {
            return;
        }
        // The teacher placeholder is the default, so unknown peers and roles other than 0 and 2
        // keep it.
        videoItem.img_video_back.setImageResource(R.drawable.teacher_placeholder);
        if (StringUtils.isNotEmpty(videoItem.peerid)) {
            RoomUser roomUser = TKRoomManager.getInstance().getUser(videoItem.peerid);
            if (roomUser != null) {
                if (roomUser.getRole() == 0) {
                    videoItem.img_video_back.setImageResource(R.drawable.teacher_placeholder);
                } else if (roomUser.getRole() == 2) {
                    videoItem.img_video_back.setImageResource(R.drawable.student_placeholder);
                }
            }
        }
        // Glide then replaces the placeholder with the avatar as a circle: role 2 takes the VIP
        // student avatar and role 0 the VIP teacher avatar, and only when the avatar string is
        // non-empty.
        if (TKRoomManager.getInstance().getUser(videoItem.peerid) != null) {
            if (TKRoomManager.getInstance().getUser(videoItem.peerid).getRole() == 2
                    && RoomInfo.getInstance().getVipStudent() != null
                    && !TextUtils.isEmpty(RoomInfo.getInstance().getVipStudent().getAvatar())) {
                Glide.with(this).load(RoomInfo.getInstance().getVipStudent().getAvatar()).circleCrop().into(videoItem.img_video_back);
            }
            if (TKRoomManager.getInstance().getUser(videoItem.peerid).getRole() == 0
                    && RoomInfo.getInstance().getVipTeacher() != null
                    && !TextUtils.isEmpty(RoomInfo.getInstance().getVipTeacher().getAvatar())) {
                Glide.with(this).load(RoomInfo.getInstance().getVipTeacher().getAvatar()).circleCrop().into(videoItem.img_video_back);
            }
        }
    }


    /**
     * Scales tile parts from the width-based screen scale: the bottom bar is 40 on a pad and 30 on
     * a phone, and the name text is 14 or 12 px; the volume bar height is a fixed fraction of the
     * tile height, for example 2 px for a tile 300 high.
     */
    public void sizeVideoItemViews(VideoItem videoItem,int width,int height) {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) videoItem.rlButtom.getLayoutParams();
        relativeLayoutParams.height = ScreenScale.getScaleValueByWidth(Tools.isPad(videoItem.parent.getContext()) ? 40 : 30);
        videoItem.rlButtom.setLayoutParams(relativeLayoutParams);
        videoItem.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaleValueByWidth(Tools.isPad(videoItem.parent.getContext()) ? 14 : 12));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.volume_bar.getLayoutParams();
        params.height = (int) (height * 0.006734006734006734);
    }

    /**
     * Sizes the bottom chat block to the given width and height, aligns it to the parent bottom,
     * and sets its start margin by arrangement; arrangement 5, and arrangement 1 on a pad, get no
     * start margin.
     */
    public void layoutChatInput(int chatInputWidth,int chatInputHeight) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(chatInputWidth,chatInputHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (mLayoutState == 2) {
            // Arrangement 2 adds a bottom margin and, on notched screens, moves the block past the
            // status bar height.
            layoutParams.setMargins(allMargin + (isHaiping ? heightStatusBar : 0), 0, 0, allMargin);
            layoutParams.setMarginStart(allMargin + (isHaiping ? heightStatusBar : 0));
            layoutParams.setMarginEnd(0);
        } else if (mLayoutState == 0){
            if (Tools.isPad(this)) {
                // On a pad in arrangement 0 the block starts at the left of the video column: for
                // example, with rl_web 2000 wide, allMargin 20 and a video 400 wide, the margin is
                // 2000 - 40 - 400 = 1560; a notch adds one status bar height and then subtracts
                // two.
                layoutParams.setMargins((isHaiping ? heightStatusBar : 0) + mRootHolder.rl_web.getMeasuredWidth() - allMargin * 2 - surfaceVideoWidth - (isHaiping ? heightStatusBar * 2 : 0),0,0,0);
                layoutParams.setMarginStart((isHaiping ? heightStatusBar : 0) + mRootHolder.rl_web.getMeasuredWidth() - allMargin * 2 - surfaceVideoWidth - (isHaiping ? heightStatusBar * 2 : 0));
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.setMargins(allMargin + (isHaiping ? heightStatusBar : 0), 0, 0, 0);
                layoutParams.setMarginStart(allMargin + (isHaiping ? heightStatusBar : 0));
                layoutParams.setMarginEnd(0);
            }
        } else if (mLayoutState == 1) {
            if (!(Tools.isPad(this))) {
                // In arrangement 1 on a phone the block starts after the default video width plus
                // margins.
                layoutParams.setMargins(allMargin + (defaultVideoWidth + (isHaiping ? heightStatusBar : 0)), 0, 0, 0);
                layoutParams.setMarginStart(allMargin + (defaultVideoWidth + (isHaiping ? heightStatusBar : 0)));
                layoutParams.setMarginEnd(0);
            }
        }
        mRootHolder.lin_bottom_chat.setLayoutParams(layoutParams);
    }

    /**
     * Colours the bars from the last child backwards: with 5 children and level 3, children 4, 3
     * and 2 get the lit drawable and children 1 and 0 the background; level 0 clears them all, and
     * a level above the child count lights every bar.
     */
    public void setVolumeLevel(LinearLayout linVolumeLevel, int level){
        if (linVolumeLevel != null) {
            int leveCount = linVolumeLevel.getChildCount();
            for (int i = 0; i < leveCount; i++) {
                View vulumeView = linVolumeLevel.getChildAt(leveCount - 1 - i);
                if (i < level) {
                    vulumeView.setBackgroundResource(R.drawable.vip_volume_number);
                } else {
                    vulumeView.setBackgroundResource(R.drawable.vip_volume_bg);
                }
            }
        }

    }

    /**
     * After the base placeholder is applied, the gift and bottom views are hidden and the image is
     * fitted centred before the role placeholder or avatar is set.
     */
    @Override
    public void setZhanWeiNew(VideoItem videoItem, boolean isBack) {
        super.setZhanWeiNew(videoItem, isBack);
        videoItem.lin_gift.setVisibility(View.GONE);
        videoItem.rlButtom.setVisibility(View.GONE);
        videoItem.img_video_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setVideoItemPlaceholder(videoItem);
    }

    /**
     * Empty override, so the base whiteboard sizing never runs; layoutWhiteboard does the sizing
     * for this screen.
     */
    @Override
    public void setWhiteBoradSize(int wd, int hd, boolean isBack,boolean leftOrRight) {

    }

    /**
     * Sizes the whiteboard container and fits the drawing surface and share-screen views to the
     * aspect given by scale; isStuOrTeacher picks the rule set, isLefOrRight is passed to the
     * pages view, and isNeedLayout takes two margins off the height before fitting.
     */
    public void layoutWhiteboard(int whiteboardWidth, int whiteboardHeight, boolean isStuOrTeacher, boolean isLefOrRight, boolean isNeedLayout) {
        TKLog.d("setWhiteBoradSize:",whiteboardWidth + "--" + whiteboardHeight);
        RelativeLayout.LayoutParams rlWhiteboradContainer = (RelativeLayout.LayoutParams) mRootHolder.ll_video_whiteboard.getLayoutParams();
        RelativeLayout.LayoutParams rlFaceShareScreenParams = (RelativeLayout.LayoutParams) mRootHolder.fl_share_screen.getLayoutParams();
        RelativeLayout.LayoutParams rlWhiteboardParams = (RelativeLayout.LayoutParams) mRootHolder.wb_proto_genesis.getLayoutParams();
        // The share-screen view loses every alignment rule, so only the width and height set below
        // decide its size.
        rlFaceShareScreenParams.removeRule(RelativeLayout.ALIGN_LEFT);
        rlFaceShareScreenParams.removeRule(RelativeLayout.ALIGN_TOP);
        rlFaceShareScreenParams.removeRule(RelativeLayout.ALIGN_RIGHT);
        rlFaceShareScreenParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
        rlFaceShareScreenParams.removeRule(RelativeLayout.ALIGN_START);
        rlFaceShareScreenParams.removeRule(RelativeLayout.ALIGN_END);
        rlWhiteboradContainer.width = whiteboardWidth;
        rlWhiteboradContainer.height = whiteboardHeight;
        mRootHolder.ll_video_whiteboard.setLayoutParams(rlWhiteboradContainer);
        mRootHolder.rel_wb_container.setVisibility(View.VISIBLE);
        // When zoomed, the container spans the screen width (less the status bar on both sides
        // when notched) at height hid; the sizing after this branch is skipped by the return.
        if (isZoom){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootHolder.rel_wb_container.getLayoutParams();
            layoutParams.width = mScreenValueWidth - (isHaiping ? heightStatusBar * 2 : 0);
            layoutParams.height = hid;

            mRootHolder.rel_wb_container.setLayoutParams(layoutParams);
            mRootHolder.weiqi_rl.setLayoutParams(layoutParams);

            // The drawing size is fitted only when a whiteboard fragment exists and WBSession
            // reports the page as finished.
            if (wbFragment != null && WBSession.isPageFinish) {
                int wb_layoutParams_height = layoutParams.height;
                int wb_layoutParams_with = layoutParams.width;

                // Scale 0 fits 4:3, 1 fits 16:9 and 2 fits the ratio in irregular; for example,
                // with height 1000 on a 1600-wide screen, 4:3 gives 1333x1000, while 16:9 would
                // need 1777, which is too wide, so it becomes 1600x900.
                switch (scale) {
                    case 0:
                        wb_layoutParams_with = wb_layoutParams_height * 4 / 3;
                        if (wb_layoutParams_with > mScreenValueWidth) {
                            wb_layoutParams_height = mScreenValueWidth * 3 / 4;
                            wb_layoutParams_with = mScreenValueWidth;
                        }
                        break;
                    case 1:
                        wb_layoutParams_with = wb_layoutParams_height * 16 / 9;
                        if (wb_layoutParams_with > mScreenValueWidth) {
                            wb_layoutParams_height = mScreenValueWidth * 9 / 16;
                            wb_layoutParams_with = mScreenValueWidth;
                        }
                        break;
                    case 2:
                        wb_layoutParams_with = mScreenValueWidth;
                        if (irregular * wb_layoutParams_height <= wb_layoutParams_with) {
                            wb_layoutParams_with = (int) (irregular * wb_layoutParams_height);
                        } else {
                            wb_layoutParams_height = (int) (wb_layoutParams_with / irregular);
                        }
                        break;
                }
                // The fitted size is kept as a "width_height" tag on the screenshot layer and
                // passed to WhiteBoradConfig.
                mRootHolder.rl_course_screenshots.setTag(wb_layoutParams_with + "_" + wb_layoutParams_height);
                WhiteBoradConfig.getsInstance().SetFaceShareSize(wb_layoutParams_with, wb_layoutParams_height);
                WhiteBoradConfig.getsInstance().setPaintFaceShareFullScreen(isZoom);
            }
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootHolder.rel_wb_container.getLayoutParams();
        // In arrangement 0 the container takes the given size, and on a pad the inner whiteboard
        // height is 3/4 of its width, for example 900 for 1200.
        if (mLayoutState == 0) {
            layoutParams.width = whiteboardWidth;
            layoutParams.height = whiteboardHeight;
            if (Tools.isPad(this)) {
                RelativeLayout.LayoutParams whiteboradParams = (RelativeLayout.LayoutParams) mRootHolder.wb_container.getLayoutParams();
                whiteboradParams.height = layoutParams.width * 3 /4;
                mRootHolder.wb_container.setLayoutParams(whiteboradParams);
            }
        } else {
            // In the other arrangements the whiteboard block sits at the parent bottom instead of
            // being centred vertically.
            rlWhiteboradContainer.removeRule(RelativeLayout.CENTER_VERTICAL);
            rlWhiteboradContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.width = whiteboardWidth;
            layoutParams.height = whiteboardHeight;
        }
        // The not-in-class placeholder covers exactly the whiteboard container.
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) notClassView.getLayoutParams();
        frameLayoutParams.width = layoutParams.width;
        frameLayoutParams.height = layoutParams.height;
        notClassView.setLayoutParams(frameLayoutParams);
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) mRootHolder.lin_menu.getLayoutParams();
        // Old rules on both parameter sets are cleared, so that only the rules added below apply.
        removeRules(layoutParams);
        removeRules(viewParams);
        // Both branches dock the menu to the end with a notch-sized end margin and place the
        // container at the bottom; only the second branch also centres it horizontally.
        if (isStuOrTeacher) {
            viewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            viewParams.leftMargin = 0;
            viewParams.setMarginStart(0);
            viewParams.rightMargin = (isHaiping ? heightStatusBar : 0);
            viewParams.setMarginEnd((isHaiping ? heightStatusBar : 0));
            layoutParams.leftMargin = allMargin * 2 + (isHaiping ? heightStatusBar : 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = layoutParams.topMargin = allMargin;
        } else {
            viewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            viewParams.leftMargin = 0;
            viewParams.setMarginStart(0);
            viewParams.rightMargin = (isHaiping ? heightStatusBar : 0);
            viewParams.setMarginEnd((isHaiping ? heightStatusBar : 0));
            layoutParams.leftMargin = allMargin * 2 + (isHaiping ? heightStatusBar : 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = layoutParams.topMargin = allMargin;
        }
        mRootHolder.lin_menu.setLayoutParams(viewParams);
        mRootHolder.rel_wb_container.setLayoutParams(layoutParams);
        mRootHolder.weiqi_rl.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams screenShotParams = (RelativeLayout.LayoutParams) mRootHolder.rl_course_screenshots.getLayoutParams();
        if (wbFragment != null) {
            // Here the container height is reduced by 2 * allMargin before fitting, so the board
            // keeps a margin above and below.
            if (isNeedLayout) {
                whiteboardHeight = whiteboardHeight - 2 * allMargin;
            }
            int wb_layoutParams_with = whiteboardWidth;
            int wb_layoutParams_height = whiteboardHeight;
            // The board is fitted inside the available box; for example, 1000x600 at 4:3 gives
            // 800x600, and at 16:9 it gives 1000x562.
            switch (scale) {
                case 0:
                    if (whiteboardHeight * 4 / 3 > whiteboardWidth) {
                        wb_layoutParams_with = whiteboardWidth;
                        wb_layoutParams_height = whiteboardWidth * 3 / 4;
                    } else {
                        wb_layoutParams_with = (whiteboardHeight * 4 / 3);
                    }
                    break;
                case 1:
                    if (whiteboardHeight * 16 / 9> whiteboardWidth) {
                        wb_layoutParams_with = whiteboardWidth;
                        wb_layoutParams_height = whiteboardWidth * 9 / 16;
                    } else {
                        wb_layoutParams_with = (whiteboardHeight * 16 / 9);
                    }
                    break;
                case 2:
                    if (irregular * wb_layoutParams_height <= wb_layoutParams_with) {
                        wb_layoutParams_with = (int) (irregular * wb_layoutParams_height);
                    } else {
                        wb_layoutParams_height = (int) (wb_layoutParams_with / irregular);
                    }
                    break;

            }
            // In arrangement 5 the screenshot layer takes the fitted board size; otherwise it
            // takes the full container size.
            screenShotParams.width = mLayoutState == 5 ? wb_layoutParams_with : layoutParams.width;
            screenShotParams.height = mLayoutState == 5 ? wb_layoutParams_height : layoutParams.height;
            mRootHolder.rl_course_screenshots.setLayoutParams(screenShotParams);
            mRootHolder.rl_course_screenshots.setTag(wb_layoutParams_with + "_" + wb_layoutParams_height);

            rlFaceShareScreenParams.width = wb_layoutParams_with;
            rlWhiteboardParams.width = wb_layoutParams_with;
            rlFaceShareScreenParams.height = wb_layoutParams_height;
            rlWhiteboardParams.height = wb_layoutParams_height;

            WhiteBoradConfig.getsInstance().SetFaceShareSize(wb_layoutParams_with, wb_layoutParams_height);
        }
        TKLog.i("tkdev", "faceSharewidth:" + rlFaceShareScreenParams.width + "-----faceShareheight:" + rlFaceShareScreenParams.height + "-------irregular:" + irregular);
        mRootHolder.fl_share_screen.setLayoutParams(rlFaceShareScreenParams);
        mRootHolder.wb_proto_genesis.setLayoutParams(rlWhiteboardParams);
        // webandsufwidth is half the width left over after the container, the student tile and 10
        // px, and 0 when nothing is left; for example (2000 - (1200 + 300 + 10)) / 2 = 245, and on
        // notched screens the status bar height is taken off before halving.
        webandsufwidth = layoutParams.width + stu_par_menu.width + 10;
        if (webandsufwidth >= wid) {
            webandsufwidth = 0;
        }else if (isHaiping) {
            // notch screens: leave out the status bar height
            webandsufwidth = ((wid - (layoutParams.width + stu_par_menu.width + 10) - ScreenScale.getStatusBarHeight()) / 2);
        } else {
            webandsufwidth = ((wid - (layoutParams.width + stu_par_menu.width + 10)) / 2);
        }

        if (pagesViewTemp != null) {
            pagesViewTemp.setfull(isZoom,isLefOrRight);
        }
    }

    /**
     * After the base sizing, the chosen drag placeholder takes the video width and a height from
     * the video ratio; target 2 means the student and any other value the teacher, so 400 wide at
     * 4:3 gives 300.
     */
    @Override
    public void setMovePlaceHolderLayoutSize(int target) {
        super.setMovePlaceHolderLayoutSize(target);
        if (target == 2) {
            stuMoveHolderLayoutParams.width = surfaceVideoWidth;
            stuMoveHolderLayoutParams.height = ((stuMoveHolderLayoutParams.width * hid_ratio) / wid_ratio);
        } else {
            teaMoveHolderLayoutParams.width = surfaceVideoWidth;
            teaMoveHolderLayoutParams.height = ((teaMoveHolderLayoutParams.width * hid_ratio) / wid_ratio);
        }
    }

    /**
     * Target 0 resets the teacher video and target 2 the student video. Other values get only the
     * base reset.
     */
    @Override
    public void resetVideoMove(int target) {
        super.resetVideoMove(target);
        if (target == 0) {
            if (teacherItem != null) {
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) teacherItem.img_video_back.getLayoutParams();
                // The placeholder image is square at 3/5 of the tile height, for example 180 for a
                // tile 300 high.
                imageParams.width = surfaceVideoHeight * 3 / 5;
                imageParams.height = surfaceVideoHeight * 3 / 5;
                teacherItem.img_video_back.setLayoutParams(imageParams);
                RelativeLayout.LayoutParams terPar = (RelativeLayout.LayoutParams) teacherItem.parent.getLayoutParams();
                ter_par_menu = terPar;
                terPar.height = surfaceVideoHeight;
                terPar.width = surfaceVideoWidth;
                removeRules(ter_par_menu);
                // In arrangement 0 the teacher tile is docked to the top end; in other
                // arrangements it takes the left slot of the centred pair, for example (2000 - 2 *
                // 400 - 20) / 2 = 590.
                if (mLayoutState == 0) {
                    ter_par_menu.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ter_par_menu.topMargin = allMargin;
                    ter_par_menu.addRule(RelativeLayout.ALIGN_PARENT_END);
                    ter_par_menu.rightMargin = allMargin * 2;
                    ter_par_menu.leftMargin = 0;
                    ter_par_menu.setMarginEnd(allMargin * 2);
                    ter_par_menu.setMarginStart(0);
                } else {
                    int leftVideoX = (wid - surfaceVideoWidth * 2 - allMargin) / 2;
                    ter_par_menu.topMargin = allMargin * 2;
                    ter_par_menu.leftMargin = leftVideoX;
                    ter_par_menu.setMarginStart(leftVideoX);
                }
                teacherItem.setParentLayoutParamt(ter_par_menu);
            }
        }

        if (target == 2) {
            if (studentVideoItem != null) {
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) studentVideoItem.img_video_back.getLayoutParams();
                imageParams.width = surfaceVideoHeight * 3 / 5;
                imageParams.height = surfaceVideoHeight * 3 / 5;
                studentVideoItem.img_video_back.setLayoutParams(imageParams);
                RelativeLayout.LayoutParams stuPar = (RelativeLayout.LayoutParams) studentVideoItem.parent.getLayoutParams();
                stu_par_menu = stuPar;
                stu_par_menu.height = surfaceVideoHeight;
                stu_par_menu.width = surfaceVideoWidth;
                removeRules(stu_par_menu);
                if (mLayoutState == 0) {
                    // The student tile sits one tile height plus two margins below the teacher in
                    // arrangement 0, and otherwise one tile width plus a margin to the right of
                    // the teacher, which is 1010 in the same example.
                    stu_par_menu.topMargin = surfaceVideoHeight + allMargin * 2;
                    stu_par_menu.addRule(RelativeLayout.ALIGN_PARENT_END);
                    stu_par_menu.rightMargin = allMargin * 2;
                    stu_par_menu.setMarginEnd(allMargin * 2);
                    stu_par_menu.leftMargin = 0;
                    stu_par_menu.setMarginStart(0);
                } else {
                    int leftVideoX = (wid - surfaceVideoWidth * 2 - allMargin) / 2;
                    stu_par_menu.leftMargin = leftVideoX + surfaceVideoWidth + allMargin;
                    stu_par_menu.setMarginStart(leftVideoX + surfaceVideoWidth + allMargin);
                    stu_par_menu.topMargin = allMargin * 2;
                }
                studentVideoItem.setParentLayoutParamt(stu_par_menu);
            }
        }
    }

    /**
     * Places the drag placeholders where layoutVideoWithMenu and layoutVideosInRoom place the
     * tiles, so a dragged tile's outline matches its slot.
     */
    @Override
    public void setMovePlaceHolderLayoutMargin(int target) {
        super.setMovePlaceHolderLayoutMargin(target);
        if (mLayoutState == 5) {
            teaMoveHolderLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            stuMoveHolderLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            // leftVideoX centres two tiles and one gap across wid, the same formula as in
            // layoutVideoWithMenu.
            int leftVideoX = (wid - surfaceVideoWidth * 2 - allMargin) / 2;
            if (target == 0) {
                teaMoveHolderLayoutParams.topMargin = allMargin * 2;
                teaMoveHolderLayoutParams.leftMargin = leftVideoX;
                teaMoveHolderLayoutParams.setMarginStart(leftVideoX);
            } else {
                stuMoveHolderLayoutParams.topMargin = allMargin * 2;
                stuMoveHolderLayoutParams.leftMargin = leftVideoX + surfaceVideoWidth + allMargin;
                stuMoveHolderLayoutParams.setMarginStart(leftVideoX + surfaceVideoWidth + allMargin);
            }
        } else if (mLayoutState == 0){
            if (target == 0) {
                teaMoveHolderLayoutParams.topMargin = allMargin;
                // In arrangement 0 the x offset is the parent width minus the tile, two margins
                // and, when notched, two status bar heights; for example 2000 - 400 - 40 = 1560.
                teaMoveHolderLayoutParams.leftMargin = mRootHolder.tk_rel_parent.getWidth() - (isHaiping ? heightStatusBar : 0) * 2 - surfaceVideoWidth - allMargin * 2;
                teaMoveHolderLayoutParams.setMarginStart(mRootHolder.tk_rel_parent.getWidth() - (isHaiping ? heightStatusBar : 0) * 2 - surfaceVideoWidth - allMargin * 2);
            } else {
                stuMoveHolderLayoutParams.topMargin = surfaceVideoHeight + allMargin * 2;
                stuMoveHolderLayoutParams.leftMargin = mRootHolder.tk_rel_parent.getWidth() - (isHaiping ? heightStatusBar : 0) * 2 - surfaceVideoWidth - allMargin * 2;
                stuMoveHolderLayoutParams.setMarginStart(mRootHolder.tk_rel_parent.getWidth() - (isHaiping ? heightStatusBar : 0) * 2 - surfaceVideoWidth - allMargin * 2);
            }
        }
        if (teacherMovePlaceholder != null) {
            teacherMovePlaceholder.setLayoutParams(teaMoveHolderLayoutParams);
        }
    }

    /**
     * Empty override, so the base view-flipper handling never runs for any role.
     */
    @Override
    public void setViewFlipper(String role, RoomUser roomUser) {
    }

    @Override
    public void setWhiteBoradNarrow(boolean leftOrRight){
        super.setWhiteBoradNarrow(leftOrRight);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRootHolder.ll_video_whiteboard.getLayoutParams();
        rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mRootHolder.ll_video_whiteboard.setLayoutParams(rlp);
        // Only when leftOrRight is false does the screen go back to the full layout and show the
        // video panel again.
        if (!leftOrRight) {
            doLayout(false);
            VideoPanelManager.getInstance().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setWhiteBoradEnlarge(boolean isStu){
        // The video panel is hidden only when isStu is true.
        super.setWhiteBoradEnlarge(isStu);
        if (isStu){
            VideoPanelManager.getInstance().setVisibility(View.GONE);
        }
    }

    /**
     * Applies the base state change and then hides the bottom bar and the tile's own volume bar,
     * since this screen shows volume in its own overlay.
     */
    @Override
    public void changeVideoItemState(RoomUser roomUser, VideoItem videoItem) {
        super.changeVideoItemState(roomUser, videoItem);
        if (videoItem == null) {
            return;
        }
        if (videoItem.rlButtom != null) {
            videoItem.rlButtom.setVisibility(View.GONE);
        }
        if (videoItem.volume_bar != null) {
            videoItem.volume_bar.setVisibility(View.GONE);
        }
        setVideoItemPlaceholder(videoItem);
    }

    @Override
    public void changeUserState(RoomUser roomUser) {
        super.changeUserState(roomUser);
        // The teacher pen icon is made invisible, so it keeps its space, while the student one is
        // removed from layout.
        if (teacherItem != null && teacherItem.img_pen_new != null) {
            teacherItem.img_pen_new.setVisibility(View.INVISIBLE);
        }
        if (studentVideoItem != null && studentVideoItem.img_pen_new != null) {
            studentVideoItem.img_pen_new.setVisibility(View.GONE);
        }

        // When the teacher's publish state drops to 0, the teacher tile goes back to its
        // placeholder or avatar.
        if (roomUser != null && roomUser.getRole() == 0 && roomUser.getPublishState() == 0) {
            setVideoItemPlaceholder(teacherItem);
        }
    }

    /**
     * Closes the teacher-left dialog and ends the class, first offering practice when extraData
     * allows it.
     */
    @Override
    public void acceptSignalingClassOver() {
        if (teacherLeftDialog != null) {
            teacherLeftDialog.dismiss();
        }
        // Without extraData the base class-over flow runs at once.
        if (TextUtils.isEmpty(RoomVariable.extraData)) {
            super.acceptSignalingClassOver();
            return;
        }
        try {
            final JSONObject extraData = new JSONObject(RoomVariable.extraData);
            boolean aiPracticeEquity = extraData.optBoolean("aiPracticeEquity");
            String aiHomeworkUrl = extraData.optString("aiHomeworkUrl");
            // The practice dialog appears only when aiPracticeEquity is true and aiHomeworkUrl is
            // non-empty; otherwise the base flow runs.
            if (aiPracticeEquity && !TextUtils.isEmpty(aiHomeworkUrl)) {
                // The room serial is added to the JSON that the dialog buttons broadcast.
                extraData.put("serial", RoomVariable.serial);
                // The dialog is built only once, so its listener keeps the JSONObject parsed on
                // the first qualifying call.
                if (classOverDialog == null) {
                    classOverDialog = new VipCommonDialog(R.string.vip_exit_title, R.string.vip_class_over_exit, R.string.vip_later, R.string.vip_to_practice);
                    classOverDialog.setOnDialogListener(new VipCommonDialog.OnDialogListener() {
                        @Override
                        public void onCancle() {
                            // Both buttons broadcast the extraData JSON with clickJump false
                            // (later) or true (practice) and then run the base class-over; the
                            // action string must match what the receiver listens for.
                            Intent intent = new Intent("TKKidStudentNeedJumpNotification");
                            try {
                                extraData.put("clickJump", false);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            intent.putExtra("extradata", extraData.toString());
                            sendBroadcast(intent);
                            OneToOneCustomziedActivity.super.acceptSignalingClassOver();
                        }

                        @Override
                        public void onEnsure() {
                            Intent intent = new Intent("TKKidStudentNeedJumpNotification");
                            try {
                                extraData.put("clickJump", true);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            intent.putExtra("extradata", extraData.toString());
                            sendBroadcast(intent);
                            OneToOneCustomziedActivity.super.acceptSignalingClassOver();
                        }
                    });
                }
                classOverDialog.showDialog(getSupportFragmentManager(), null);
            } else {
                super.acceptSignalingClassOver();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void acceptSignalingVideoDraghandle(Object data, boolean inList, String fromId) {
        super.acceptSignalingVideoDraghandle(data, inList, fromId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Ending the class here only finishes this activity.
     */
    @Override
    public void intentTKEndClass() {
        finish();
    }

    /**
     * Empty override, so no tip from the base is shown.
     */
    @Override
    public void tip() {
    }

    /**
     * The from and to values are not used; the layout is redone 200 ms later through a Handler on
     * the calling thread's looper.
     */
    @Override
    public void toSwitch(int from, int to) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doLayout(false);
            }
        }, 200);
    }

    /**
     * Maps a volume value to 0-5 lit bars on the teacher or student overlay, but only while that
     * user's publish state is 1 or 3; for example, 12000 gives 2 bars.
     */
    @Override
    public void onAudioVolume(String peerId, int volume) {
        RoomUser user = TKRoomManager.getInstance().getUser(peerId);
        if (user != null && user.getRole() == 0) {
            if (user.getPublishState() == 1 || user.getPublishState() == 3) {
                // Each band is open at both ends, so values of 5000 or less, exactly 10000, 15000,
                // 20000 or 25000, and 30000 or more all fall to level 0.
                if (volume > 5000 && volume < 10000) {
                    setVolumeLevel(teacherVolumeLayout, 1);
                } else if (volume > 10000 && volume < 15000) {
                    setVolumeLevel(teacherVolumeLayout, 2);
                } else if (volume > 15000 && volume < 20000) {
                    setVolumeLevel(teacherVolumeLayout, 3);
                } else if (volume > 20000 && volume < 25000) {
                    setVolumeLevel(teacherVolumeLayout, 4);
                } else if (volume > 25000 && volume < 30000) {
                    setVolumeLevel(teacherVolumeLayout, 5);
                } else {
                    setVolumeLevel(teacherVolumeLayout, 0);
                }
            }
        } else if (user != null && user.getRole() == 2 && (user.getPublishState() == 1 || user.getPublishState() == 3)) {
            if (volume > 5000 && volume < 10000) {
                setVolumeLevel(studentVolumeLayout, 1);
            } else if (volume > 10000 && volume < 15000) {
                setVolumeLevel(studentVolumeLayout, 2);
            } else if (volume > 15000 && volume < 20000) {
                setVolumeLevel(studentVolumeLayout, 3);
            } else if (volume > 20000 && volume < 25000) {
                setVolumeLevel(studentVolumeLayout, 4);
            } else if (volume > 25000 && volume < 30000) {
                setVolumeLevel(studentVolumeLayout, 5);
            } else {
                setVolumeLevel(studentVolumeLayout, 0);
            }
        }
        // The tiles' own volume bars are hidden after every report, so only the overlay bars show
        // level.
        if (teacherItem != null && teacherItem.volume_bar != null) {
            teacherItem.volume_bar.setVisibility(View.GONE);
        }
        if (studentVideoItem != null && studentVideoItem.volume_bar != null) {
            studentVideoItem.volume_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserAudioStatus(String peerId, int state) {
        super.onUserAudioStatus(peerId, state);
        RoomUser user = TKRoomManager.getInstance().getUser(peerId);
        if (user == null) {
            return;
        }
        // Only the teacher overlay reacts, showing its bars when state is 1 and hiding them for
        // any other state; an unknown peer is ignored.
        if (user.getRole() == 0) {
            if (teacherVolumeLayout != null) {
                teacherVolumeLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The base pre-class preview is kept, but its bottom bar and volume bar are hidden.
     */
    @Override
    public void playSelfBeforeClassBeginVideoState(VideoItem videoItem, RoomUser roomUser) {
        super.playSelfBeforeClassBeginVideoState(videoItem, roomUser);
        if (videoItem != null && roomUser != null) {
            videoItem.rlButtom.setVisibility(View.GONE);
            videoItem.volume_bar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onRemotePubMsg(String pubMsgId, String pubMsgName, long time, Object msg, boolean isNeedSort, String senderId) {
        super.onRemotePubMsg(pubMsgId, pubMsgName, time, msg, isNeedSort, senderId);
        // A String message is used as it is and a Map is turned into JSON text; any other type, or
        // null, leaves strMsg null.
        String strMsg = null;
        if (msg != null){
            if(msg instanceof String){
                strMsg = (String) msg;
            }else if(msg instanceof Map){
                strMsg = new JSONObject((Map) msg).toString();
            }
        }
        switch (pubMsgName) {
            // At class start the not-in-class placeholder goes and the heart counter appears.
            case "ClassBegin":
                if (notClassView != null) {
                    notClassView.setVisibility(View.GONE);
                }
                if (heartView != null) {
                    heartView.setVisibility(View.VISIBLE);
                }
                break;
            case "UpdateTime":
                // Only the first UpdateTime starts a timer; later ones are ignored while
                // countDownTimer is set.
                if (countDownTimer == null) {
                    startClassCountdown();
                }
                break;
            case "ShowPage":
                // The toasts are shown only when the local user has role 0 and another known
                // sender changed the page.
                if (!TextUtils.isEmpty(senderId) && TKRoomManager.getInstance().getMySelf().getRole() == 0 && !TextUtils.equals(senderId, TKRoomManager.getInstance().getMySelf().getPeerId())) {
                    // When the field fileId still equals the pages view file, the change counts as
                    // a page turn, otherwise as a courseware switch; a sender with role 1 gets the
                    // matching toast and one with role 2 gets a toast with their nickname.
                    if (TextUtils.equals(fileId, pagesViewTemp.mFileId)) {
                        if (TKRoomManager.getInstance().getUser(senderId) != null && TKRoomManager.getInstance().getUser(senderId).getRole() == 1) {
                            TKToast.showToast(getApplicationContext(), getString(R.string.tk_assistant_showpage));
                        }
                    } else {
                        if (TKRoomManager.getInstance().getUser(senderId) != null && TKRoomManager.getInstance().getUser(senderId).getRole() == 1) {
                            TKToast.showToast(getApplicationContext(), getString(R.string.tk_assistant_cut_courseware));
                        }
                    }
                    if (TKRoomManager.getInstance().getUser(senderId) != null && TKRoomManager.getInstance().getUser(senderId).getRole() == 2) {
                        TKToast.showToast(getApplicationContext(), String.format(getString(R.string.tk_student_showpage), TKRoomManager.getInstance().getUser(senderId).getNickName()));
                    }

                    // The current file is remembered so the next ShowPage can tell a page turn
                    // from a file switch.
                    fileId = pagesViewTemp.mFileId;
                }
                if (pagesViewTemp != null) {
                    pagesViewTemp.onHidePageNumberPop();
                }
                if (gson == null) {
                    gson = new Gson();
                }
                int fileid = 0;
                try {
                    // fileid comes from filedata in the message, and 0 marks the plain whiteboard
                    // case handled below.
                    fileid = Integer.parseInt(gson.fromJson(strMsg, PageBean.class).getFiledata().getFileid());
                    JSONObject mydata = new JSONObject(strMsg);
                    // For an H5 document the tools and native whiteboard are hidden and drawing is
                    // forced on; the value held beforehand is saved only on the first such page,
                    // so a run of H5 pages keeps it.
                    if (mydata.has("isH5Document") && mydata.optBoolean("isH5Document")) {
                        View toolsIncludeView = mRootHolder.tools_include;
                        if (toolsIncludeView != null) {
                            toolsIncludeView.setVisibility(View.GONE);
                        }
                        View wbView = mRootHolder.wb_protogenesis;
                        if (wbView != null) {
                            wbView.setVisibility(View.GONE);
                        }
                        if (pendingCanDrawState == 0) {
                            pendingCanDrawState = TKRoomManager.getInstance().getMySelf().isCanDraw() ? 1 : 2;
                        }
                        TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().getPeerId(), "__all", "candraw", true);
                    } else {
                        // On the first non-H5 page after H5 pages, the saved drawing right is
                        // restored once and cleared.
                        if (pendingCanDrawState > 0) {
                            TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().getPeerId(), "__all", "candraw", pendingCanDrawState == 1);
                            pendingCanDrawState = 0;
                        }
                        // The native whiteboard returns only after class has begun, and the tools
                        // only when the user may draw.
                        if (RoomSession.isClassBegin) {
                            if (mRootHolder.wb_protogenesis != null) {
                                mRootHolder.wb_protogenesis.setVisibility(View.VISIBLE);
                            }
                            if (TKRoomManager.getInstance().getMySelf().isCanDraw()) {
                                if (mRootHolder.tools_include != null) {
                                    mRootHolder.tools_include.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (NumberFormatException | JSONException e) {
                    e.printStackTrace();
                    // A parse failure is treated as fileid 0.
                    fileid = 0;
                }
                // The whiteboard switch button is shown only to role 0 on a plain whiteboard
                // without enterprise custom whiteboards; in every other case it is hidden and the
                // board background is cleared.
                if (TKRoomManager.getInstance().getMySelf().getRole() == 0 && !RoomControler.enterpriseCustomWhiteboard() && fileid == 0) {
                    if (mRootHolder.change_white_board != null) {
                        mRootHolder.change_white_board.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mRootHolder.change_white_board != null) {
                        mRootHolder.change_white_board.setVisibility(View.GONE);
                    }
                    mRootHolder.wb_protogenesis.setBackgroundResource(0);
                }
                // For a plain whiteboard the current page number is passed on and the board
                // background is updated for it.
                if (!RoomControler.enterpriseCustomWhiteboard() && fileid == 0) {
                    WhiteBoardChangeBgUtil.ShowPageNum(Integer.parseInt(gson.fromJson(strMsg, PageBean.class).getFiledata().getCurrpage()));
                    WhiteBoardChangeBgUtil.changeBg(mRootHolder.wb_protogenesis, null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Compares ids rather than object identity, so any child sharing childView's id counts as a
     * match; a null item or tile root returns false.
     */
    public final boolean containsChildView(VideoItem videoItem, View childView) {
        if (videoItem != null && videoItem.rlVideoRoot != null) {
            for (int i = 0; i < videoItem.rlVideoRoot.getChildCount(); i++) {
                if (videoItem.rlVideoRoot.getChildAt(i).getId() == childView.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void pagesViewVisibility(boolean flag) {
        // The pages view is hidden whatever flag says.
        if (pagesViewTemp != null) {
            pagesViewTemp.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the tile size and drag limits for the current arrangement; minWidth is a tenth of the
     * screen width and maxWidth is the tile plus two margins.
     */
    @Override
    public void setDefaultVideoSize() {
        if (mLayoutState == 0 || mLayoutState == 5) {
            if (Tools.isPad(this)) {
                if (mLayoutState == 0) {
                    // On a pad in arrangement 0 the width is a 6/22 share of the screen after
                    // margins, less a scaled 24; the integer steps each round down.
                    surfaceVideoWidth = (mScreenValueWidth - allMargin * 6 - allMargin * wid_ratio / hid_ratio) * 6 / 22 + allMargin * wid_ratio / 2 / hid_ratio - ScreenScale.getScaleValueByWidth(24);
                    surfaceVideoHeight = surfaceVideoWidth * hid_ratio / wid_ratio;
                } else {
                    // On a pad in arrangement 5 the height is 23% of the screen height, for
                    // example 368 on a 1600 screen, with the width taken from the video ratio.
                    surfaceVideoHeight = (int) (mScreenValueHeight * 23.0 / 100.0);
                    surfaceVideoWidth = surfaceVideoHeight * wid_ratio / hid_ratio;
                }
            } else {
                // On a phone the two tiles share the height below the toolbar with three margins;
                // for example (1080 - 80 - 60) / 2 = 470, which is 626 wide at 4:3.
                surfaceVideoHeight = (hid - toolBarHeight - allMargin * 3) / 2;
                surfaceVideoWidth = surfaceVideoHeight * wid_ratio / hid_ratio;
            }

            surfaceVideoWidthOld = surfaceVideoWidth;
            defaultVideoWidth = surfaceVideoWidth;
            minWidth = mScreenValueWidth / 10;
            maxWidth = surfaceVideoWidth + allMargin * 2;
        } else if (mLayoutState == 1) {
            surfaceVideoWidth = (mScreenValueWidth - allMargin * 6 - allMargin * wid_ratio / hid_ratio) * 6 / 22 + allMargin * wid_ratio / 2 / hid_ratio;
            surfaceVideoHeight = hid_ratio * surfaceVideoWidth / wid_ratio;
            surfaceVideoWidthOld = surfaceVideoWidth;
            defaultVideoWidth = surfaceVideoWidth;
            minWidth = mScreenValueWidth / 10;
            maxWidth = surfaceVideoWidth + allMargin * 2;
        } else {
            // Any other arrangement fits three tiles into the height below the toolbar with two
            // margins.
            surfaceVideoHeight = (hid - toolBarHeight - allMargin * 2) / 3;
            surfaceVideoWidth = surfaceVideoHeight * wid_ratio / hid_ratio;
            surfaceVideoWidthOld = surfaceVideoHeight * wid_ratio / hid_ratio;
            defaultVideoWidth = surfaceVideoWidth;
            minWidth = mScreenValueWidth / 10;
            maxWidth = surfaceVideoWidth + allMargin * 2;
        }
        TKLog.uploadLog("setDefaultVideoSize:height" + surfaceVideoHeight);

    }

    @Override
    public void setChatStatus() {
        super.setChatStatus();
        // On a pad the floating message icon stays hidden even when the base shows it.
        if (mRootHolder.iv_message.getVisibility() == View.VISIBLE && Tools.isPad(this)) {
            mRootHolder.iv_message.setVisibility(View.GONE);
        }
    }


    //上课状态改变 学生或老师进出
    @Override
    public void onUserJoined(RoomUser u, boolean inList) {
        super.onUserJoined(u, inList);
        // The base join handling shows bottom bars that this screen hides again.
        if (teacherItem != null) {
            teacherItem.rlButtom.setVisibility(View.GONE);
        }

        if (studentVideoItem != null) {
            studentVideoItem.rlButtom.setVisibility(View.GONE);
        }

        // A user with role 0 joining hides the teacher online label.
        if (onlineView != null && u != null && u.getRole() == 0) {
            onlineView.setVisibility(View.GONE);
        }

        // A student whose teacher comes back no longer needs the teacher-left dialog.
        if (TKUserUtil.mySelf_isStudent()) {
            if (TKUserUtil.isTeacher(u)) {
                if (teacherLeftDialog != null && teacherLeftDialog.isVisible()) {
                    teacherLeftDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onUserLeft(RoomUser user) {
        super.onUserLeft(user);
        // When a role 0 user leaves, the teacher tile is reset if it belonged to that peer, and
        // the online label is shown.
        if (user.getRole() == 0) {
            if (teacherItem != null) {
                if (user.getPeerId() != null && teacherItem.peerid != null && TextUtils.equals(user.getPeerId(),teacherItem.peerid)) {
                    initVideoItemWidget(user.getRole(), teacherItem);
                }
                onlineView.setVisibility(View.VISIBLE);
            }
        }
        if (TKUserUtil.mySelf_isStudent()){
            if (TKUserUtil.isTeacher(user)) {
                // The end time is in seconds and becomes milliseconds; for example, an end 600 s
                // away gives about 600000.
                long time = (RoomInfo.getInstance().getEndtime() * 1000l - System.currentTimeMillis());
                // Before the end, a student sees the teacher-left dialog only once class has begun
                // and extraData does not set hiddenLeaveDialog; after the end, the class-over flow
                // runs instead.
                if (time > 0) {
                    if (RoomSession.isClassBegin) {
                        if (!TextUtils.isEmpty(RoomVariable.extraData)) {
                            try {
                                JSONObject extraData = new JSONObject(RoomVariable.extraData);
                                boolean hiddenLeaveDialog = extraData.optBoolean("hiddenLeaveDialog", false);
                                if (hiddenLeaveDialog) {
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        showTeacherLeftDialog();
                    }

                } else {
                    acceptSignalingClassOver();
                }
            }
        }

    }

    public final void showTeacherLeftDialog() {
        // A single dialog instance is reused across teacher leaves.
        if (teacherLeftDialog == null) {
            teacherLeftDialog = new VipCommonDialog(R.string.vip_tea_left,R.string.vip_got_it);
        }
        teacherLeftDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId) {
        super.onUserPropertyChanged(user, changed ,fromId);
        // Only the user's own giftnumber matters: a value above 0 hides the title, and the stars
        // count as full once it exceeds the star count, for example 6 gifts against 5 stars.
        if (changed.containsKey("giftnumber")) {
            if (TextUtils.equals(user.getPeerId(), TKRoomManager.getInstance().getMySelf().getPeerId())) {
                int giftnumber = ((Number) changed.get("giftnumber")).intValue();
                classRoomTitleView.setVisibility(giftnumber > 0 ? View.GONE : View.VISIBLE);
                VideoPanelManager.getInstance().setGiftNumber(giftnumber);
                VideoPanelManager.getInstance().setStarsFull(giftnumber > VideoPanelManager.getInstance().getStarCount());
            }
        }
    }

    @Override
    public void onShareFileState(String shareId, int action, Map<String, Object> extensionMap) {
        // Action 0 is handled here by removing the movie view, stopping playback of the file,
        // hiding screen share and showing the whiteboard and messages again; other actions go to
        // the base.
        if (action == 0) {
            removeMovieFragment();
            changeVideoState();
            TKRoomManager.getInstance().unPlayFile(shareId);
            mRootHolder.fl_share_screen.setVisibility(View.GONE);
            mRootHolder.wb_protogenesis.setVisibility(View.VISIBLE);
            mRootHolder.rl_message.setVisibility(View.VISIBLE);
            WhiteBoradConfig.getsInstance().hideWalkView(false);
        } else {
            super.onShareFileState(shareId, action, extensionMap);
        }
    }

    @Override
    public void onShareMediaState(String shareId, int action, Map<String, Object> extensionMap) {
        super.onShareMediaState(shareId, action, extensionMap);
        // Outside arrangements 1 and 2 the control layout gets an 8 dp bottom margin after media
        // sharing changes.
        if (mLayoutState != 2 && mLayoutState != 1) {
            RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) mRootHolder.rel_control_layout.getLayoutParams();
            controlParams.setMargins(controlParams.leftMargin, 0, allMargin, KeyBoardUtil.dp2px(this, 8f));
            controlParams.setMarginStart(controlParams.leftMargin);
            controlParams.setMarginEnd(allMargin);
            mRootHolder.rel_control_layout.setLayoutParams(controlParams);
        }
    }

    @Override
    public void onRemoteDelMsg(String delMsgName, Object names, boolean isNeedSort, long time, String id) {
        super.onRemoteDelMsg(delMsgName, names,isNeedSort,time,id);

    }

    @Override
    public void onMessageReceived(RoomUser roomUser, JSONObject jsonObject) {
        super.onMessageReceived(roomUser, jsonObject);
        // The empty-chat label is updated after the base adds the message to the shared chat list.
        emptyChatView.setVisibility(RoomSession.chatList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        // Replaces the base loading text with this screen's entering-room string.
        mRootHolder.tv_load.setText(R.string.vip_enter_room);
    }

    @Override
    public void onInfo(int code, String msg) {
        // The base onInfo is not called; only code 1506 is handled, and it marks the room as
        // refreshing and, before class starts, restarts the local preview.
        if (code == 1506) {
            RoomSession.isInRefreshRoom =true;
            if (!RoomSession.isClassBegin){
                playSelfBeforeClassBegin();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mRootHolder.tv_load.setText(R.string.vip_enter_room);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void closeChatWindow() {
        super.closeChatWindow();
        // On a phone, outside arrangement 5, closing the chat hides the empty label and clears the
        // control background.
        if (!Tools.isPad(this) && mLayoutState != 5) {
            emptyChatView.setVisibility(View.GONE);
            mRootHolder.rel_control_layout.setBackgroundResource(R.color.color_00000000);
        }
        // Both chat flags and the title icon are updated here, so callers other than the chat
        // toggle stay in step.
        isShowChat = true;
        isHideChat = true;
        setChatIcon(true);
    }


    @Override
    public void showChatPopupWindow() {
        super.showChatPopupWindow();
        // On a phone, outside arrangement 5, opening the chat shows the empty label when there are
        // no messages and darkens the control background.
        if (!Tools.isPad(this) && mLayoutState != 5) {
            emptyChatView.setVisibility(RoomSession.chatList.isEmpty() ? View.VISIBLE : View.GONE);
            mRootHolder.rel_control_layout.setBackgroundResource(R.color.color_66000000);
        }
        showChatButton();
        isShowChat = false;
        isHideChat = false;
        setChatIcon(false);
    }
    /**
     * Title-bar views looked up by initTitleBar; their clicks are wired in onRoomJoin and handled
     * in onClick.
     */
    public LinearLayout refreshLayout;
    public LinearLayout helpLayout;
    public HelpPopup helpPopup;
    public LinearLayout chatLayout;
    public RelativeLayout titleRelativeLayout;
    public ImageView chatImage;
    /**
     * Replaces the base title bar with the VIP title and builds the not-in-class and empty-chat
     * labels.
     */
    public final void initTitleBar() {
        mRootHolder.iv_root_bg.setImageResource(R.drawable.room_bj);
        mRootHolder.rel_wb_container.setBackgroundResource(R.drawable.room_ppt_bj);
        mRootHolder.rel_control_layout.setVisibility(View.GONE);
        // Every existing child of the base title bar is hidden, and the VIP title is appended
        // after them.
        for (int i = 0; i < titleBarView.getChildCount();i ++) {
            titleBarView.getChildAt(i).setVisibility(View.GONE);
        }
        vipTitleView = LayoutInflater.from(this).inflate(R.layout.layout_vip_title, null, false);
        titleBarView.addView(vipTitleView);
        // Scales the inflated title to the screen in the same way as the other scaled views.
        ScreenScale.scaleView(vipTitleView);
        classRoomTitleView = vipTitleView.findViewById(R.id.tv_class_room_title);
        refreshLayout = vipTitleView.findViewById(R.id.ll_refresh);
        backImage = vipTitleView.findViewById(R.id.iv_vip_back);
        helpLayout = vipTitleView.findViewById(R.id.ll_vip_help);
        chatLayout = vipTitleView.findViewById(R.id.ll_vip_chat);
        chatImage = vipTitleView.findViewById(R.id.iv_vip_chat);
        titleRelativeLayout = vipTitleView.findViewById(R.id.rl_vip_title);
        if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            backImage.setRotationY(180f);
        }
        pptNameView = vipTitleView.findViewById(R.id.tv_vip_ppt_name);
        // The ppt name text is 20 sp on a pad and 14 sp on a phone, and its direction follows the
        // same "ar" test used in onCreate.
        pptNameView.setTextSize(Tools.isPad(this) ? 20 : 14);
        if (RoomVariable.lang.contains("ar")) { //阿拉伯使用
            pptNameView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            pptNameView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        notClassView = new TextView(this);
        notClassView.setTextSize(16);
        notClassView.setGravity(Gravity.CENTER);
        notClassView.setTextColor(getResources().getColor(R.color.color_a5563a));
        notClassView.setText(getResources().getString(R.string.vip_not_class));
        notClassView.setBackgroundResource(R.drawable.no_ppt_pic);
        notClassView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        notClassView.setLayoutParams(layoutParams);
        mRootHolder.rl_course_screenshots.addView(notClassView);
        emptyChatView = new TextView(this);
        emptyChatView.setTextSize(25);
        emptyChatView.setTextColor(getResources().getColor(R.color.color_a5563a));
        emptyChatView.setText(getResources().getString(R.string.vip_im_emtry));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        emptyChatView.setLayoutParams(layoutParams2);
        mRootHolder.rlyt_content.addView(emptyChatView);
        mRootHolder.tk_page_view.setVisibility(View.GONE);
        // lin_menu moves from ll_video_whiteboard into rl_web only while it is still a child of
        // the former, so a second call does nothing.
        if (mRootHolder.ll_video_whiteboard.indexOfChild(mRootHolder.lin_menu) != -1) {
            mRootHolder.ll_video_whiteboard.removeView(mRootHolder.lin_menu);
            mRootHolder.rl_web.addView(mRootHolder.lin_menu);
        }
    }

    @Override
    public void onBackPressed() {
        // While the class-over dialog is visible, back is swallowed; otherwise the exit dialog is
        // shown instead of the base back handling.
        Fragment prev = classOverDialog;
        if (prev != null && prev.isVisible()) {
            return;
        }
        showExitDialog();
    }

    /**
     * Sets up the screen once the room has been joined: listeners, title, reward managers, chat
     * state and drawing rights, ending with a delayed layout.
     */
    @Override
    public void onRoomJoin() {
        super.onRoomJoin();
        mRootHolder.rel_control_layout.setVisibility(View.GONE);
        // Clicks go to this activity's onClick; the views exist because initTitleBar ran in
        // onCreate.
        refreshLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        if (TKRoomManager.getInstance().getRoomEntity() != null) {
            // An empty title falls back to the subtitle.
            if (TextUtils.isEmpty(TKRoomManager.getInstance().getRoomEntity().getTitle())) {
                pptNameView.setText(TKRoomManager.getInstance().getRoomEntity().getSubTitle());
            } else {
                pptNameView.setText(TKRoomManager.getInstance().getRoomEntity().getTitle());
            }
        }
        // The event registry and video panel are set up before the counts are set, so the count
        // view and panel are attached when setCount and setStarCount run.
        RoomEventRegistry.getInstance().register(this);
        VideoPanelManager.getInstance().init();
        AiXinManager.getInstance().setCountView(heartView);
        VideoPanelManager.getInstance().attach(mRootHolder.tk_rel_parent);
        AiXinManager.getInstance().setCount(Constant.AIXIN_NUMBER);
        VideoPanelManager.getInstance().setStarCount(Constant.AIXIN_STAR_COUNT);

        // The heart stays hidden until ClassBegin or startClassCountdown shows it.
        if (heartView != null) {
            heartView.setVisibility(View.GONE);
        }
        // A refresh from the device settings resets the heart and star counts to the same
        // constants used above.
        RoomDeviceSet.getmInstance().setOnRefreshAiXin(new RoomDeviceSet.OnRefreshAiXin() {
            @Override
            public void onRefresh() {
                AiXinManager.getInstance().setCount(Constant.AIXIN_NUMBER);
                VideoPanelManager.getInstance().setStarCount(Constant.AIXIN_STAR_COUNT);
            }
        });
        // Role 6 always starts with chat closed; other roles start with it open on a pad and
        // closed on a phone.
        if (TKRoomManager.getInstance().getMySelf().getRole() == 6) {
            closeChatWindow();
        } else {
            if (Tools.isPad(this)) {
                showChatPopupWindow();
            } else {
                closeChatWindow();
            }
        }
        if (TKRoomManager.getInstance().getMySelf().getRole() == 2) { //默认是就让学生有画笔的
            TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().getPeerId(), TKRoomManager.getInstance().getMySelf().getPeerId(), "candraw", true);
        }

        // When history is kept, the chat list is fetched again.
        if (com.zalnotra.room.RoomControler.isRetainHistoricalMsg()) {
            ChatManager.getInstance().getChatList(true);
        }
        // The first layout runs 200 ms after joining.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doLayout(false);
            }
        }, 200);

    }

    /**
     * Stops the class timer and releases the managers set up in onRoomJoin; the null reset lets a
     * later UpdateTime start a new timer.
     */
    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AiXinManager.getInstance().release();
        VideoPanelManager.getInstance().release();
        Constant.IS_CUSTOMZIED = false;
    }

    /**
     * Base click handling runs first; the branches below handle the VIP title bar ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.ll_refresh) {
            AliYunBuryingPoint.BuryingPointEvent("android_menu_011");
            // When isEnableClick(5) refuses, a try-later toast is shown instead of refreshing.
            if (isEnableClick(5)) {
                refreshRoom();
            } else {
                TKToast.showToast(this, this.getString(R.string.tk_please_try_again_later));
            }
        } else if (viewId == R.id.iv_vip_back) {
            // The second tap leaves the room, and if the room reports not in room right away,
            // observers are removed, the room manager destroyed and the activity finished.
            if (exitPending) {
                onClickExitActivity();
                TKRoomManager.getInstance().leaveRoom();
                if (!RoomSession.isInRoom) {
                    onRoomLeave();
                    TKNotificationCenter.getInstance().removeAllObservers();
                    TKRoomManager.getInstance().destroy();
                    finish();
                }
            } else {
                // When extraData sets isTest, the back icon goes straight to the class-over flow.
                if (!TextUtils.isEmpty(RoomVariable.extraData)) {
                    try {
                        JSONObject extraData = new JSONObject(RoomVariable.extraData);
                        boolean isTest = extraData.optBoolean("isTest", false);
                        if (isTest) {
                            acceptSignalingClassOver();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // a second tap within two seconds leaves the room
                exitPending = true;
                TKToast.showToast(this, R.string.vip_exitclass);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                },2000);
            }
        } else if (viewId == R.id.ll_vip_help) {
            // Server-adjusted seconds: help opens only strictly between start and end, and
            // otherwise a toast says whether class has not started or has finished.
            long currentTime = System.currentTimeMillis() / 1000 + RoomOperation.timeDifference;
            if (currentTime > RoomInfo.getInstance().starttime && currentTime < RoomInfo.getInstance().getEndtime()) {
                helpPopup.show();
            } else {
                TKToast.customToast(this, currentTime < RoomInfo.getInstance().starttime ? getString(R.string.vip_notclass) : getString(R.string.vip_finish_class));
            }
        } else if (viewId == R.id.ll_vip_chat) {
            // The flag is flipped first, so true leads to closeChatWindow and false to
            // showChatPopupWindow, each of which sets the flag again.
            isShowChat = !isShowChat;
            if (isShowChat) {
                closeChatWindow();
            } else {
                showChatPopupWindow();
            }
        }
    }

    public boolean exitPending;

    /**
     * The true state shows the vip_chat icon and the false state vip_chat_on.
     */
    public void setChatIcon(boolean isShowChat) {
        chatImage.setImageResource(isShowChat ? R.drawable.vip_chat : R.drawable.vip_chat_on);
    }

    /**
     * Logs the exit, leaves the room, and only when not in room afterwards completes the room
     * client, destroys the manager and finishes.
     */
    private void leaveRoomAndExit() {
        onClickExitActivity();
        TKLog.uploadLogWithLeaveRoom("type=tk_leave_room_click&message=BaseClassRoomActivity.showExitDialog");
        TKRoomManager.getInstance().leaveRoom();
        if (!RoomSession.isInRoom) {
            RoomClient.getInstance().leftRoomComplete();
            TKRoomManager.getInstance().destroy();
            finish();
        }
    }

    @Override
    public void showExitDialog() {
        // A new dialog is built on every call, and its listener leaves the room.
        final VipCommonDialog exitDialog = new VipCommonDialog(R.string.vip_tips_title,R.string.vip_exit_room, R.string.vip_cancle,R.string.vip_ensure);
        exitDialog.setOnDialogListener(() -> leaveRoomAndExit());
        exitDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Schedules heart-counter visibility from server-adjusted seconds: visible during class and
     * hidden after it ends.
     */
    public void startClassCountdown() {
        long currentTime = System.currentTimeMillis() / 1000 + RoomOperation.timeDifference;
        if (currentTime >= RoomInfo.getInstance().starttime && currentTime <= RoomInfo.getInstance().getEndtime()) {
            long secondsLeft = (RoomInfo.getInstance().getEndtime() - currentTime);
            if (secondsLeft > 0) {
                // During class the timer runs for the seconds left, with the interval equal to the
                // whole span, and hides the heart when it finishes at the end time.
                countDownTimer = new CountDownTimer(secondsLeft * 1000, 1000 * secondsLeft) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (heartView != null) {
                            heartView.setVisibility(View.GONE);
                        }
                    }
                };
                countDownTimer.start();
            }
            // Inside the class window the heart is shown immediately.
            if (heartView != null) {
                heartView.setVisibility(View.VISIBLE);
            }
        } else {
            if (heartView != null) {
                heartView.setVisibility(View.GONE);
            }
            long secondsToStart = (RoomInfo.getInstance().starttime - currentTime);
            if (secondsToStart > 0) {
                // Before start the timer spans the wait plus the class length, so it also finishes
                // at the end time; ticks every 100 ms per second of wait (60000 ms for 600 s) show
                // the heart once start has passed.
                countDownTimer = new CountDownTimer((secondsToStart + (RoomInfo.getInstance().getEndtime() - RoomInfo.getInstance().starttime)) * 1000, 100 * secondsToStart) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (System.currentTimeMillis() / 1000 + RoomOperation.timeDifference > RoomInfo.getInstance().starttime) {
                            if (heartView != null && heartView.getVisibility() == View.GONE) {
                                heartView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        heartView.setVisibility(View.GONE);
                    }
                };
                countDownTimer.start();
            }
        }
    }

    public final void showChatButton() {
        if (!(Tools.isPad(this))) {
            // On a phone the message button appears with the show animation, and on a pad it stays
            // hidden.
            mRootHolder.iv_message.setVisibility(View.VISIBLE);
            Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.tk_chat_button_show_anim);
            mRootHolder.iv_message.startAnimation(showAnim);
        } else {
            mRootHolder.iv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the timer from startClassCountdown, where null means none is running; onRoomLeave
     * cancels it and sets it back to null.
     */
    public CountDownTimer countDownTimer;

    /**
     * Arrangement 5: both tiles side by side near the top, the whiteboard in the height below
     * them, and chat at the start side.
     */
    public final void layoutVideoWithMenu() {
        if (teacherItem == null || studentVideoItem == null) {
            return;
        }
        VideoPanelManager.getInstance().setVisibility(isDoubleClick ? View.GONE : View.VISIBLE);
        setDefaultVideoSize();
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) teacherItem.img_video_back.getLayoutParams();
        videoParams.width = surfaceVideoHeight * 3 / 5;
        videoParams.height = surfaceVideoHeight * 3 / 5;
        teacherItem.img_video_back.setLayoutParams(videoParams);

        RelativeLayout.LayoutParams stuVideoParams = (RelativeLayout.LayoutParams) studentVideoItem.img_video_back.getLayoutParams();
        stuVideoParams.width = surfaceVideoHeight * 3 / 5;
        stuVideoParams.height = surfaceVideoHeight * 3 / 5;
        studentVideoItem.img_video_back.setLayoutParams(stuVideoParams);

        studentVideoItem.parent.setVisibility(View.VISIBLE);
        teacherItem.parent.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams menuLayoutParams = (RelativeLayout.LayoutParams) mRootHolder.lin_menu.getLayoutParams();
        menuLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        menuLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The menu covers the parent and is aligned to the top of the whiteboard container.
        menuLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mRootHolder.rel_wb_container.getId());
        menuLayoutParams.topMargin = 0;
        mRootHolder.lin_menu.setLayoutParams(menuLayoutParams);

        // The pair is centred: with wid 2000, tiles 400 wide and allMargin 20, the teacher starts
        // at 590 and the student at 1010; the video panel is placed at that x and half a tile
        // down.
        int leftVideoX = (wid - surfaceVideoWidth * 2 - allMargin) / 2;
        VideoPanelManager.getInstance().setPosition(leftVideoX, surfaceVideoHeight / 2);

        // Tiles with isDrag set keep the place the user dragged them to.
        if (!teacherItem.isDrag) {
            ter_par_menu = (RelativeLayout.LayoutParams) teacherItem.parent.getLayoutParams();
            ter_par_menu.height = surfaceVideoHeight;
            ter_par_menu.width = surfaceVideoWidth;
            ter_par_menu.topMargin = allMargin * 2;
            ter_par_menu.leftMargin = leftVideoX;
            ter_par_menu.setMarginStart(leftVideoX);
            removeRules(ter_par_menu);
            teacherItem.setParentLayoutParamt(ter_par_menu);
            sizeVideoItemViews(teacherItem,surfaceVideoWidth,surfaceVideoHeight);
        }
        if (!studentVideoItem.isDrag) {
            stu_par_menu = (RelativeLayout.LayoutParams) studentVideoItem.parent.getLayoutParams();
            stu_par_menu.height = surfaceVideoHeight;
            stu_par_menu.width = surfaceVideoWidth;
            stu_par_menu.leftMargin = leftVideoX + surfaceVideoWidth + allMargin;
            stu_par_menu.setMarginStart(leftVideoX + surfaceVideoWidth + allMargin);
            stu_par_menu.topMargin = allMargin * 2;
            removeRules(stu_par_menu);
            studentVideoItem.setParentLayoutParamt(stu_par_menu);
            sizeVideoItemViews(studentVideoItem,surfaceVideoWidth,surfaceVideoHeight);
            setLayoutParamsForStudent(studentVideoItem,stu_par_menu.width,stu_par_menu.height);
        }


        int whiteBoardWidth = mRootHolder.rl_web.getMeasuredWidth();
        // The whiteboard gets the screen height minus one tile and two margins, for example 1600 -
        // 368 - 40 = 1192, and layoutWhiteboard trims two more margins before fitting.
        layoutWhiteboard(whiteBoardWidth, mScreenValueHeight - surfaceVideoHeight - 2 * allMargin, false, false, true);

        setLayoutParamsChat(0);
        if (Tools.isPad(this)) {
            // On a pad the chat input fills the width left of the videos and half the screen
            // height.
            layoutChatInput(leftVideoX, hid / 2);
        }

        doVideoItemLayoutWithLeftOrRight();

        LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) mRootHolder.tv_input.getLayoutParams();
        // The input spans what rl_web leaves of the width, less 30 px, and starts at the chat
        // list's left edge.
        inputParams.width = wid - whiteBoardWidth - 30;
        inputParams.leftMargin = mRootHolder.lv_chat_list.getLeft();
        inputParams.setMarginStart(mRootHolder.lv_chat_list.getLeft());
        mRootHolder.tv_input.setLayoutParams(inputParams);
        // The empty-chat label is never shown in this arrangement.
        emptyChatView.setVisibility(View.GONE);
    }

    // wide courseware on a pad uses layout 5, everything else layout 0
    public final void updateLayoutState() {
        // The same ratio test as in initData: for example 1600x900 gives 1.78, so on a pad this is
        // arrangement 5, while 4:3 courseware, or any device that is not a pad, gives 0.
        boolean isHWall = true;
        if (WhiteBoradManager.getInstance().getDefaultFileDoc() == null) {
            isHWall = true;
        } else {
            isHWall = WhiteBoradManager.getInstance().getDefaultFileDoc().isNotExists()
                    || (float)WhiteBoradManager.getInstance().getDefaultFileDoc().getFileWidth()/
                    WhiteBoradManager.getInstance().getDefaultFileDoc().getFileHeight() <= 1.5
                    ? false : true;
        }
        mLayoutState = isHWall && Tools.isPad(this) ? 5 : 0;
    }

    /**
     * Arrangement 0: the tiles are stacked at the end side with the whiteboard filling the rest,
     * run through runOnUiThread so that it may be called from any thread.
     */
    public final void layoutVideosInRoom() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    if (teacherItem == null || studentVideoItem == null) {
                        return;
                    }

                    setDefaultVideoSize();
                    RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) teacherItem.img_video_back.getLayoutParams();
                    videoParams.width = surfaceVideoHeight * 3 / 5;
                    videoParams.height = surfaceVideoHeight * 3 / 5;
                    teacherItem.img_video_back.setLayoutParams(videoParams);
                    RelativeLayout.LayoutParams stuVideoParams = (RelativeLayout.LayoutParams) studentVideoItem.img_video_back.getLayoutParams();
                    stuVideoParams.width = surfaceVideoHeight * 3 / 5;
                    stuVideoParams.height = surfaceVideoHeight * 3 / 5;
                    studentVideoItem.img_video_back.setLayoutParams(stuVideoParams);
                    // A positive width saved under "surfaceview_width" overrides the computed one,
                    // and the height follows the video ratio; the image sizes above still use the
                    // height from before the override.
                    int savedVideoWidth = getSharedPreferences("RoomNuberAndNick", MODE_PRIVATE).getInt("surfaceview_width", 0);
                    if (savedVideoWidth > 0) {
                        surfaceVideoWidth = savedVideoWidth;
                        surfaceVideoHeight = surfaceVideoWidth * hid_ratio / wid_ratio;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootHolder.lin_menu.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, mRootHolder.rel_wb_container.getId());
                    mRootHolder.lin_menu.setLayoutParams(layoutParams);
                    // Tiles that have not been dragged are docked to the top end, teacher first
                    // and student one tile plus two margins below.
                    if (!(teacherItem.isDrag)) {
                        ter_par_menu = (RelativeLayout.LayoutParams) teacherItem.parent.getLayoutParams();
                        ter_par_menu.height = surfaceVideoHeight;
                        ter_par_menu.width = surfaceVideoWidth;
                        removeRules(ter_par_menu);
                        ter_par_menu.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ter_par_menu.topMargin = allMargin;
                        ter_par_menu.addRule(RelativeLayout.ALIGN_PARENT_END);
                        ter_par_menu.rightMargin = allMargin * 2;
                        ter_par_menu.setMarginEnd(allMargin * 2);
                        ter_par_menu.leftMargin = 0;
                        ter_par_menu.setMarginStart(0);
                    }

                    // The parameters are applied even for a dragged tile, which then keeps its
                    // earlier ter_par_menu.
                    teacherItem.setParentLayoutParamt(ter_par_menu);
                    // The retract arrows are hidden through post, so the change runs after the
                    // current layout work.
                    teacherItem.ivLRetract.post(new Runnable() {
                        @Override
                        public void run() {
                            teacherItem.ivRRetract.setVisibility(View.GONE);
                            teacherItem.ivLRetract.setVisibility(View.GONE);
                        }
                    });
                    teacherItem.img_close.setVisibility(View.INVISIBLE);
                    if (!(studentVideoItem.isDrag)) {
                        stu_par_menu = (RelativeLayout.LayoutParams) studentVideoItem.parent.getLayoutParams();
                        stu_par_menu.height = surfaceVideoHeight;
                        stu_par_menu.width = surfaceVideoWidth;
                        removeRules(stu_par_menu);
                        stu_par_menu.topMargin = surfaceVideoHeight + allMargin * 2;
                        stu_par_menu.addRule(RelativeLayout.ALIGN_PARENT_END);
                        stu_par_menu.rightMargin = allMargin * 2;
                        stu_par_menu.setMarginEnd(allMargin * 2);
                        stu_par_menu.leftMargin = 0;
                        stu_par_menu.setMarginStart(0);
                    }

                    studentVideoItem.setParentLayoutParamt(stu_par_menu);
                    studentVideoItem.ivLRetract.post(new Runnable() {
                        @Override
                        public void run() {
                            studentVideoItem.ivLRetract.setVisibility(View.GONE);
                            studentVideoItem.ivRRetract.setVisibility(View.GONE);
                        }
                    });
                    studentVideoItem.img_close.setVisibility(View.GONE);
                    mRootHolder.rel_video_change.setVisibility(View.GONE);
                    // The whiteboard takes the height below the toolbar and the width left beside
                    // the video column, after three margins and, when notched, two status bar
                    // heights.
                    int whiteBoardHeight = (hid - toolBarHeight);
                    int whiteBoardWidth = (mRootHolder.rl_web.getMeasuredWidth()  - allMargin * 3 - surfaceVideoWidth - (isHaiping ? heightStatusBar * 2 : 0));
                    layoutWhiteboard(whiteBoardWidth, whiteBoardHeight, true, false, false);
                    sizeVideoItemViews(teacherItem,surfaceVideoWidth,surfaceVideoHeight);
                    sizeVideoItemViews(studentVideoItem,surfaceVideoWidth,surfaceVideoHeight);
                    setLayoutParamsChat(0);
                    if (Tools.isPad(OneToOneCustomziedActivity.this)) {
                        // On a pad the chat input fills the height under both tiles, for example
                        // 1000 - 400 - 80 - 80 = 440; on a phone it takes the full height below
                        // the toolbar.
                        layoutChatInput(surfaceVideoWidth,hid - surfaceVideoHeight * 2 - toolBarHeight - allMargin * 4);
                    } else {
                        layoutChatInput(surfaceVideoWidth,hid - toolBarHeight);
                    }
                }
            }
        });
    }

    /**
     * The heart, record and online labels are built once and reused, while the volume views and
     * student name label are rebuilt on every call, so the fields point to the newest ones.
     */
    public final void createVideoOverlays() {
        if (heartView == null) {
            heartView = new TextView(this);
            heartView.setTextColor(Color.WHITE);
            heartView.setTextSize(14);
            heartView.setGravity(Gravity.CENTER);
            heartView.setBackgroundResource(R.drawable.vip_teacher_xin);
            // The heart is a square of scaled 40 in the bottom end corner, 11 in from both edges.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenScale.getScaleValueByWidth(40), ScreenScale.getScaleValueByWidth(40));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.rightMargin = ScreenScale.getScaleValueByWidth(11);
            layoutParams.bottomMargin = ScreenScale.getScaleValueByWidth(11);
            heartView.setLayoutParams(layoutParams);
        }
        if (recView == null) {
            recView = new TextView(this);
            recView.setTextColor(Color.WHITE);
            recView.setTextSize(12);
            recView.setGravity(Gravity.CENTER);
            recView.setText(R.string.vip_rec);
            Drawable rec = getResources().getDrawable(R.drawable.vip_rec);
            rec.setBounds(0, 0,ScreenScale.getScaleValueByWidth(10),ScreenScale.getScaleValueByWidth(10));
            recView.setCompoundDrawables(rec,null,null,null);
            recView.setCompoundDrawablePadding(ScreenScale.getScaleValueByWidth(6));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.rightMargin = ScreenScale.getScaleValueByWidth(10);
            layoutParams.setMarginEnd(ScreenScale.getScaleValueByWidth(10));
            layoutParams.topMargin = ScreenScale.getScaleValueByWidth(10);
            recView.setLayoutParams(layoutParams);
        }

        if (onlineView == null) {
            onlineView = new TextView(this);
            onlineView.setTextColor(Color.WHITE);
            onlineView.setTextSize(12);
            onlineView.setGravity(Gravity.CENTER);
            onlineView.setText(R.string.vip_online);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = ScreenScale.getScaleValueByWidth(10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.leftMargin = ScreenScale.getScaleValueByWidth(10);
            layoutParams.setMarginStart(ScreenScale.getScaleValueByWidth(10));
            onlineView.setLayoutParams(layoutParams);
        }

        // Each volume overlay is inflated from the same layout and starts with no bars lit.
        studentVolumeRoot = LayoutInflater.from(this).inflate(R.layout.layout_ll_volume,null);
        studentVolumeLayout = studentVolumeRoot.findViewById(R.id.ll_volume);
        setVolumeLevel(studentVolumeLayout,0);
        teacherVolumeRoot = LayoutInflater.from(this).inflate(R.layout.layout_ll_volume,null);
        teacherVolumeLayout = teacherVolumeRoot.findViewById(R.id.ll_volume);
        setVolumeLevel(teacherVolumeLayout,0);

        studentNameView = new TextView(this);
        studentNameView.setTextColor(Color.WHITE);
        studentNameView.setTextSize(12);
        studentNameView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams studentNameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        studentNameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        studentNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        studentNameLayoutParams.bottomMargin = ScreenScale.getScaleValueByWidth(8);
        studentNameView.setLayoutParams(studentNameLayoutParams);
        // The teacher label is created only once, but its style and parameters are reset on every
        // call.
        if (teacherNameView == null) {
            teacherNameView = new TextView(this);
        }
        teacherNameView.setTextColor(Color.WHITE);
        teacherNameView.setTextSize(12);
        teacherNameView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams teacherNameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        teacherNameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        teacherNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        teacherNameLayoutParams.bottomMargin = ScreenScale.getScaleValueByWidth(8);
        teacherNameView.setLayoutParams(teacherNameLayoutParams);
    }

}
