/*
 * Shows subject tabs above a horizontal list of course cards for the account's default child.
 * initData, which goRefresh also runs, asks the presenter for the subject list.
 * onGetSubjectListSuccess either shows the stub empty view, or binds the tabs with the first one
 * selected and requests that subject's cards, as each tab click also does. The card callback
 * closes the progress dialog opened by getCourseTypeData, flattens the returned card groups into
 * one list and hands it to a lazily created adapter.
 */
package com.melderio.cyvonex.engine.course.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.adapter.BaseRecyclerAdapter;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.course.MyCourseTrace;
import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeCardBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeData;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;
import com.melderio.cyvonex.engine.course.decoration.HorizontalSpacingItemDecoration;
import com.melderio.cyvonex.engine.course.inter.MyCourseInter;
import com.melderio.cyvonex.engine.course.presenter.MyCoursePresenter;
import com.melderio.cyvonex.engine.course.viewholder.CourseTypeCardViewHolder;
import com.melderio.cyvonex.engine.course.widget.SubjectTabLayout;
import com.melderio.cyvonex.engine.utils.CollectionUtil;

import java.util.ArrayList;

@Route(path = "/course/mycourse")
public class MyCourseActivity extends MVPBaseActivity<MyCourseInter,
        MyCoursePresenter> implements MyCourseInter {

    private View mRootView;
    private SubjectTabLayout subjectLayout;
    private RecyclerView mRecyclerView;
    private CourseTypeAdapter mAdapter;
    private View emptyView;
    private ViewStub emptyViewStub;
    /**
     * Flattened card rows shown by mAdapter, refilled on each non-empty card response.
     */
    private ArrayList<MyCourseTypeData> dataList;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_course_activity;
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public void goRefresh() {
        super.goRefresh();
        // A refresh reruns the full load, starting again from the subject list.
        initData();
    }

    @Override
    public void initData() {
        MyCourseTrace.getInstance().traceMyCourseView();
        try {
            // Any exception from the account lookup or the request is only printed, and the screen
            // is left without new data.
            String childId = AccountManager.getInstance(mContext).getDefaultChild();
            mPresenter.getSubjectList(childId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        mRootView = findViewById(R.id.my_course_rootView);
        subjectLayout = findViewById(R.id.subjectLayout);
        mRecyclerView = findViewById(R.id.course_type_recyclerView);
        emptyViewStub = findViewById(R.id.empty_ViewStub);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Cards scroll horizontally.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        mRecyclerView.addItemDecoration(new HorizontalSpacingItemDecoration((int) mContext.getResources().getDimension(R.dimen.config_dp21), false));
        mRecyclerView.setLayoutManager(linearLayoutManager);

        subjectLayout.setOnSubjectClickListener(new SubjectTabLayout.OnSubjectClickListener() {
            @Override
            public void onSubjectClickListener() {
                // Each tab click reloads cards for the subject the layout now reports as selected.
                getCourseTypeData(subjectLayout.getSubjectCode());
            }
        });
    }

    private void getCourseTypeData(String subjectCode) {
        try {
            String childId = AccountManager.getInstance(mContext).getDefaultChild();
            mPresenter.getCourseCardList(subjectCode, childId);
            // The dialog is shown after the request is issued, and both card callbacks close it.
            // If either earlier call throws, no dialog is shown.
            ProgressDialogUtils.showProgress(getSupportFragmentManager(), R.string.config_loading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetSubjectListSuccess(ArrayList<SubjectBean> data) {

        if (CollectionUtil.isEmpty(data)) {
            // A ViewStub can be inflated only once, so the null check guards the inflate. The
            // inflated view is centered in its RelativeLayout parent and the card list is hidden.
            if (emptyView == null) {
                emptyViewStub.inflate();
                emptyView = findViewById(R.id.empty_view);
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                mRecyclerView.setVisibility(View.GONE);
            }
            return;
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // With a single subject the tabs are hidden but keep their space (INVISIBLE). They are
        // still bound, so getSubjectCode returns that subject's code.
        if (data.size() < 2) {
            subjectLayout.setVisibility(View.INVISIBLE);
        }
        subjectLayout.bindData(data, 0);
        getCourseTypeData(subjectLayout.getSubjectCode());
    }

    @Override
    public void onGetSubjectListFailed(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetCourseTypeListSuccess(ArrayList<MyCourseTypeBean> data) {
        ProgressDialogUtils.closeDialog();
        // An empty response returns after the dialog is closed, leaving the cards from the
        // previous subject on screen.
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        // Makes a new list when CollectionUtil reports dataList empty, otherwise clears and reuses
        // the existing one.
        if (CollectionUtil.isEmpty(dataList,false)) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        // Flattens the groups into rows. For example, two groups with 3 and 2 cards give 5 rows,
        // each carrying its group's cardTypeName as titleName and the selected subject code;
        // groups with no cards add nothing.
        for (int i = 0; i < data.size(); i++) {
            MyCourseTypeBean myCourseTypeBean = data.get(i);
            ArrayList<MyCourseTypeCardBean> cardListVOS = myCourseTypeBean.getCardListVOS();
            if (CollectionUtil.isEmpty(cardListVOS)) {
                continue;
            }
            for (int j = 0; j < cardListVOS.size(); j++) {
                MyCourseTypeData myCourseTypeData = new MyCourseTypeData();
                MyCourseTypeCardBean myCourseTypeCardBean = cardListVOS.get(j);
                // Every row gets view type 2, which getItemViewType returns to the adapter.
                myCourseTypeData.type = 2;
                myCourseTypeData.myCourseTypeCardBean = myCourseTypeCardBean;
                myCourseTypeData.currentSubject = subjectLayout.getSubjectCode();
                myCourseTypeData.titleName = myCourseTypeBean.getCardTypeName();
                dataList.add(myCourseTypeData);
            }
        }

        // The adapter is created and attached on the first non-empty response; later responses
        // only update its data.
        if (mAdapter == null) {
            mAdapter = new CourseTypeAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.updateData(dataList);
    }

    @Override
    public void onGetCourseTypeListFailed(String errorMsg) {
        ProgressDialogUtils.closeDialog();
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public MyCoursePresenter createPresenter() {
        return new MyCoursePresenter();
    }

    public static final class CourseTypeAdapter extends BaseRecyclerAdapter<MyCourseTypeData, RecyclerView.ViewHolder> {

        public CourseTypeAdapter(Context context) {
            super(context);
        }

        /**
         * Every view type maps to CourseTypeCardViewHolder and the same content layout, so the
         * type value does not change the row layout here.
         */
        @Override
        public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
            return new CourseTypeCardViewHolder(itemView);
        }

        @Override
        public int getContentLayoutId(int viewType) {
            return R.layout.vkg_course_type_card_content;
        }

        @Override
        public int getItemViewType(int position) {
            MyCourseTypeData myCourseTypeData = getItem(position);
            return myCourseTypeData.type;
        }
    }
}
