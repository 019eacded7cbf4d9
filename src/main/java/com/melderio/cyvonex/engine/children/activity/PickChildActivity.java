/*
 * Shows the account's children as a row of tappable columns and, when a lesson is waiting to be
 * allotted, offers a panel for assigning it to one of them. onResume calls getData, which shows a
 * progress dialog and asks the presenter for the child list and the wait-allot list; the answers
 * come back through the PickChildInter callbacks. onGetChildListSuccess sets the back button and
 * empty state according to requestCode, then handleChildList builds the columns.
 * getWaitAllotSuccess keeps the first waiting item in mWaitAllotBean and requests candidates,
 * which getAllotStudentSuccess filters before initAllot wires the horizontal list and the study
 * button. The study and know buttons both read mWaitAllotBean's id, so that field must be set
 * before either is clicked.
 */
package com.melderio.cyvonex.engine.children.activity;

import com.bumptech.glide.Glide;


import com.alibaba.android.arouter.launcher.ARouter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;
import com.melderio.cyvonex.engine.business.children.ChildrenCapacityConfig;
import com.melderio.cyvonex.engine.business.dialog.LogoutDialogUtils;
import com.melderio.cyvonex.engine.children.ChildrenListTrace;
import com.melderio.cyvonex.engine.children.ChildrenResConfig;
import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.children.adapter.AiAddChildAdapter;
import com.melderio.cyvonex.engine.children.inter.PickChildInter;
import com.melderio.cyvonex.engine.children.presenter.PickChildPresenter;
import com.melderio.cyvonex.engine.children.widget.ChildrenView;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.commonui.view.CommonPadHeader;
import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.sensor.SensorHelper;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/user/childlist")
public class PickChildActivity extends MVPBaseActivity<PickChildInter, PickChildPresenter> implements PickChildInter {

    /**
     * Injected by ARouter in initView. A value above zero puts the screen in picker mode, with the
     * back arrow always shown and the empty state hidden. The default 0 selects first-entry mode,
     * where the screen is reached without a request.
     */
    @SuppressLint("WrongViewCast")
    @Autowired
    int requestCode = 0;
    private View mBackView;
    private RelativeLayout pickChildRootView;
    private LinearLayout mContainer;
    private View nonChildView;

    private ImageView mImageIcon;
    private RelativeLayout mAiLayout;
    private TextView mTextHint;
    private TextView mTextName;
    private TextView mTextStudy;
    private TextView mTextKonw;
    private RecyclerView mRecyAi;

    private AiAddChildAdapter mAiAddChildAdapter;
    private ArrayList<StudentList.Student> dataList;
    private List<AllotStudentBean> allStudentList;
    private WaitAllotBean mWaitAllotBean;

    /**
     * Id of the candidate last tapped in the allot list. The study button sends it with the
     * waiting item's id, and it stays 0 until a candidate is tapped.
     */
    private long studentId;
    /**
     * Adapter position of the last tapped candidate, or -1. initAllot does not reset it, so it
     * persists across reloads.
     */
    private int checkIndex = -1;
    private boolean isStudyShow = false;

