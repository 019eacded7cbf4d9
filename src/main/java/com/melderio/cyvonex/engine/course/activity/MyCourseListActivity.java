/*
 * The view half of an MVP pair. initView wires the three orderly tab rows and the random-mode
 * strip to presenter requests, and initData picks one of three modes and sends the first requests.
 * The presenter answers through the MyCourseListInter callbacks, which rebind tabs and refill the
 * one horizontal list. Orderly mode keeps the selected course and level in fields because later
 * unit and lesson requests need both. Card taps return through CourseCardClickListener as
 * presenter calls, whose success callbacks open the classroom or the replay.
 */
package com.melderio.cyvonex.engine.course.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.adapter.BaseRecyclerAdapter;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.business.bean.AICourseRoomBean;
import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.CourseCardData;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyLevelBean;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyUnitBean;
import com.melderio.cyvonex.engine.course.bean.MyAICourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListHierarchyBean;
import com.melderio.cyvonex.engine.course.decoration.HorizontalSpacingItemDecoration;
import com.melderio.cyvonex.engine.course.inter.MyCourseListInter;
import com.melderio.cyvonex.engine.course.presenter.MyCourseListPresenter;
import com.melderio.cyvonex.engine.course.viewholder.MyCourseLockViewHolder;
import com.melderio.cyvonex.engine.course.widget.DisOrderTabLayout;
import com.melderio.cyvonex.engine.course.widget.OrderTabListLayout;
import com.melderio.cyvonex.engine.course_detail.activity.CourseDetailActivity;
import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseReplayBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel;
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.interfaces.CourseCardClickListener;
import com.melderio.cyvonex.engine.course_detail.utils.CourseRoomUtil;
import com.melderio.cyvonex.engine.course_detail.widget.AICourseCardViewV2;
import com.melderio.cyvonex.engine.course_detail.widget.CourseCardViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons of one course type card. classType 0 lists AI lessons; otherwise cardFormat 1 is the
 * orderly catalogue (course, level, unit tabs), any other format the random one (group and course
 * tabs). Locked lessons show the lock card; the others a course card whose taps lead to the
 * detail, the classroom, the replay or a resource.
 */
