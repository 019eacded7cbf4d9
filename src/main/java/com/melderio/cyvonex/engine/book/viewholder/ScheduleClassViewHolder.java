/*
 * Binds one schedule-class card from a BookHomeModel: the constructor looks up every view once,
 * and updateData fills the child's name and avatar, the auto-schedule switch, and the lesson-count
 * rows built from the student and family inventory lists. Clicks are handled without touching the
 * model: the child area and the auto-schedule dialog post Message objects on the default EventBus,
 * and the jump icon opens the inventory URL through an ARouter route. The switch icon and label
 * only change when updateData runs again with a new bean, because nothing here writes to
 * scheduleClassBean.
 */
package com.melderio.cyvonex.engine.book.viewholder;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.book.PhoneBookTrace;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean;
import com.melderio.cyvonex.engine.book.data.bean.InventoryByUserBean;
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogData;
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogUtils;
import com.melderio.cyvonex.engine.utils.CollectionUtil;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

public class ScheduleClassViewHolder extends BaseViewHolder<BookHomeModel> {

    /**
     * Views for the child header and the main ("MAJOR") lesson count; tvHint is the single status
     * line under it.
     */
    private final LinearLayoutCompat linearChild;
    private final ImageView imgIcon;
    private final ImageView imgJump;
    private final TextView tvChildName;
    private final TextView tvClassTitle;
    private final TextView tvHint;
    private final TextView tvClassNum;

    /**
     * Row for the student's "TRIAL" entry, shown only when its available quantity is above zero.
     */
    private final LinearLayoutCompat linearOneListen;
    private final TextView tvTitleOneListen;

    private final TextView tvNumOneListen;

    /**
     * Row for the family "MAJOR" entry, shown when the account has more than one child or a
     * positive family quantity.
     */
    private final LinearLayoutCompat linearFamily;
    private final TextView tvTitleFamily;
    private final TextView tvNumFamily;

    /**
     * Row for the family "TRIAL" entry, shown under the same rule as the family "MAJOR" row.
     */
    private final LinearLayoutCompat linearFamilyListen;
    private final TextView tvTitleFamilyListen;
    private final TextView tvNumFamilyListen;

    /**
     * relaAutoSwitch is the whole switch area that is shown or hidden, while relaImgAutoSwitch is
     * the part that takes the click.
     */
    private final ImageView imgAutoSwitch;
    private final RelativeLayout relaAutoSwitch;
    private final TextView tvAutoSwitch;
    private final RelativeLayout relaImgAutoSwitch;

    public ScheduleClassViewHolder(View itemView) {
        super(itemView);
        linearChild = itemView.findViewById(R.id.item_schedule_class_linear_child);
        imgIcon = itemView.findViewById(R.id.item_schedule_class_img_icon);
        imgJump = itemView.findViewById(R.id.item_schedule_class_img_jump);
        tvChildName = itemView.findViewById(R.id.item_schedule_class_tv_child_name);
        tvClassTitle = itemView.findViewById(R.id.item_schedule_class_tv_class_title);
        tvHint = itemView.findViewById(R.id.item_schedule_class_tv_hint);
        tvClassNum = itemView.findViewById(R.id.item_schedule_class_tv_class_num);

        linearOneListen = itemView.findViewById(R.id.item_schedule_class_linear_one_listen);
        tvTitleOneListen = itemView.findViewById(R.id.item_schedule_class_tv_title_one_listen);
        tvNumOneListen = itemView.findViewById(R.id.item_schedule_class_tv_num_one_listen);

        linearFamily = itemView.findViewById(R.id.item_schedule_class_linear_family);
        tvTitleFamily = itemView.findViewById(R.id.item_schedule_class_tv_title_family);
        tvNumFamily = itemView.findViewById(R.id.item_schedule_class_tv_num_family);


        linearFamilyListen = itemView.findViewById(R.id.item_schedule_class_linear_family_listen);
        tvTitleFamilyListen = itemView.findViewById(R.id.item_schedule_class_tv_title_family_listen);
        tvNumFamilyListen = itemView.findViewById(R.id.item_schedule_class_tv_num_family_listen);

        imgAutoSwitch = itemView.findViewById(R.id.item_schedule_class_img_auto_switch);
        relaAutoSwitch = itemView.findViewById(R.id.item_schedule_class_rela_auto_switch);
        relaImgAutoSwitch = itemView.findViewById(R.id.item_schedule_class_rela_img_auto_switch);
        tvAutoSwitch = itemView.findViewById(R.id.item_schedule_class_tv_auto_switch);
    }