    /**
     * Rebuilds mContainer from dataList. A null or empty list returns early, leaving whatever
     * columns were drawn before.
     */
    private void handleChildList() {
        if (dataList != null && !dataList.isEmpty()) {
            if (mContainer.getChildCount() > 0) {
                mContainer.removeAllViews();
            }

            String defaultChildId = null;
            // If reading the default child throws, defaultChildId stays null, so no column is
            // marked selected and no unit id is stored.
            try {
                defaultChildId = AccountManager.getInstance(this).getDefaultChild();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < dataList.size(); i++) {

                StudentList.Student student = dataList.get(i);

                //学生选中状态
                String studentId = String.valueOf(student.getId());

                //单元id
                if (TextUtils.equals(studentId, defaultChildId)) {
                    // Side effect of drawing: the default child's latest unit id is written to
                    // AccountManager each time the list is rebuilt.
                    AccountManager.getInstance(this).setUnitId(dataList.get(i).getLatestUnitId());
                }

                ChildrenView childrenView = new ChildrenView(PickChildActivity.this);
                childrenView.setRequestCode(requestCode);

                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                linearLayout.setLayoutParams(layoutParams);

                // The child matching defaultChildId is the selected one. A null defaultChildId
                // selects none.
                boolean selected = TextUtils.equals(studentId, defaultChildId);
                if(!selected){
                    // post defers the work until after layout, so getHeight returns the measured
                    // height. With the pivot at the bottom, a 200 px view shrinks to 176 px while
                    // its bottom edge stays put, which keeps unselected children level with the
                    // selected one.
                    childrenView.post(() -> {
                        childrenView.setPivotY(childrenView.getHeight());
                        childrenView.setScaleX(0.88f);
                        childrenView.setScaleY(0.88f);
                    });
                }
                LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The negative top margin of config_dp40 pulls the check icon up so it overlaps
                // the lower part of the child view.
                imgLayoutParams.setMargins(0,
                        -getResources().getDimensionPixelOffset(R.dimen.config_dp40)
                        , 0, 0);
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.vkg_children_ic_item_checked);
                // INVISIBLE rather than GONE keeps every column the same height, whether selected
                // or not.
                imageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

                linearLayout.addView(childrenView);
                linearLayout.addView(imageView, imgLayoutParams);

                childrenView.bindData(student, defaultChildId);
                mContainer.addView(linearLayout);
            }
        }
    }

    /**
     * The layout manager, adapter and item width are set only on the first call. Later calls reset
     * the adapter's check index and list, and replace both listeners.
     */
    private void initAllot() {
        if (mAiAddChildAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyAi.setLayoutManager(linearLayoutManager);
            mAiAddChildAdapter = new AiAddChildAdapter(this);
            mRecyAi.setAdapter(mAiAddChildAdapter);

            // Splits the space left after the study button and a fixed 380dp into three item
            // widths. For example, with a second device-size element of 1920, a button 200 px wide
            // and 380dp equal to 760 px at density 2, the result is (1920-200-760)/3 = 320 px.
            int itemWidth = (DeviceUtils.getDeviceSize(mContext)[1]
                    - DisplayUtil.getMeasureWidth(mTextStudy)
                    - DisplayUtil.dip2px(PickChildActivity.this, 380f)) / 3;
            mAiAddChildAdapter.setItemWidth(itemWidth);
        }
        mAiAddChildAdapter.setCheckIndex(-1);
        mAiAddChildAdapter.setList(allStudentList);
        mAiAddChildAdapter.setOnItemListener(new AiAddChildAdapter.OnItemListener() {
            @Override
            public void onStudentClick(long studentId, int position) {

                // Tapping the already-checked position toggles the study button, and studentId
                // keeps its value. Tapping another position records it and enables the button.
                // Trace: tap 0 enables the button, tap 0 again disables it, tap 1 enables it with
                // the new id.
                if (checkIndex == position) {
                    mTextStudy.setEnabled(!mTextStudy.isEnabled());
                } else {
                    checkIndex = position;
                    PickChildActivity.this.studentId = studentId;
                    mTextStudy.setEnabled(true);
                }
                mAiAddChildAdapter.setCheckIndex(position);
            }

            @Override
            public void addChild() {
                // Opens child creation with isFinish set to true. onResume reloads the lists when
                // this screen comes back.
                ARouter.getInstance().build("/addchild/create").withBoolean("isFinish", true).navigation(PickChildActivity.this);
            }
        });
        mTextStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ChildrenListTrace.getInstance().eventAddChildAiDistributeToStudy();
                // Sends the waiting item's id with the last tapped studentId. The result arrives
                // in allotStudentSuccess or allotStudentFailed.
                mPresenter.allotStudent(mWaitAllotBean.getId(), studentId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void allotStudentFailed(String error) {
        ShowUtils.showToast(this, LanguageUtil.getLanguage(this, R.string.ai_lesson_allocation_failed));
    }

    @Override
    public void allotStudentSuccess() {
        ShowUtils.showToast(this, LanguageUtil.getLanguage(this, R.string.ai_lesson_allocation_success));
        // finish runs only in onArrival, so this screen stays open if the navigation to home does
        // not arrive.
        ARouter.getInstance().build("/app/home").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    @Override
    public void getAllotStudentSuccess(List<AllotStudentBean> list) {
        // Drops a response that arrives after the screen has started closing.
        if (mContext == null || isFinishing()) return;
        // Hides the list, the study button and the know button first. The code below then re-shows
        // only the ones that apply.
        mRecyAi.setVisibility(View.GONE);
        mTextStudy.setVisibility(View.GONE);
        mTextKonw.setVisibility(View.GONE);
        // Reuses the existing list when it has entries, so the adapter keeps the same list
        // instance across reloads.
        if (CollectionUtil.isEmpty(allStudentList)) {
            allStudentList = new ArrayList<>();
        } else {
            allStudentList.clear();
        }
        // With no candidates at all, the list holds a single AllotStudentBean(1) entry and nothing
        // else.
        if (CollectionUtil.isEmpty(list)) {
            allStudentList.add(new AllotStudentBean(1));
            isStudyShow = false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                //过滤可以推荐的学生
                if (list.get(i).getAllotStatus() == 1) {
                    allStudentList.add(list.get(i));
                }
            }
            // Appends an AllotStudentBean(1) entry only when neither the filtered nor the raw list
            // has exactly three entries and the raw count is below the capacity limit. For
            // example, with a limit of 5, two raw candidates of which one is eligible, the result
            // is that one plus the appended entry. Three raw candidates never get the entry.
            if (allStudentList.size() != 3
                    && list.size() != 3
                    && list.size() < ChildrenCapacityConfig.INSTANCE.getMaxChildrenCount(mContext)) {
                allStudentList.add(new AllotStudentBean(1));
            }
        }
        Glide.with(mContext).load(mWaitAllotBean.getCardPic()).placeholder(R.mipmap.add_child_image_empty_bg)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(mContext, 8f))).into(mImageIcon);
        mTextName.setText(mWaitAllotBean.getProductName());

        // The study button is shown if at least one entry has type 0.
        for (int i = 0; i < allStudentList.size(); i++) {
            if (allStudentList.get(i).getType() == 0) {
                mTextStudy.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The list can be empty only when candidates came back, none had allotStatus 1, and the
        // append rule was skipped, for example with exactly three ineligible candidates. In that
        // case the empty hint and the know button replace the list.
        if (allStudentList.isEmpty()) {
            mTextHint.setText(LanguageUtil.getLanguage(this, R.string.ai_lesson_phone_add_child_empty));
            mTextKonw.setVisibility(View.VISIBLE);
        } else {
            mRecyAi.setVisibility(View.VISIBLE);
            mTextHint.setText(LanguageUtil.getLanguage(this, R.string.ai_lesson_add_child_hint));
            initAllot();
        }
        ChildrenListTrace.getInstance().eventAddChildAiDistributeShow();
        mAiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts two independent requests. Only the child-list callbacks close the progress dialog.
     */
    public void getData() {
        ProgressDialogUtils.showProgress(getSupportFragmentManager(), getString(R.string.config_loading));
        mPresenter.getChildrenList();
        mPresenter.getWaitAllotList();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_children_pick_child_activity;
    }

    @Override
    public void getWaitAllotSuccess(List<WaitAllotBean> data) {
        // Only the first waiting item is used, and its id drives the candidate request. An empty
        // answer hides the whole allot panel.
        if (!CollectionUtil.isEmpty(data)) {
            mWaitAllotBean = data.get(0);
            mPresenter.getAllotStudentList(mWaitAllotBean.getId());
        } else {
            mAiLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void goRefresh() {
        super.goRefresh();
        // A refresh repeats the same two requests as onResume.
        getData();
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public void initData() {
        mTextStudy.setBackgroundResource(ChildrenResConfig.childrenAiLessonTextStudyBackground);
        mTextKonw.setBackgroundResource(ChildrenResConfig.childrenAiLessonTextKnowBackgtound);

        mTextKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The know button reports the waiting item's id through changeStatus.
                mPresenter.changeStatus(mWaitAllotBean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initView() {
        // Injection runs before any callback reads requestCode.
        ARouter.getInstance().inject(this);
        mBackView = ((CommonPadHeader) findViewById(R.id.common_header)).getBack();
        pickChildRootView = (RelativeLayout) findViewById(R.id.pick_child_rootView);
        mContainer = findViewById(R.id.container);
        nonChildView = findViewById(R.id.change_kid_null_parent);

        mImageIcon = findViewById(R.id.vkg_children_ai_lesson_image_icon);
        mAiLayout = findViewById(R.id.vkg_children_ai_lesson_layout);
        mTextHint = findViewById(R.id.vkg_children_ai_lesson_text_hint);
        mTextName = findViewById(R.id.vkg_children_ai_lesson_text_name);
        mTextStudy = findViewById(R.id.vkg_children_ai_lesson_text_study);
        mTextKonw = findViewById(R.id.vkg_children_ai_lesson_text_know);
        mRecyAi = findViewById(R.id.vkg_children_ai_lesson_recy);

        Button nullAddBtn = nonChildView.findViewById(R.id.change_kid_null_add_btn);
        // The add button in the empty state opens child creation and closes this screen once
        // navigation arrives.
        nullAddBtn.setOnClickListener(v -> {
            ARouter.getInstance().build("/addchild/create").navigation(PickChildActivity.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        pickChildRootView.setBackgroundResource(ChildrenResConfig.getPickChildBgRes());

        // 埋点
        JSONObject sensorProperty = new JSONObject();
        try {
            sensorProperty.put("event_id", "event_s_child");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorHelper.sensorView(sensorProperty);
    }

    @Override
    public void onGetChildListFailed(String message) {
        ProgressDialogUtils.closeDialog();
        ShowUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void onGetChildListSuccess(StudentList studentList) {
        // Returns before closing the progress dialog when the screen is going away.
        if (isDestroyed() || isFinishing() || isFinishing()) {
            return;
        }
        ProgressDialogUtils.closeDialog();

        // In picker mode the empty view is hidden even with no children, and back always returns
        // to the caller.
        if (requestCode > 0) {
            nonChildView.setVisibility(View.GONE);
            mBackView.setVisibility(View.VISIBLE);
            mBackView.setOnClickListener(v -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }else{
            // In first-entry mode with no children, the empty view is shown and back opens the
            // logout dialog instead of leaving. The method then stops without drawing columns.
            if (studentList == null || CollectionUtil.isEmpty(studentList.getStudentList())) {
                mBackView.setVisibility(View.VISIBLE);
                nonChildView.setVisibility(View.VISIBLE);
                mBackView.setOnClickListener(v -> {
                    LogoutDialogUtils.showDialog(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return;
            } else {
                // In first-entry mode with children, the back arrow is hidden, though it still
                // takes up its space.
                mBackView.setVisibility(View.INVISIBLE);
                nonChildView.setVisibility(View.GONE);
            }
        }
        // A null list reaches this point only in picker mode, where the empty view is shown again.
        if (studentList == null) {
            nonChildView.setVisibility(View.VISIBLE);
            return;
        }

        dataList = studentList.getStudentList();
        handleChildList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a child added on another screen shows up when this one
        // returns.
        getData();
    }

    @Override
    public PickChildPresenter createPresenter() {
        return new PickChildPresenter();
    }

}