@Route(path = "/course/courselist")
public class MyCourseListActivity extends MVPBaseActivity<MyCourseListInter, MyCourseListPresenter>
        implements MyCourseListInter, CourseCardClickListener {
    /**
     * Compared with the injected cardFormat. Any other value, including 0 when the extra is
     * missing, selects random mode.
     */
    public static final int CARD_FORMAT_ORDERLY = 1;
    /**
     * classType is checked before cardFormat, so an AI card ignores its format. The field's -1
     * default keeps a missing extra out of AI mode.
     */
    public static final int CLASS_TYPE_AI = 0;

    /**
     * Package-private because the ARouter injector class assigns these fields directly.
     */
    @Autowired
    String currentSubject;
    @Autowired
    String cardCode;
    @Autowired
    String lessonTitle;
    @Autowired
    int cardFormat;
    @Autowired
    int classType = -1;

    /**
     * Read once in initData; every lesson and tab request sends it.
     */
    private String studentId;
    private DisOrderTabLayout disOrderTabLayout;
    private OrderTabListLayout<Object> courseTabs;
    private OrderTabListLayout<Object> levelTabs;
    private OrderTabListLayout<Object> unitTabs;
    private RecyclerView rvLessons;
    private LessonAdapter lessonAdapter;
    private AiLessonAdapter aiLessonAdapter;
    /**
     * hierarchyBound and firstRandomLesson let the hierarchy and the first random page arrive in
     * either order: whichever arrives second calls onLocationSuccess.
     */
    private boolean hierarchyBound;
    private CourseBean firstRandomLesson;
    /**
     * courseId and levelId hold the current orderly selection; unit and lesson requests need the
     * course id together with the unit or level id.
     */
    private long courseId;
    private long levelId;
    /** The unit the orderly list opened on, selected once its level's units arrive. */
    private long pendingUnitId;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_course_list_activity;
    }

    @Override
    public MyCourseListPresenter createPresenter() {
        return new MyCourseListPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_course_list_title)).setText(lessonTitle);
        disOrderTabLayout = findViewById(R.id.disorder_tab_layout);
        courseTabs = findViewById(R.id.order_course_tabs);
        levelTabs = findViewById(R.id.order_level_tabs);
        unitTabs = findViewById(R.id.order_unit_tabs);
        rvLessons = findViewById(R.id.rv_lessons);
        // Lessons scroll horizontally, with a config_dp21 gap between items and none at the outer
        // edges.
        rvLessons.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvLessons.addItemDecoration(new HorizontalSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.config_dp21), false));
        // A tab click reloads lessons with true, so firstRandomLesson is not replaced and the
        // strip is not moved back to the first lesson.
        disOrderTabLayout.setOnTabClickListener((isDefault, id) ->
                mPresenter.getCourseListRandom(studentId, cardCode, id, true));
        // Picking a course stores it and reloads lessons with no unit and the same false flag as
        // the first load, so the reply rebinds all three tab rows for the new course.
        courseTabs.setClickListener((isDefault, id) -> {
            courseId = id;
            mPresenter.getLessonListByOrderly(studentId, cardCode, id, null, false);
        });
        // Picking a level stores it and asks for its units with true, unlike the false sent after
        // the first load. When isChangeUnitLevel is true, onGetOrderUnitDataSuccess selects the
        // first unit and loads its lessons.
        levelTabs.setClickListener((isDefault, id) -> {
            levelId = id;
            mPresenter.getUnitsByLevelId(courseId, id, true);
        });
        // A unit click reloads lessons for courseId and that unit with true; a reply with
        // hasUnitId set refreshes only the rows.
        unitTabs.setClickListener((isDefault, id) ->
                mPresenter.getLessonListByOrderly(studentId, cardCode, courseId, id, true));
    }

    @Override
    public void initData() {
        // Resolved here, and the tab listeners wired in initView read it only when a tab is
        // clicked.
        studentId = AccountManager.getInstance(mContext).getDefaultChild();
        mPresenter.getDinoRights();
        // AI mode passes null for every filter.
        if (classType == CLASS_TYPE_AI) {
            mPresenter.getAICourseLessonList(null, null, null, null);
        } else if (cardFormat == CARD_FORMAT_ORDERLY) {
            // Only the chosen mode's tab container is made visible; AI mode shows neither.
            findViewById(R.id.ll_orderly_tabs).setVisibility(View.VISIBLE);
            // With no course or unit given, the reply names the course, level and unit that
            // onGetLessonListByOrderLySuccess uses to set up the tabs.
            mPresenter.getLessonListByOrderly(studentId, cardCode, null, null, false);
        } else {
            disOrderTabLayout.setVisibility(View.VISIBLE);
            // Two independent requests whose replies may come back in either order; see
            // hierarchyBound.
            mPresenter.getMyCourseListHierarchyData(studentId, cardCode);
            mPresenter.getCourseListRandom(studentId, cardCode, null, false);
        }
    }

    /**
     * Turns each lesson into row type 1 when its classStatus is LOCKED and type 0 otherwise, and
     * creates the adapter only once. Statuses [LOCKED, anything else] give types [1, 0]. A null
     * list leaves no rows.
     */
    private void showLessons(List<CourseBean> lessons) {
        ArrayList<CourseCardData> rows = new ArrayList<>();
        if (lessons != null) {
            for (CourseBean bean : lessons) {
                // Calling equals on the literal means a null status does not throw; it counts as
                // unlocked.
                rows.add(new CourseCardData("LOCKED".equals(bean.getClassStatus()) ? 1 : 0, bean));
            }
        }
        if (lessonAdapter == null) {
            lessonAdapter = new LessonAdapter(mContext, this, currentSubject);
            rvLessons.setAdapter(lessonAdapter);
        }
        lessonAdapter.updateData(rows);
    }

    // ---- random mode
    @Override
    public void onGetMyCourseListHierarchyDataSuccess(MyCourseListHierarchyBean data) {
        // A reply with no groups leaves the strip unbound and hierarchyBound false, so later
        // lesson pages never place the strip.
        if (data == null || data.getGroupList().isEmpty()) {
            return;
        }
        disOrderTabLayout.bindData(data.getGroupList());
        hierarchyBound = true;
        // Handles the case where the lesson page arrived first: its stored first lesson is applied
        // now.
        if (firstRandomLesson != null) {
            disOrderTabLayout.onLocationSuccess(firstRandomLesson);
        }
    }

    @Override
    public void onGetMyCourseListHierarchyDataFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onGetCourseListRandomSuccess(List<CourseBean> data, boolean isChangeUnitLevel) {
        showLessons(data);
        // Only a first-load page (isChangeUnitLevel false) records the lesson used to place the
        // strip; an empty first page leaves it unplaced.
        if (!isChangeUnitLevel && data != null && !data.isEmpty()) {
            firstRandomLesson = data.get(0);
            if (hierarchyBound) {
                disOrderTabLayout.onLocationSuccess(firstRandomLesson);
            }
        }
    }

    @Override
    public void onGetCourseListRandomFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    // ---- orderly mode
    @SuppressWarnings("unchecked")
    @Override
    public void onGetLessonListByOrderLySuccess(MyCourseListBean data, boolean hasUnitId, boolean isChangeUnitList) {
        // A null reply leaves the previous rows and tabs untouched.
        if (data == null) {
            return;
        }
        showLessons(data.getLessonList());
        // A reload for a chosen unit only refreshes the rows; the tab rows keep their selection.
        if (hasUnitId) {
            return;
        }
        // Otherwise this is a course-level load: the reply's ids become the current selection, the
        // course row is bound with them, and the level and unit rows are requested for that
        // selection.
        courseId = data.getCourseId();
        levelId = data.getLevelId();
        courseTabs.bindData((ArrayList) data.getCourseList(), courseId, OrderTabListLayout.OrderlyTabEnum.COURSE);
        mPresenter.getLevelByCourseId(courseId);
        mPresenter.getUnitsByLevelId(courseId, levelId, false);
        // Read by onGetOrderUnitDataSuccess when its flag is false, so the tabs select this unit
        // instead of the first one.
        pendingUnitId = data.getUnitId();
    }

    @Override
    public void onGetLessonListByOrderLyFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onGetOrderLevelDataSuccess(CourseOrderlyLevelBean data) {
        if (data != null) {
            // Selects the level remembered from the last lesson load or level tap.
            levelTabs.bindData((ArrayList) data.getLevelList(), levelId, OrderTabListLayout.OrderlyTabEnum.LEVEL);
        }
    }

    @Override
    public void onGetOrderLevelDataFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onGetOrderUnitDataSuccess(List<CourseOrderlyUnitBean> data, boolean isChangeUnitLevel) {
        // With no units, the unit row is cleared with selection 0 and no lessons are requested.
        if (data == null || data.isEmpty()) {
            unitTabs.bindData(new ArrayList<>(), 0, OrderTabListLayout.OrderlyTabEnum.UNIT);
            return;
        }
        // After a level change the first unit is selected and its lessons loaded. On a first load
        // the unit from the lesson reply is selected, and its lessons are already showing. Units
        // [7, 9] after a level tap select 7 and request unit 7's lessons.
        long unitId = isChangeUnitLevel ? data.get(0).getId() : pendingUnitId;
        // Copied into an Object list to match the tab row's generic type.
        unitTabs.bindData(new ArrayList<Object>(data), unitId, OrderTabListLayout.OrderlyTabEnum.UNIT);
        if (isChangeUnitLevel) {
            mPresenter.getLessonListByOrderly(studentId, cardCode, courseId, unitId, true);
        }
    }

    @Override
    public void onGetOrderUnitDataFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    // ---- AI lessons
    @Override
    public void onGetAICourseListSuccess(MyAICourseListBean data, boolean hasUnitId) {
        // The AI adapter is set on the shared list the first time AI data arrives. A null reply
        // passes null to updateData.
        if (aiLessonAdapter == null) {
            aiLessonAdapter = new AiLessonAdapter(mContext, this);
            rvLessons.setAdapter(aiLessonAdapter);
        }
        aiLessonAdapter.updateData(data == null ? null : data.getLessonList());
    }

    @Override
    public void onGetAICourseListFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onGetAIClassRoomSuccess(AICourseRoomBean data, String studentId, long courseId) {
        // Opens the room URL through the /app/browser route.
        ARouter.getInstance().build("/app/browser").withString("url", data.getRoomUrl()).navigation(mContext);
    }

    @Override
    public void onGetAIClassRoomFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    // ---- card taps
    @Override
    public void onClickEnterClassRoom(CourseBean courseBean) {
        // Success continues in onGetClassRoomSuccess, which reports entry and then opens the room.
        mPresenter.getCourseRoomData(courseBean, 0);
    }

    @Override
    public void onClickReplayBack(CourseBean courseBean) {
        // Success continues in onGetReplaySuccess, which opens the replay through
        // CourseDetailActivity.
        mPresenter.getReplayData(courseBean, null);
    }

    @Override
    public void onResourceItemClick(CourseBean courseBean, CourseResourceModel resource, Boolean hasDinoRights) {
        // Goes straight to CourseDetailActivity without a presenter round trip.
        CourseDetailActivity.openResource(courseBean);
    }

    @Override
    public void onGetClassRoomSuccess(CourseRoomBean data, CourseBean courseBean) {
        // Entry is reported by schedule code before the room opens.
        mPresenter.sendEnterRoomStatus(courseBean.getScheduleCode());
        CourseRoomUtil.getInstance().enterTalkClassRoom(this, data, false, null, null);
    }

    @Override
    public void onGetClassRoomFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    @Override
    public void onGetReplaySuccess(CourseReplayBean data, CourseBean courseBean) {
        CourseDetailActivity.openReplay(mContext, data, courseBean);
    }

    @Override
    public void onGetReplayFailed(String msg) {
        ShowUtils.showToast(mContext, msg);
    }

    /** Lesson rows: type 0 a course card, 1 a locked lesson. */
    static final class LessonAdapter extends BaseRecyclerAdapter<CourseCardData, RecyclerView.ViewHolder> {
        private final CourseCardClickListener listener;
        private final String subjectCode;

        LessonAdapter(Context context, CourseCardClickListener listener, String subjectCode) {
            super(context);
            this.listener = listener;
            this.subjectCode = subjectCode;
        }

        @Override
        public int getItemViewType(int position) {
            // The row's type field, 0 or 1 as set in showLessons, chooses both the view holder and
            // the layout.
            return getItem(position).type;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
            // Type 1 gets the lock holder, which also receives the subject code; any other type is
            // treated as a course card.
            if (viewType == 1) {
                return new MyCourseLockViewHolder(itemView, subjectCode);
            }
            return new BaseViewHolder<CourseCardData>(itemView) {
                @Override
                public void updateData(CourseCardData data, int position) {
                    // The layout's root is cast to CourseCardViewV2, so vkg_course_lesson_card
                    // needs that view as its root.
                    CourseCardViewV2 card = (CourseCardViewV2) itemView;
                    // The listener is this activity, so card taps come back to the
                    // CourseCardClickListener methods above.
                    card.setOnCardClickListener(listener);
                    card.bindData(data.data, position, CourseCardViewV2.CourseCardType.COURSE_CARD_MY, 0);
                }
            };
        }

        @Override
        public int getContentLayoutId(int viewType) {
            return viewType == 1 ? R.layout.vkg_course_lock_card : R.layout.vkg_course_lesson_card;
        }
    }

    /** AI lesson rows. */
    static final class AiLessonAdapter extends BaseRecyclerAdapter<AICourseBean, RecyclerView.ViewHolder> {
        /**
         * Kept so that a card's room tap can reach the activity's presenter.
         */
        private final MyCourseListActivity activity;

        AiLessonAdapter(Context context, MyCourseListActivity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
            return new BaseViewHolder<AICourseBean>(itemView) {
                @Override
                public void updateData(AICourseBean data, int position) {
                    ((AICourseCardViewV2) itemView).bindData(data, "myCourse", () -> {
                        activity.mPresenter.getAIRoomData(data.getCourseId());
                        return kotlin.Unit.INSTANCE;
                    }, resource -> {
                        // Builds a CourseBean holding only the course and lesson ids, so the AI
                        // card can use the same openResource call, which takes a CourseBean.
                        CourseBean bean = new CourseBean();
                        bean.setCourseId(data.getCourseId());
                        bean.setLessonId(data.getLessonId());
                        CourseDetailActivity.openResource(bean);
                        return kotlin.Unit.INSTANCE;
                    });
                }
            };
        }

        @Override
        public int getContentLayoutId(int viewType) {
            return R.layout.vkg_course_ai_lesson_card;
        }
    }
}
