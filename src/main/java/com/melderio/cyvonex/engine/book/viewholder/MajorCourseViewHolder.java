/*
 * Binds the major course card of the book home list from a BookHomeModel. updateData first fills
 * the recently studied course section, then picks one of three level layouts: a user category with
 * grade source "AGE" gets the not-bought panel on its no-level path, any other user category gets
 * level progress, and everyone else gets the not-bought panel plus hint, driven by the grade
 * source. initGradeSource sets the shared fields ctJumpUrl and noBuyType, and the jump button's
 * listener reads them later, at click time. Each click listener either opens the "/app/browser"
 * route through ARouter or posts a Message on the default EventBus, then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.melderio.cyvonex.engine.book.viewholder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.book.PhoneBookTrace;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.data.bean.InventoryByUserBean;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.melderio.cyvonex.engine.book.helper.CourseHelper;
import com.melderio.cyvonex.engine.book.utils.TextStyler;
import com.melderio.cyvonex.engine.commonui.utils.TimeTool;
import com.melderio.cyvonex.engine.commonui.view.TigerToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class MajorCourseViewHolder extends BaseViewHolder<BookHomeModel> {
    private final RelativeLayout relaCourse;
    private final ImageView imgIcon;
    private final ImageView imgLevelJump;
    private final TextView tvNumClassTime;
    private final TextView tvClassName;
    private final TextView tvJumpCourse;
    private final LinearLayoutCompat linearStudy;
    private final TextView tvLevel;
    private final TextView tvLastTime;
    private final TextView tvLastName;
    private final TextView tvComingTime;
    private final TextView tvComingName;
    private final View viewProgress;
    private final TextView tvThumb;
    private final TextView tvNumEnd;
    private final TextView tvLevelAlready;
    private final TextView tvLevelNeed;
    private final TextView tvNoBuyHint;
    private final RelativeLayout relaNoBuy;
    private final TextView tvNoBuyContent;
    private final TextView tvNoBuyJump;
    private final RelativeLayout relaLevelNum;
    private final RelativeLayout relaProgress;
    private final RelativeLayout relaNoBuyHint;
    /**
     * URL opened by the not-bought jump button: the CT report URL for noBuyType 1, the CT test URL
     * for noBuyType 2. It is not reset when noBuyType is 0, but the button is hidden in that case.
     */
    String ctJumpUrl="";
    /**
     * Selects the trace events for the not-bought jump: 0 means no jump, 1 the CT report, 2 the CT
     * test. It is reset to 0 at the start of each initGradeSource call that gets past its null
     * check.
     */
    private int noBuyType=0;

    public MajorCourseViewHolder(View itemView) {
        super(itemView);
        relaCourse = itemView.findViewById(R.id.item_major_course_rela_course);
        imgIcon = itemView.findViewById(R.id.item_major_course_img_icon);
        imgLevelJump = itemView.findViewById(R.id.item_major_course_img_level_jump);
        tvNumClassTime = itemView.findViewById(R.id.item_major_course_tv_num_class_time);
        tvClassName = itemView.findViewById(R.id.item_major_course_tv_title_course);
        tvJumpCourse = itemView.findViewById(R.id.item_major_course_tv_jump_course);
        linearStudy = itemView.findViewById(R.id.item_major_course_linear_study);
        tvLevel = itemView.findViewById(R.id.item_major_course_tv_level_course);
        tvLastTime = itemView.findViewById(R.id.item_major_course_tv_last_time);
        tvLastName = itemView.findViewById(R.id.item_major_course_tv_last_name);
        tvComingTime = itemView.findViewById(R.id.item_major_course_tv_coming_time);
        tvComingName = itemView.findViewById(R.id.item_major_course_tv_coming_name);
        viewProgress = itemView.findViewById(R.id.item_major_course_view_progress);
        tvThumb = itemView.findViewById(R.id.item_major_course_tv_thumb);
        tvNumEnd = itemView.findViewById(R.id.item_major_course_tv_num_end);
        tvLevelAlready = itemView.findViewById(R.id.item_major_course_tv_level_already);
        tvLevelNeed = itemView.findViewById(R.id.item_major_course_tv_level_need);
        tvNoBuyHint = itemView.findViewById(R.id.item_major_course_tv_no_buy_hint);
        relaNoBuy = itemView.findViewById(R.id.item_major_course_rela_no_buy);
        tvNoBuyContent = itemView.findViewById(R.id.item_major_course_tv_no_buy_content);
        tvNoBuyJump = itemView.findViewById(R.id.item_major_course_tv_no_buy_jump);
        relaLevelNum = itemView.findViewById(R.id.item_major_course_rela_level_num);
        relaProgress = itemView.findViewById(R.id.item_major_course_rela_progress);
        relaNoBuyHint = itemView.findViewById(R.id.item_major_course_rela_no_buy_hint);

    }

    /**
     * With no major course this returns before touching any view, so the holder keeps whatever the
     * previous bind showed.
     */
    @Override
    public void updateData(BookHomeModel bean, int position) {
        super.updateData(bean, position);

        BookHomeModel.MajorCourseBean majorCourse = bean.getMajorCourse();
        if (majorCourse==null){
            return;
        }
        RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCourses = majorCourse.getStudiedCourses();
        InventoryByUserBean.LevelInfoBean levelInfo = majorCourse.getLevelInfo();
        // The course section is filled before the level branch and does not depend on which branch
        // runs.
        setStudiedCourseData(bean,studiedCourses);
        // The AGE check must come before the plain isUserCategory branch, because both conditions
        // are true for an AGE user.
        if (bean.isUserCategory()&&TextUtils.equals("AGE", bean.getGradeSource())){
            relaNoBuyHint.setVisibility(View.GONE);
            // Passing "" sends initGradeSource down its no-level path, which shows the
            // level-evaluation button and the CT test URL. Unlike the non-user branch, the hint
            // row is hidden here.
            initGradeSource("",levelInfo);
        }else if(bean.isUserCategory()) {
            setLevelInfoData(levelInfo);
        }else {
            relaNoBuyHint.setVisibility(View.VISIBLE);
            initGradeSource(bean.getGradeSource(),levelInfo);
        }

        // The listener is replaced on each bind, so it captures this bind's levelInfo. With a null
        // levelInfo or an empty introduction URL, a click only reports the tracking event.
        imgLevelJump.setOnClickListener(v->{
            if (levelInfo != null && !TextUtils.isEmpty(levelInfo.getLevelIntroductionUrl())) {
                PhoneBookTrace.getInstance().clickLevel();
                ARouter.getInstance().build("/app/browser")
                        .withString("url", levelInfo.getLevelIntroductionUrl())
                        .withBoolean("needBack", true)
                        .navigation(mContext);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Visibility is switched to the not-bought layout before the null check. A null levelInfo
     * therefore leaves the panel visible with the text and listener from an earlier bind.
     */
    private void initGradeSource(String gradeSource, InventoryByUserBean.LevelInfoBean levelInfo) {
        tvNoBuyHint.setVisibility(View.VISIBLE);
        relaNoBuy.setVisibility(View.VISIBLE);
        relaLevelNum.setVisibility(View.GONE);
        relaProgress.setVisibility(View.GONE);
        linearStudy.setVisibility(View.GONE);
        if (levelInfo==null){
            return;
        }
        tvNoBuyJump.setVisibility(View.VISIBLE);
        String content="";
        noBuyType=0;
        // ADMIN_MANUAL and TEACHER_CLASS map to type 0 with no button, CT maps to type 1, and any
        // other non-empty source maps to type 2. For example, "CT" with current level "3" builds
        // the level title, then "3", a full-width comma and the renew-level text.
        if (!TextUtils.isEmpty(gradeSource)){
            if (TextUtils.equals("ADMIN_MANUAL", gradeSource)||TextUtils.equals("TEACHER_CLASS", gradeSource)) {
                content = mContext.getString(R.string.book_major_course_title_level)+ levelInfo.getCurrentLevel()+"，"+
                        mContext.getString(R.string.book_major_course_title_level_buy_study);
                // Hiding the button is what keeps a stale ctJumpUrl from being opened for type 0.
                tvNoBuyJump.setVisibility(View.GONE);
            }else if(TextUtils.equals("CT", gradeSource)){
                content = mContext.getString(R.string.book_major_course_title_level)+ levelInfo.getCurrentLevel()+"，"+
                        mContext.getString(R.string.book_major_course_title_level_buy_renew_level);
                tvNoBuyJump.setText(mContext.getString(R.string.book_major_course_title_level_buy_ct_report));
                ctJumpUrl=levelInfo.getCtReportUrl();
                noBuyType=1;
            }else {
                content = mContext.getString(R.string.book_major_course_title_level)+ levelInfo.getCurrentLevel()+"，"+
                        mContext.getString(R.string.book_major_course_title_level_buy_ct_level);
                tvNoBuyJump.setText(mContext.getString(R.string.book_major_course_title_level_buy_ct_level_evaluation));
                ctJumpUrl=levelInfo.getCtTestUrl();
                noBuyType=2;
            }
        }else {
            content = mContext.getString(R.string.book_major_course_title_level_buy_no_level);
            tvNoBuyJump.setText(mContext.getString(R.string.book_major_course_title_level_buy_ct_level_evaluation));
            ctJumpUrl=levelInfo.getCtTestUrl();
            noBuyType=2;
        }
        // The view event fires on every bind of a type 1 or 2 card, including rebinds while
        // scrolling.
        switch (noBuyType){
            case 0 :
                break;
            case 1 :
                PhoneBookTrace.getInstance().eventViewCtReport();
                break;
            case 2 :
                PhoneBookTrace.getInstance().eventViewCT();
                break;
        }

        tvNoBuyContent.setText(TextStyler.INSTANCE.generateStyledText(mContext,content,1.4f));
        // The listener reads ctJumpUrl and noBuyType when clicked, not when created, so it follows
        // the latest bind. Nothing is opened when the URL is empty, but the click is still
        // tracked.
        tvNoBuyJump.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(ctJumpUrl)) {
                switch (noBuyType){
                    case 0 :
                        break;
                    case 1 :
                        PhoneBookTrace.getInstance().clickCtReport();
                        break;
                    case 2 :
                        PhoneBookTrace.getInstance().clickCT();
                        break;
                }
                ARouter.getInstance().build("/app/browser")
                        .withString("url", ctJumpUrl)
                        .withBoolean("needBack", true)
                        .navigation(mContext);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The progress layout is shown before the null check, so a null levelInfo leaves the progress
     * views with an earlier bind's values.
     */
    private void setLevelInfoData(InventoryByUserBean.LevelInfoBean levelInfo) {
        relaLevelNum.setVisibility(View.VISIBLE);
        relaProgress.setVisibility(View.VISIBLE);
        tvNoBuyHint.setVisibility(View.GONE);
        relaNoBuy.setVisibility(View.GONE);
        relaNoBuyHint.setVisibility(View.GONE);
        linearStudy.setVisibility(View.VISIBLE);
        if (levelInfo==null){
            return;
        }
        tvNumEnd.setText(String.valueOf(levelInfo.getCurrentLevelLessonCount()));
        String content ="";
        // The level prefix is left out when the current level is empty, so the text starts
        // directly with the lessons-done part.
        if (!TextUtils.isEmpty(levelInfo.getCurrentLevel())){
            content = mContext.getString(R.string.book_major_course_title_level)+levelInfo.getCurrentLevel()+"，";
        }
        content += mContext.getString(R.string.book_major_course_major_level_already)+levelInfo.getCurrentLessonIndexInLevel()+mContext.getString(R.string.book_major_course_class_lesson_num);
        tvLevelAlready.setText(TextStyler.INSTANCE.generateStyledText(mContext,content,1.4f));

        // An empty next level uses the format string with only the quantity needed. Otherwise the
        // next level name and the quantity are concatenated.
        if(TextUtils.isEmpty(levelInfo.getNextLevel())){
            content =String.format(mContext.getString(R.string.book_major_course_level_next_all_level), levelInfo.getQuantityNeededForNextLevel());
        }else {
            content = mContext.getString(R.string.book_major_course_level_next_level)+ levelInfo.getNextLevel()+"，" +
                    mContext.getString(R.string.book_major_course_level_next_study)+ levelInfo.getQuantityNeededForNextLevel()+mContext.getString(R.string.book_major_course_class_time_course);
        }
        tvLevelNeed.setText(TextStyler.INSTANCE.generateStyledText(mContext,content,1.4f));
        tvThumb.setText(levelInfo.getCurrentUnit());
        // The float casts give a fractional ratio, where int division would give 0 for every
        // partly done level. For example, lesson 6 of 24 gives 0.25.
        float progress= (float)levelInfo.getCurrentLessonIndexInLevel()/ (float)levelInfo.getCurrentLevelLessonCount();
        // Position the thumb along the progress bar once its width is known
        viewProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Subtracting the thumb width keeps the thumb inside the bar at progress 1.0. For
                // example, a 600 px bar, a 100 px thumb and 0.25 progress give (600 - 100) * 0.25
                // = 125 px.
                int translationX= (int) ((viewProgress.getWidth()-tvThumb.getWidth())*progress);
                // The cast requires tvThumb's layout params to be a MarginLayoutParams subclass.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvThumb.getLayoutParams();
                layoutParams.setMarginStart(translationX);
                tvThumb.setLayoutParams(layoutParams);
                // The listener removes itself, so the margin is applied after the first layout
                // only. Setting layout params triggers another layout pass, which would otherwise
                // call this again.
                viewProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * A null course returns early, leaving the image, texts and click listeners from an earlier
     * bind.
     */
    private void setStudiedCourseData(BookHomeModel model,RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCourses) {

        if (studiedCourses==null){
            return;
        }

        // Glide center-crops before rounding the corners by the config_dp12 dimension, and shows
        // the error mipmap if the load fails.
        Glide.with(mContext)
            .load(studiedCourses.getCardPic())
            .transform(new CenterCrop(),new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.config_dp12)))
            .error(R.mipmap.book_more_course_img_icon_error_bg)
            .into(imgIcon);

        tvClassName.setText(studiedCourses.getShortName());
        String content = studiedCourses.getSingleConsumeQuantity()+mContext.getString(R.string.book_major_course_class_time_num);
        tvNumClassTime.setText(content);
        CourseHelper.setlevelDurationHint(mContext,studiedCourses,tvLevel);

        // A last studied time of 0 is treated as never studied: the time is blanked and a
        // no-last-study label is shown.
        if(studiedCourses.getLastStudiedTime()==0){
            tvLastTime.setText("");
            tvLastName.setText(mContext.getString(R.string.book_major_course_no_last_study));
        }else {
            tvLastTime.setText(TimeTool.getDateTime(studiedCourses.getLastStudiedTime()));
            tvLastName.setText(studiedCourses.getLastStudiedLessonName());
        }
        // The coming row is hidden only when the time is 0 and the name is empty. A name with time
        // 0 shows the wait-study text in a different color resource instead of a date.
        if (studiedCourses.getNextStudiedTime()==0&&TextUtils.isEmpty(studiedCourses.getNextStudiedLessonName())){
            tvComingTime.setVisibility(View.GONE);
            tvComingName.setText(mContext.getString(R.string.book_major_course_no_coming_study));
        }else {
            tvComingName.setText(studiedCourses.getNextStudiedLessonName());
            tvComingTime.setVisibility(View.VISIBLE);
            if (studiedCourses.getNextStudiedTime()==0){
                tvComingTime.setTextColor(mContext.getColor(R.color.config_color_FF45C560));
                tvComingTime.setText(mContext.getString(R.string.book_major_course_wait_study));
            }else {
                tvComingTime.setTextColor(mContext.getColor(R.color.config_color_C54));
                tvComingTime.setText(TimeTool.getDateTime(studiedCourses.getNextStudiedTime()));
            }
        }
        // Both listeners are gated by noBuyNolevelToast and post a Message whose obj is the course
        // bean. Receivers tell them apart by what: 515 for the jump button and 516 for the whole
        // card.
        tvJumpCourse.setOnClickListener(v->{
            if (noBuyNolevelToast(model)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Message.obtain takes an instance from the platform's message pool rather than
            // allocating a new one.
            Message message = Message.obtain();
            message.what= 515;
            message.obj = studiedCourses;
            EventBus.getDefault().post(message);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        relaCourse.setOnClickListener(v ->{
            if (noBuyNolevelToast(model)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Message message = Message.obtain();
            message.what= 516;
            message.obj = studiedCourses;
            EventBus.getDefault().post(message);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * When the model has no grade source, this shows a centered toast and returns true, and
     * callers then skip posting the EventBus message.
     */
    private boolean noBuyNolevelToast(BookHomeModel bean) {
        if (!bean.isGradeSource()){
            TigerToast.showCenterToast(mContext,mContext.getString(R.string.book_courses_no_level_toast));
            return true;
        }
        return false;
    }
}
