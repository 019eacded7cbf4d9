/*
 * Shows one lesson: a course card refreshed from the backend and, when the lesson has a schedule
 * code, a list of phone detail rows. Fields arrive from the launching Intent through ARouter
 * injection. initView wires up the card and the list, initData starts the presenter's requests,
 * and the presenter answers through the CourseDetailInter callbacks. Card taps go back to the
 * presenter for a room or a replay, and those answers open the classroom, the video player or the
 * browser route. Every failure only shows its message as a toast.
 */
package com.melderio.cyvonex.engine.course_detail.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.business.bean.AICourseRoomBean;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.course_detail.R;
import com.melderio.cyvonex.engine.course_detail.adapter.PhoneDetailAdapter;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseDetailBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseReplayBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel;
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.bean.phone.PhoneCourseDetailModel;
import com.melderio.cyvonex.engine.course_detail.inter.CourseDetailInter;
import com.melderio.cyvonex.engine.course_detail.interfaces.CourseCardClickListener;
import com.melderio.cyvonex.engine.course_detail.presenter.CourseDetailPresenter;
import com.melderio.cyvonex.engine.course_detail.utils.CourseRoomUtil;
import com.melderio.cyvonex.engine.course_detail.widget.CourseCardViewV2;

/**
 * One lesson: its card (fresh from the backend) and, for a scheduled class, the phone detail
 * page; after class (FINISHED) that page adds the teacher's comment and the secondary parts.
 */
@Route(path = "/course/detail")
public class CourseDetailActivity extends MVPBaseActivity<CourseDetailInter, CourseDetailPresenter>
        implements CourseDetailInter, CourseCardClickListener {
    /**
     * Package-private rather than private so that the injector in the same package can assign it;
     * onGetCourseDetailSuccess later replaces it with the backend's copy.
     */
    @Autowired
    CourseBean courseBean;
    @Autowired
    String customResourceType;
    @Autowired
    boolean hasDinoRights;
    @Autowired
    boolean isAICourse;
    @Autowired
    int aiCourseStatus;

    private CourseCardViewV2 cardView;
    private RecyclerView rvDetail;

    @Override
    public int getLayoutContentId() {
        return R.layout.course_detail_activity;
    }

    @Override
    public CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    public void initView() {
        cardView = findViewById(R.id.detail_course_card);
        cardView.setOnCardClickListener(this);
        cardView.setHasDinoRights(hasDinoRights);
        rvDetail = findViewById(R.id.rv_detail);
        rvDetail.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        // Without a lesson from the Intent there is nothing to request, so the screen closes at
        // once.
        if (courseBean == null) {
            finish();
            return;
        }
        // Both requests start here, one after the other, and each reports back through its own
        // success and failure callback.
        mPresenter.getLessonDetailData(courseBean.getLessonId(), courseBean.getScheduleCode());
        // A lesson whose scheduleCode is "" gets no phone detail request, so the list never
        // receives an adapter and stays empty.
        if (!courseBean.getScheduleCode().isEmpty()) {
            mPresenter.getPhoneCourseDetail(courseBean.getScheduleCode());
        }
    }

    @Override
    public void onGetCourseDetailSuccess(CourseDetailBean data) {
        // A missing body or lesson leaves the card untouched; this is the only place that makes
        // the card visible.
        if (data == null || data.getLesson() == null) {
            return;
        }
        // Replaces the Intent's copy, so later card taps and the FINISHED check in
        // onGetPhoneDetailSuccess use the backend's fields.
        courseBean = data.getLesson();
        cardView.setVisibility(View.VISIBLE);
        cardView.bindData(courseBean, 0, CourseCardViewV2.CourseCardType.COURSE_CARD_MY, 0);
    }

    @Override
    public void onGetCourseDetailFailure(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onGetPhoneDetailSuccess(PhoneCourseDetailModel data) {
        // The after-class rows depend on an exact, case-sensitive match: a classStatus of
        // "FINISHED" turns them on, while "finished" or "BOOKED" do not. The status is read from
        // whichever courseBean is current at that moment, the Intent's copy or the refreshed one.
        PhoneDetailAdapter adapter = new PhoneDetailAdapter(mContext,
                "FINISHED".equals(courseBean.getClassStatus()), getSupportFragmentManager());
        rvDetail.setAdapter(adapter);
        adapter.setData(data);
    }

    @Override
    public void onGetPhoneDetailFailure(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onClickEnterClassRoom(CourseBean bean) {
        mPresenter.getCourseRoomData(bean, 0);
    }

    @Override
    public void onClickReplayBack(CourseBean bean) {
        mPresenter.getReplayData(bean, null);
    }

    @Override
    public void onResourceItemClick(CourseBean bean, CourseResourceModel resource, Boolean hasDinoRights) {
        // Whichever resource is tapped, the lesson's courseware screen opens.
        openResource(bean);
    }

    /** A lesson's resources: its courseware screen. The course list's cards open it too. */
    public static void openResource(CourseBean bean) {
        // The ids travel as strings (courseId 42 becomes "42"), so the target screen must read
        // them as string extras.
        ARouter.getInstance().build("/course/courseware")
                .withString("courseId", String.valueOf(bean.getCourseId()))
                .withString("lessonId", String.valueOf(bean.getLessonId()))
                .withString("scheduleCode", bean.getScheduleCode())
                .navigation();
    }

    /** A lesson's replay in the video player. The course list's cards open it too. */
    public static void openReplay(Context context, CourseReplayBean data, CourseBean bean) {
        ARouter.getInstance().build("/media/playvideo")
                .withString("videoUrl", data.getReplayUrl())
                .withString("videoTitle", bean.getLessonTopic())
                .navigation(context);
    }

    @Override
    public void onGetClassRoomSuccess(CourseRoomBean data, CourseBean bean) {
        // The room entry is reported before the classroom starts. No callback is passed, so join
        // results and setup errors from CourseRoomUtil stop there. Because extraData is null, the
        // room's extra JSON holds only the bean's hiddenLeaveDialog flag.
        mPresenter.sendEnterRoomStatus(bean.getScheduleCode());
        CourseRoomUtil.getInstance().enterTalkClassRoom(this, data, false, null, null);
    }

    @Override
    public void onGetClassRoomFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onGetReplaySuccess(CourseReplayBean data, CourseBean bean) {
        openReplay(mContext, data, bean);
    }

    @Override
    public void onGetReplayFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onGetAIClassRoomSuccess(AICourseRoomBean data, String studentId, long courseId) {
        // Only the room URL is used: the AI room opens as a web page through the browser route.
        ARouter.getInstance().build("/app/browser").withString("url", data.getRoomUrl()).navigation(mContext);
    }

    @Override
    public void onGetAIClassRoomFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }
}
