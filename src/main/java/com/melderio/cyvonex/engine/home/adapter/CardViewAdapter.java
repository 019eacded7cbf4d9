/*
 * Binds lesson cards for the home screen. Each card's layout, colors and click action depend on
 * the lesson type. Type 0 cards are trial-style cards with a study button. Their tap opens a
 * browser route whose URL comes from a CMS template filled with the lesson's ids. Type 1 cards are
 * scheduled lessons with a time-of-day background and a styled time. Their tap follows the lesson
 * link or posts "toClassList" on the event bus. The list passed to the constructor is used
 * directly, so the caller's changes show up after a notify call.
 */
package com.melderio.cyvonex.engine.home.adapter;

import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.melderio.cyvonex.engine.commonui.utils.TimeTool;
import com.melderio.cyvonex.engine.home.PhoneHomeTrace;
import com.melderio.cyvonex.engine.home.R;
import com.melderio.cyvonex.engine.home.model.ParentHomeModel;
import com.melderio.cyvonex.engine.home.util.TextStyler;
import com.melderio.cyvonex.engine.utils.DateUtil;
import com.melderio.cyvonex.engine.utils.DisplayUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ViewPager 卡片Adapter
 */
public class CardViewAdapter extends RecyclerView.Adapter<CardViewAdapter.ViewHolder> {

    private List<ParentHomeModel.LessonModel> lesson;
    private Context context;
    /**
     * Shared by all cards. Each type 0 click reloads it from CMSContentHelper before substituting
     * placeholders, so one card's ids do not carry over to the next.
     */
    private String mAiTrialClassUrl;

    public CardViewAdapter(Context context, List<ParentHomeModel.LessonModel> lesson) {
        this.context = context;
        this.lesson = lesson;
    }

    @Override
    public int getItemCount() {
        return lesson.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgJump;
        private final TextView mTvDate;
        private final TextView mTvText;
        private final TextView mTvName;
        private final TextView mCourseName;
        private final ImageView mImageHead;
        private final TextView mTextStudy;
        private final RelativeLayout mConstraintLayout;

        public ViewHolder(View view) {
            super(view);
            mConstraintLayout = view.findViewById(R.id.constraint_layout);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvText = view.findViewById(R.id.tv_text);
            mTvName = view.findViewById(R.id.tv_name);
            mCourseName = view.findViewById(R.id.tv_course_name);
            mImageHead = view.findViewById(R.id.image_head);
            mTextStudy = view.findViewById(R.id.tv_study);
            imgJump = view.findViewById(R.id.img_jump);

        }
    }

    /**
     * 日期文字与背景设为默认黑色
     */
    public void setTextBgColor(ViewHolder holder, GradientDrawable shape) {
        // Applies the same color to the date text and to the given shape. The drawable callers
        // pass in must already be mutated.
        int bgColor = Color.parseColor("#060607");
        shape.setColor(bgColor);
        holder.mTvDate.setTextColor(bgColor);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int p) {
        final ParentHomeModel.LessonModel lessonModel = lesson.get(p);

        String image = lessonModel.getAvatar();
        String english = lessonModel.getEnglishName();
        String lesson_name = lessonModel.getLessonName();
        String courseName = lessonModel.getCourseName();
        long lessonTime = lessonModel.getScheduleTime();
        // mutate() gives this bind its own drawable state, so setColor does not change other users
        // of shape_solid_radius_2.
        GradientDrawable shape = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_solid_radius_2).mutate();
        // DateUtil.isToday picks the app primary color for the date text and its background;
        // otherwise the dark default is used.
        if (DateUtil.isToday(lessonTime)) {
            int color = CommonUIConfig.getAppPrimaryColor();
            shape.setColor(color);
            viewHolder.mTvDate.setTextColor(color);
        } else {
            setTextBgColor(viewHolder, shape);
        }
        final ViewGroup.LayoutParams layoutParams = viewHolder.mConstraintLayout.getLayoutParams();

