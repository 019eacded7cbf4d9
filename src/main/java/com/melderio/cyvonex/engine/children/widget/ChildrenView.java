/*
 * Card view for one student, showing the avatar, English name and the next lesson time and date,
 * styled for the student's gender. Every constructor calls init, which inflates the layout and
 * caches its child views; bindData then fills those views and sets the click action. A click saves
 * the student as the current child in AccountManager. It then either sets a result code on the
 * host activity or opens /app/home in a cleared task, and finishes the host. The click path casts
 * the view's context to Activity, so the view must be created with an Activity context.
 */
package com.melderio.cyvonex.engine.children.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.commonui.utils.TimeTool;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ChildrenView extends RelativeLayout {

    /**
     * Used for image loading, date formatting and AccountManager, and cast to Activity when the
     * card is clicked.
     */
    private final Context mContext;
    /**
     * The default 0 sends the click to the home route; any other value is passed to setResult as
     * the result code.
     */
    private int requestCode;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public ChildrenView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public ChildrenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public ChildrenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Set once in init; bindData only writes into these views.
     */
    private View rootView;
    private ViewGroup headerContainer;
    private ImageView header;
    private TextView studentName;
    private ViewGroup timeContainer;
    private TextView lessonTime;
    private TextView lessonDate;

    public void bindData(final StudentList.Student student,final String defaultChildId) {
        String headerURL = student.getAvatar();
        String studentName = student.getEnglishName();
        String subName = student.getSubName();
        String lastPurEduCourseType = student.getLatestCourseType();
        // Captured as finals, so a click saves the values from the time of binding, not later
        // data.
        final String studentId = String.valueOf(student.getId());
        final long unitId = student.getLatestUnitId();
        long latestScheduleTime = student.getLatestScheduleTimeBj();

        // Gender 0 selects the boy drawables; any other value selects the girl ones.
        final boolean isBoy = student.getGender() == 0;

        // Set on this view below, so the card sizes to its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //日历上的时间显示有两部分：时间，日期
        if (latestScheduleTime != 0L) {
            String timeText = TimeTool.getTimeFromTimestamp(latestScheduleTime);
            String dateDesc = TimeTool.getDateWithWeekday(mContext, latestScheduleTime);
            lessonDate.setText(dateDesc);
            lessonTime.setText(timeText);
            timeContainer.setVisibility(View.VISIBLE);
        } else {
            timeContainer.setVisibility(View.GONE);
        }

        //不同的背景style
        headerContainer.setBackgroundResource(isBoy ? R.drawable.vkg_children_pick_boy_avatar : R.drawable.vkg_children_pick_girl_avatar);
        timeContainer.setBackgroundResource(isBoy ? R.drawable.vkg_children_item_time_boy_bg : R.drawable.vkg_children_item_time_girl_bg);

        this.setLayoutParams(layoutParams);

        // Shows the default student icon while the avatar loads, and also when the avatar URL
        // gives no image.
        Glide.with(mContext)
                .load(student.getAvatar())
                .placeholder(R.drawable.common_student_default_icon)
                .into(header);

        this.studentName.setText(student.getEnglishName());

        // Replaces any earlier listener, so binding the view again leaves only the latest
        // student's action.
        this.setOnClickListener(view -> {

            // If saving the selection fails, the error is printed and the result or navigation
            // still runs, and the activity still finishes.
            try {
                AccountManager.getInstance(mContext).saveDefaultChild(studentId);
                AccountManager.getInstance(mContext).saveLastCourseType(lastPurEduCourseType);
                AccountManager.getInstance(mContext).setLatestStudentId(studentId);
                AccountManager.getInstance(mContext).saveSName(studentName);
                AccountManager.getInstance(mContext).saveHeaderUrl(headerURL);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The field's value becomes the activity's result code, which its caller reads after
            // finish.
            if (requestCode != 0) {
                ((Activity) mContext).setResult(requestCode);
            } else {
                // NEW_TASK together with CLEAR_TASK starts home in a fresh task and removes the
                // existing activities of that task. The unitId is passed as a string.
                ARouter.getInstance()
                        .build("/app/home")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .withString("unitId", String.valueOf(unitId)).navigation();
            }
            ((Activity) mContext).finish();
            // Reports the click to Sensors Analytics after the activity has been told to finish.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Inflating with attachToRoot true adds the layout under this view and returns this view, so
     * rootView is this ChildrenView.
     */
    public void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.vkg_children_view_layout, this, true);
        headerContainer = rootView.findViewById(R.id.header_container);
        header = rootView.findViewById(R.id.header);
        studentName = rootView.findViewById(R.id.name);
        timeContainer = rootView.findViewById(R.id.time_container);
        lessonTime = rootView.findViewById(R.id.time);
        lessonDate = rootView.findViewById(R.id.date);
    }
}