    /**
     * Builds a confirm dialog whose wording depends on the current state: when autoSchedule is
     * true it asks to turn the feature off, otherwise to turn it on. Only the right button gets a
     * handler here; the left button and the close control have none set.
     */
    private void scheduleClassData(boolean autoSchedule){
        CommonDialogUtils utils = new CommonDialogUtils();
        CommonDialogData data = new CommonDialogData();
        data.showClose = true;
        data.title = mContext.getString(R.string.class_schedule_dialog_title);
        data.content = autoSchedule ? mContext.getString(R.string.class_schedule_dialog_go_close) : mContext.getString(R.string.class_schedule_dialog_go_open);
        data.left = mContext.getString(R.string.class_schedule_dialog_cancel);
        data.right = autoSchedule ? mContext.getString(R.string.class_schedule_dialog_close_confirm) : mContext.getString(R.string.class_schedule_dialog_open_confirm);

        data.canCancel = true;
        data.rightClick = (v) -> {
            // notify the page to switch the auto-schedule state
            Message message = Message.obtain();
            message.what = 514;
            EventBus.getDefault().post(message);
            utils.dismissLoadingDialog();
        };
        utils.showCommonDialog(mContext, data);
    }

    @SuppressLint("SetTextI18n")
    private void setHintText(int color, String text) {
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setTextColor(color);
        tvHint.setText("• " + text);
    }

    @Override
    public void updateData(BookHomeModel bean, int pos) {
        // The base class is called first so that mContext and any shared state are ready before
        // the views below use them.
        super.updateData(bean, pos);
        BookHomeModel.ScheduleClassBean scheduleClassBean = bean.getScheduleClassBean();
        // With no schedule data, the method returns before anything is set, so the views keep
        // their earlier text and no click listeners are attached on this bind.
        if (scheduleClassBean == null) {
            return;
        }
        ChildListBean.Student student = scheduleClassBean.getChild();
        // With a null child, the name and avatar are left as they were rather than cleared.
        if (student != null) {
            tvChildName.setText(student.getEnglishName());
            Glide.with(mContext).load(student.getAvatar()).into(imgIcon);
        }

        // The switch is offered only when both flags on the model are true; in every other case it
        // is hidden.
        if (bean.isUserCategory() && bean.isGradeSource()){
            relaAutoSwitch.setVisibility(View.VISIBLE);
            if (scheduleClassBean.isAutoScheduleClass()){
                imgAutoSwitch.setBackgroundResource(R.drawable.book_schedule_class_img_open_bg);
                tvAutoSwitch.setText(mContext.getString(R.string.book_schedule_class_title_auto_start_switch));
            }else {
                imgAutoSwitch.setBackgroundResource(R.drawable.book_schedule_class_img_close_bg);
                tvAutoSwitch.setText(mContext.getString(R.string.book_schedule_class_title_auto_switch));
            }
        }else{
            relaAutoSwitch.setVisibility(View.GONE);
        }

        // Every bind starts with the optional rows and the hint hidden, so only the rows matched
        // by the loops below become visible.
        linearOneListen.setVisibility(View.GONE);
        linearFamily.setVisibility(View.GONE);
        linearFamilyListen.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);

        List<InventoryByUserBean.InventoryBean> studentList = scheduleClassBean.getStudent();
        if (!CollectionUtil.isEmpty(studentList, false)) {
            for (InventoryByUserBean.InventoryBean studentData : studentList) {
                if (TextUtils.equals("MAJOR", studentData.getTypeCode())) {
                    // The cast truncates the fractional part, so a quantity of 2.7 is shown as
                    // "2".
                    tvClassNum.setText(String.valueOf((int) studentData.getPriAvailableQuantity()));
                    tvClassTitle.setText(studentData.getTypeShowName());
                    // Both hint checks can hold at once, for example a quantity of 0 with a
                    // near-expiration count of 1; the second setHintText call then overwrites the
                    // first, so the near-expiry hint and colour win.
                    if (studentData.getPriAvailableQuantity() == 0d) {
                        setHintText(mContext.getColor(R.color.config_color_FF45C560),
                                mContext.getString(R.string.book_schedule_class_hint_buy_class));
                    }
                    if (studentData.getNearExpirationQuantity() > 0d) {
                        setHintText(mContext.getColor(R.color.config_color_BCB),
                                mContext.getString(R.string.book_schedule_class_hint_near_time));
                    }
                } else if (TextUtils.equals("TRIAL", studentData.getTypeCode())) {
                    if (studentData.getPriAvailableQuantity() > 0d) {
                        linearOneListen.setVisibility(View.VISIBLE);
                        tvNumOneListen.setText(String.valueOf((int) studentData.getPriAvailableQuantity()));
                        tvTitleOneListen.setText(studentData.getTypeShowName());
                    }
                }
            }
        }