        // Type 0 calls setTextBgColor again here. This overrides the today color chosen above, so
        // these cards always use the dark default.
        if (lessonModel.getType() == 0) {
            viewHolder.mConstraintLayout.setBackgroundResource(R.drawable.shape_solid_white_radius_16);
            viewHolder.mTvDate.setTextSize(14);
            viewHolder.mTvDate.setText(lesson_name);
            // Type 0 cards are 97 dp high and type 1 cards are 124 dp. Both heights are converted
            // to pixels for the current screen density.
            layoutParams.height = DisplayUtil.dip2px(context, 97);
            viewHolder.mTvText.setVisibility(View.GONE);
            viewHolder.mTextStudy.setVisibility(View.VISIBLE);
            viewHolder.imgJump.setVisibility(View.GONE);
            setTextBgColor(viewHolder, shape);
            // Posts a Message with what = 259 that carries the whole LessonModel to the default
            // EventBus. Handling it is left to subscribers.
            viewHolder.mTextStudy.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 259;
                    message.obj = lessonModel;
                    EventBus.getDefault().post(message);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (lessonModel.getType() == 1) {
            // Periods 1, 2 and 3 select the morning, afternoon and night backgrounds. For any
            // other value, both views keep whatever background a recycled holder last had.
            if (DateUtil.getTimePeriodOld(lessonTime) == 1) {
                viewHolder.mConstraintLayout.setBackgroundResource(R.drawable.vkg_phone_home_card_morning_bg);
                viewHolder.mCourseName.setBackgroundResource(R.drawable.phone_home_card_course_name_morning_bg);
            } else if (DateUtil.getTimePeriodOld(lessonTime) == 2) {
                viewHolder.mConstraintLayout.setBackgroundResource(R.drawable.vkg_phone_home_card_afternoon_bg);
                viewHolder.mCourseName.setBackgroundResource(R.drawable.phone_home_card_course_name_afternoon_bg);
            } else if (DateUtil.getTimePeriodOld(lessonTime) == 3) {
                viewHolder.mConstraintLayout.setBackgroundResource(R.drawable.vkg_phone_home_card_night_bg);
                viewHolder.mCourseName.setBackgroundResource(R.drawable.phone_home_card_course_name_night_bg);
            }
            viewHolder.mTvDate.setTextSize(12);
            // The time text comes from TimeTool and is styled by TextStyler with a factor of 1.66.
            viewHolder.mTvDate.setText(TextStyler.INSTANCE.generateStyledTimeText(context, TimeTool.getDateToString2(context, lessonTime), 1.66F));
            layoutParams.height = DisplayUtil.dip2px(context, 124);
            viewHolder.mTvText.setVisibility(View.VISIBLE);
            viewHolder.imgJump.setVisibility(View.VISIBLE);
            viewHolder.mTextStudy.setVisibility(View.GONE);
        }
        // The corner radius is 20 pixels, not converted from dp like the card heights. The
        // placeholder shows while the avatar loads.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));

        Glide
                .with(context)
                .load(image)
                .apply(options)
                .placeholder(R.drawable.vkg_phone_home_student_default_icon)
                .into(viewHolder.mImageHead);

        viewHolder.mTvName.setText(english);
        viewHolder.mTvText.setText(lesson_name);
        // INVISIBLE rather than GONE keeps the course name's space, so the card layout does not
        // shift when the name is missing.
        if (StringUtil.isEmpty(courseName)) {
            viewHolder.mCourseName.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mCourseName.setVisibility(View.VISIBLE);
            viewHolder.mCourseName.setText(courseName);
        }
        viewHolder.mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (lessonModel.getType() == 0) {
                    // An empty template makes the tap do nothing beyond tracking. The browser
                    // route is opened with needBack set to true.
                    mAiTrialClassUrl = CMSContentHelper.getInstance().getAiTrialClass();
                    if (StringUtil.isEmpty(mAiTrialClassUrl)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Each placeholder is replaced in every place it occurs. For example, a
                    // template containing "{courseid}" for a lesson whose course id is 42 ends up
                    // with "42" in that spot. Placeholders missing from the template are skipped.
                    if (mAiTrialClassUrl.contains("{courseid}")) {
                        mAiTrialClassUrl = mAiTrialClassUrl.replace("{courseid}", String.valueOf(lessonModel.getCourseId()));
                    }
                    if (mAiTrialClassUrl.contains("{cardCode}")) {
                        mAiTrialClassUrl = mAiTrialClassUrl.replace("{cardCode}", lessonModel.getCardCode());
                    }
                    if (mAiTrialClassUrl.contains("{studentid}")) {
                        mAiTrialClassUrl = mAiTrialClassUrl.replace("{studentid}", String.valueOf(lessonModel.getStudentId()));
                    }
                    PhoneHomeTrace.getInstance().eventPhoneHomeAiDistributeJump();
                    ARouter.getInstance().build("/app/browser").
                            withString("url", mAiTrialClassUrl).
                            withBoolean("needBack",true).
                            navigation(context);
                } else if (lessonModel.getType() == 1) {
                    String lesson_link = lessonModel.getLessonLink();
                    // A null or empty link falls back to posting "toClassList" on the event bus.
                    // Any other value is passed to the router.
                    if (!StringUtil.isEmpty(lesson_link)) {
                        ARouter.getInstance().build(lesson_link).navigation(context);
                    } else {
                        EventBus.getDefault().post("toClassList");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_viewpager_view_itme, viewGroup, false);
        return new ViewHolder(view);
    }
}
