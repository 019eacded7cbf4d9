/*
 * Binds one row per room user and wires three buttons per row that change the user's publish state
 * and drawing rights. onBindData picks icons and enabled flags from getPublishState and the
 * candraw and totalauthority properties, using istotalauthority to lock the stage and pen buttons.
 * initOnClick attaches listeners that read the RoomSession, RoomInfo and RoomControler statics,
 * refresh the publish list and check it against getMaxVideo. They then send changes to everyone
 * through DoubleShotUtils.pushNewState and TKRoomManager.changeUserProperty. Of the listeners,
 * only the pen handler changes an icon directly; the other icons change only when the row is bound
 * again.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.tools.VersionJudgeUtil;
import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.List;

public class TeacherRaseHandAdapter extends BaseRecyclerViewAdapter<RoomUser> {

    private Context context;

    private List<RoomUser> data;
    /**
     * The view fields are overwritten on every bind, so between binds they point at the most
     * recently bound row; the click listeners get their own references through initOnClick
     * instead.
     */
    private TextView status;
    private ImageView up, pen, audio;
    private TextView name;
    /**
     * Holds the user of the row being bound, read by the discussion block below; like the view
     * fields it is replaced on each bind.
     */
    private RoomUser roomUser;

    public TeacherRaseHandAdapter(Context context, List<RoomUser> datas, int mLayoutResId) {
        super(context, datas, mLayoutResId);
        this.context = context;
        this.data = datas;
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, final RoomUser data, int position) {
        roomUser = data;
        status = holder.getTextView(R.id.teacher_rase_hand_adapter_status);
        name = holder.getTextView(R.id.teacher_rase_hand_adapter_name);

        up = holder.getImageView(R.id.teacher_rase_hand_adapter_up);
        pen = holder.getImageView(R.id.teacher_rase_hand_adapter_pen);
        audio = holder.getImageView(R.id.teacher_rase_hand_adapter_adiuo);
        name.setText(data.getNickName());

        // States 0 and 5 count as off the stage and show the off-the-stage label with the
        // xiajiangtai icon; every other state shows the on-the-stage label with the shangjiangtai
        // icon. In both cases a user with totalauthority gets the disabled icon and a button that
        // ignores taps.
        if (data.getPublishState() == 0 || data.getPublishState() == 5) {
            if (istotalauthority(data)) {
                up.setImageResource(R.drawable.tk_button_xiajiangtai_disable);
                up.setEnabled(false);
            } else {
                up.setImageResource(R.drawable.tk_button_xiajiangtai);
                up.setEnabled(true);
            }
            status.setText(R.string.off_the_stage);
            status.setTextColor(context.getResources().getColor(R.color.white));
            status.setBackground(context.getResources().getDrawable(R.drawable.bg_3997f8_4));
        } else {
            if (istotalauthority(data)) {
                up.setImageResource(R.drawable.tk_button_shangjiangtai_disable);
                up.setEnabled(false);
            } else {
                up.setImageResource(R.drawable.tk_button_shangjiangtai);
                up.setEnabled(true);
            }
            status.setText(R.string.on_the_stage);
            // This branch leaves the text colour unchanged, so a recycled view keeps whatever
            // colour it last had, such as the white set above.
            status.setBackground(context.getResources().getDrawable(R.drawable.bg_53bc70_4));
        }
        // States 0, 2 and 4 show the audio icon closed and all others, for example 1, 3 and 5,
        // show it open; the button is then enabled unconditionally, and only the discussion block
        // below can disable it.
        if (data.getPublishState() == 0 || data.getPublishState() == 2 || data.getPublishState() == 4) {
            audio.setImageResource(R.drawable.tk_button_close_audio);
        } else {
            audio.setImageResource(R.drawable.tk_button_open_audio);
        }
        audio.setEnabled(true);
        // A user without a candraw property is drawn the same as one whose candraw value
        // Tools.isTure rejects.
        if (data.getProperties().containsKey("candraw")) {
            if (Tools.isTure(data.getProperties().get("candraw"))) {
                if (istotalauthority(data)) {
                    pen.setImageResource(R.drawable.tk_button_open_draw_disable);
                    pen.setEnabled(false);
                } else {
                    pen.setImageResource(R.drawable.tk_button_open_draw_member);
                    pen.setEnabled(true);
                }
            } else {
                if (istotalauthority(data)) {
                    pen.setImageResource(R.drawable.tk_button_close_draw_disable);
                    pen.setEnabled(false);
                } else {
                    pen.setImageResource(R.drawable.tk_button_close_draw);
                    pen.setEnabled(true);
                }
            }

        } else {
            if (istotalauthority(data)) {
                pen.setImageResource(R.drawable.tk_button_close_draw_disable);
                pen.setEnabled(false);
            } else {
                pen.setImageResource(R.drawable.tk_button_close_draw);
                pen.setEnabled(true);
            }
        }

        // While StartGroupingDataUtil.isDiscussioning is set, all three buttons are disabled and
        // given disabled icons that still follow the current state. The loop index is unused, so
        // the body repeats the same settings once per entry of RoomSession.memberList, and an
        // empty member list leaves the buttons as set above.
        if (StartGroupingDataUtil.isDiscussioning) {
            for (int i = 0; i < RoomSession.memberList.size(); i++) {
                pen.setImageResource(R.drawable.tk_button_close_draw_disable);
                pen.setEnabled(false);

                // Here only states 1 and 3 get the open-audio icon, so a state-5 user, shown open
                // above, gets the closed disabled icon.
                if (roomUser.getPublishState() == 1 || roomUser.getPublishState() == 3) {
                    audio.setImageResource(R.drawable.tk_button_open_audio_disable);
                } else {
                    audio.setImageResource(R.drawable.tk_button_close_audio_disable);
                }
                audio.setEnabled(false);

                if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 5) {
                    up.setImageResource(R.drawable.tk_button_xiajiangtai_disable);
                } else {
                    up.setImageResource(R.drawable.tk_button_shangjiangtai_disable);
                }
                up.setEnabled(false);
            }
        }
        // Listeners are set on every bind, replacing those left by the previous row that used this
        // holder.
        initOnClick(data, up, audio, pen);
    }

    /**
     * True only when the totalauthority key exists and Tools.isTure accepts its value; a missing
     * key counts as false.
     */
    private boolean istotalauthority(RoomUser data) {
        return data.getProperties().containsKey("totalauthority") && Tools.isTure(data.getProperties().get("totalauthority"));
    }

    /**
     * Each listener captures the user and views passed in here rather than the fields, so a tap
     * acts on the row it was bound for even after other rows are bound.
     */
    private void initOnClick(final RoomUser roomUser, ImageView up, ImageView audio, ImageView pen) {
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stage changes are ignored until RoomSession.isClassBegin is set; the audio and
                // pen handlers below have no such check.
                if (!RoomSession.isClassBegin) {
                    return;
                }
                // Refresh the publish list before counting it against the room's video limit. For
                // example, with a limit of 6 and 6 entries, a user in state 0 is refused.
                // Users in higher states pass.
                RoomSession.getInstance()
                        .getUserPublishStateList();
                if (RoomSession.publishState.size() >= RoomInfo.getInstance()
                        .getMaxVideo() && roomUser.getPublishState() < 1) {
                    TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                    return;
                }

                // Role 1 users can be moved only when RoomControler.isShowAssistantAV allows it.
                if (roomUser.getRole() == 1 && !RoomControler.isShowAssistantAV()) {
                    return;
                }
                // A state-0 user whose isInBackGround property is true is refused with a toast
                // that starts with the user's nickname.
                if (roomUser.getPublishState() == 0 && roomUser.getProperties().containsKey("isInBackGround") &&
                        Tools.isTure(roomUser.getProperties().get("isInBackGround"))) {
                    TKToast.showToast(context, roomUser.getNickName() + context.getResources().getString(R.string.select_back_hint), Toast.LENGTH_LONG);
                    return;
                }

                // State 1 is pushed to 0, and for role 2 candraw is revoked as well. Any other
                // state is pushed to 1 in an audio-only room or when
                // RoomControler.isTeaClosecamera is set, else to 3, and raisehand is cleared; for
                // example a state-0 user in a normal room becomes 3.
                if (roomUser.getPublishState() == 1) {
                    DoubleShotUtils.getInstance()
                            .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), 0);
                    if (roomUser.getRole() == 2) {
                        TKRoomManager.getInstance()
                                .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                        .getToAll(), "candraw", false);
                    }
                } else {
                    DoubleShotUtils.getInstance()
                            .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), RoomSession.isOnliyAudioRoom || RoomControler.isTeaClosecamera() ? 1 : 3);
                    TKRoomManager.getInstance()
                            .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), "raisehand", false);

                }
            }
        });

        // The overload check below refuses only users below state 1, the same rule as the stage
        // button.
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSession.getInstance()
                        .getUserPublishStateList();

                if (RoomSession.publishState.size() >= RoomInfo.getInstance()
                        .getMaxVideo() && roomUser.getPublishState() < 1) {
                    TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                    return;
                }

                // Audio mapping: 0 and 4 go to 1, 1 goes to 4, 2 goes to 3 and 3 goes to 2, and
                // the pushes to 1 and 3 also clear raisehand. State 5 matches none of the checks,
                // so nothing is sent.
                if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 4) {
                    DoubleShotUtils.getInstance()
                            .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), 1);
                    TKRoomManager.getInstance()
                            .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), "raisehand", false);

                }
                if (roomUser.getPublishState() == 1) {
                    DoubleShotUtils.getInstance()
                            .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), 4);
                }
                if (roomUser.getPublishState() == 2) {
                    DoubleShotUtils.getInstance()
                            .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), 3);
                    TKRoomManager.getInstance()
                            .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), "raisehand", false);

                }
                if (roomUser.getPublishState() == 3) {
                    DoubleShotUtils.getInstance()
                            .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), 2);
                }


            }
        });

        pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An old client version only triggers a tip; the handler still goes on to change
                // candraw.
                if (!VersionJudgeUtil.versionTip(roomUser, "3")) {//不支持画笔
                    TKToast.showToast(context, R.string.old_version_up_and_page_tip, Toast.LENGTH_LONG);
                }
                if (roomUser.getProperties()
                        .containsKey("candraw")) {
                    // Revoking drawing needs no capacity check and leaves the publish state alone.
                    if (Tools.isTure(roomUser.getProperties()
                            .get("candraw"))) {
                        pen.setImageResource(R.drawable.tk_button_close_draw);
                        TKRoomManager.getInstance()
                                .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                        .getToAll(), "candraw", false);
                    } else {
                        RoomSession.getInstance()
                                .getUserPublishStateList();
                        // Granting drawing uses <= 1, so unlike the other buttons a state-1 user
                        // is also refused when the list is full; with a limit of 6 and 6 entries,
                        // states 0 and 1 both get the overload toast.
                        if (RoomSession.publishState.size() >= RoomInfo.getInstance()
                                .getMaxVideo() && roomUser.getPublishState() <= 1) {
                            TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                            return;
                        }
                        // A state-0 user is first pushed to state 4 unless
                        // RoomControler.isOnlyCanDraw is set; the icon is switched locally before
                        // the candraw property is sent.
                        if (roomUser.getPublishState() == 0 && !RoomControler.isOnlyCanDraw()) {
                            DoubleShotUtils.getInstance()
                                    .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                            .getToAll(), 4);
                        }
                        pen.setImageResource(R.drawable.tk_button_open_draw_member);
                        TKRoomManager.getInstance()
                                .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                        .getToAll(), "candraw", true);
                    }
                } else {
                    // A missing candraw property counts as not drawing and takes the same grant
                    // path, capacity check included.
                    RoomSession.getInstance()
                            .getUserPublishStateList();
                    if (RoomSession.publishState.size() >= RoomInfo.getInstance()
                            .getMaxVideo() && roomUser.getPublishState() <= 1) {
                        TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (roomUser.getPublishState() == 0 && !RoomControler.isOnlyCanDraw()) {
                        DoubleShotUtils.getInstance()
                                .pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance()
                                        .getToAll(), 4);
                    }
                    pen.setImageResource(R.drawable.tk_button_open_draw_member);
                    TKRoomManager.getInstance()
                            .changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance()
                                    .getToAll(), "candraw", true);
                }
            }
        });
    }
}