        List<InventoryByUserBean.InventoryBean> familyList = scheduleClassBean.getFamily();
        if (!CollectionUtil.isEmpty(familyList, false)) {
            for (InventoryByUserBean.InventoryBean familyData : familyList) {
                if (TextUtils.equals("MAJOR", familyData.getTypeCode())) {
                    // The empty branch skips the row when there is at most one child and the
                    // quantity is not above zero. This is the same rule that the TRIAL branch
                    // below writes positively, so a family with two children sees the row even at
                    // 0.
                    if (scheduleClassBean.getChildNum() <= 1 && !(familyData.getPriAvailableQuantity() > 0d)) {
                    } else {
                        linearFamily.setVisibility(View.VISIBLE);
                        tvNumFamily.setText(String.valueOf((int) familyData.getPriAvailableQuantity()));
                        if (!TextUtils.isEmpty(familyData.getTypeShowName())) {
                            // The case-sensitive replacements run in order, so "1V1 Lessons"
                            // becomes the localized family word followed by " Lessons". If the
                            // name is empty, the title text is left unchanged from an earlier
                            // bind.
                            String familyTitle = familyData.getTypeShowName()
                                    .replace("1V1", mContext.getString(R.string.book_schedule_class_family))
                                    .replace("1v1", mContext.getString(R.string.book_schedule_class_family))
                                    .replace("One-on-One", mContext.getString(R.string.book_schedule_class_family));
                            tvTitleFamily.setText(familyTitle);
                        }
                    }
                } else if (TextUtils.equals("TRIAL", familyData.getTypeCode())) {
                    if (scheduleClassBean.getChildNum() > 1 || familyData.getPriAvailableQuantity() > 0d) {
                        linearFamilyListen.setVisibility(View.VISIBLE);
                        tvNumFamilyListen.setText(String.valueOf((int) familyData.getPriAvailableQuantity()));
                        if (!TextUtils.isEmpty(familyData.getTypeShowName())) {
                            String familyTitle = familyData.getTypeShowName()
                                    .replace("1V1", mContext.getString(R.string.book_schedule_class_family))
                                    .replace("1v1", mContext.getString(R.string.book_schedule_class_family))
                                    .replace("One-on-One", mContext.getString(R.string.book_schedule_class_family));
                            tvTitleFamilyListen.setText(familyTitle);
                        }
                    }
                }
            }
        }

        // The listeners are set again on every bind, and each new one replaces the previous one.
        // The lambdas capture this bind's scheduleClassBean, so each click acts on the latest
        // bound data.
        linearChild.setOnClickListener((V) -> {
            PhoneBookTrace.getInstance().clickChangeStudent();
            // notify the page to switch the student
            Message message = Message.obtain();
            message.what = 513;
            EventBus.getDefault().post(message);
        });

        imgJump.setOnClickListener((V) -> {
            // An empty URL makes the click do nothing, with no trace event and no navigation.
            // Otherwise the URL is passed to the "/app/browser" route together with needBack set
            // to true.
            if (!TextUtils.isEmpty(scheduleClassBean.getInventoryUrl())){
                PhoneBookTrace.getInstance().clickClassPeriods();
                ARouter.getInstance().build("/app/browser")
                        .withString("url", scheduleClassBean.getInventoryUrl())
                        .withBoolean("needBack", true).navigation(mContext);
            }
        });

        relaImgAutoSwitch.setOnClickListener((V) -> {
          // The dialog is fed the state from the last bind, so it offers to turn the feature off
          // when it was shown as on, and to turn it on otherwise.
          PhoneBookTrace.getInstance().clickAutoBook();
          scheduleClassData(scheduleClassBean.isAutoScheduleClass());
        });
    }
}
