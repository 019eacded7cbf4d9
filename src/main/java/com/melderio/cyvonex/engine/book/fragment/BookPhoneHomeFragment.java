/*
 * Book home screen: a pull-to-refresh RecyclerView of BookHomeModel rows, with an error view that
 * replaces the list when offline or when a load fails. Loads start from onResume, the error view's
 * retry button or pull-to-refresh, and each one asks the presenter for the child list with a
 * RefreshType. Results come back through the BookInter callbacks, which store the child list and
 * current child, fill bookModelList, or show the error view. Row actions arrive as EventBus
 * Message objects on the main thread and lead to presenter requests, browser navigation or
 * dialogs. bookModelList is shared state that several callbacks mutate in place before pushing it
 * to the adapter again.
 */
package com.melderio.cyvonex.engine.book.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.book.PhoneBookTrace;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.adapter.BookAdapter;
import com.melderio.cyvonex.engine.book.adapter.CourseListItem;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean;
import com.melderio.cyvonex.engine.book.data.bean.ClassTeacherInfoBean;
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.melderio.cyvonex.engine.book.dialog.ClassTeacherDialog;
import com.melderio.cyvonex.engine.book.inter.BookInter;
import com.melderio.cyvonex.engine.book.presenter.BookPresenter;
import com.melderio.cyvonex.engine.book.utils.ArchComponentExtKt;
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.commonui.view.CommonErrorView;
import com.melderio.cyvonex.engine.commonui.view.VKSmartRefreshLayout;
import com.melderio.cyvonex.engine.network.utils.NetWorkUtil;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.QuickClickUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @Description: 点课
 */
@AndroidEntryPoint
@Route(path = "/app/book")
public class BookPhoneHomeFragment extends Hilt_BookPhoneHomeFragment implements BookInter, OnRefreshListener {

    private static final String TAG = BookPhoneHomeFragment.class.getSimpleName();
    private VKSmartRefreshLayout refreshLayout;
    /**
     * Rows last handed to the adapter. It stays null until the first successful load, and onResume
     * uses its emptiness to choose between RefreshType.ALL and NO.
     */
    private ArrayList<BookHomeModel> bookModelList = null;
    private BookAdapter bookAdapter;
    private RecyclerView recyclerView;
    private CommonErrorView mNetWorkDisable;
    /**
     * Set only by onGetChildListSuccess. The child picker does nothing while this is null or
     * empty.
     */
    private List<ChildListBean.Student> studentsList;
    /**
     * Set by onGetCurrentChildren. Its id fills {studentid} in course detail links and is passed
     * to the book page and the child picker.
     */
    private ChildListBean.Student currentChildren;
    /**
     * Created on the first teacher info display and reused for later ones.
     */
    private ClassTeacherDialog classTeacherDialog;
    /**
     * Kept from initView so that onResume can clear its padding.
     */
    private View mRootView;

    @Override
    public int getLayoutContentId() {
        return R.layout.book_phone_fragment;
    }

    @Override
    public void initView(View rootView) {
        PhoneBookTrace.getInstance().eventBookHomeView();
        // Unregistered in onDestroy; initView runs again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.book_fragment_recyclerview);
        mNetWorkDisable = (CommonErrorView) rootView.findViewById(R.id.no_network_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        //这里解决的是刷新时的item闪烁
        recyclerView.setItemAnimator(null);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        // The retry button reloads only when a network is connected: it hides both the error view
        // and the list, then requests RefreshType.ALL. Offline, it only shows a toast. The click
        // is reported to the analytics helper in both cases.
        mNetWorkDisable.setTipsImage(CommonUIConfig.getAppCommonNetworkErrorIcon())
                .setTipsText(R.string.config_net_work_not_avai)
                .setConfirmText(R.string.config_refresh)
                .setConfirmBtnListener(view -> {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                        mNetWorkDisable.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        getData(BookPresenter.RefreshType.ALL);
                    } else {
                        ShowUtils.showToast(getActivity(), getString(R.string.config_net_work_not_avai));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        initAdapter();

    }
    /**
     * msg.what selects the action and msg.obj carries its argument, cast to the type that code
     * expects. Codes outside 513 to 518 fall through the switch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message msg) {
        switch (msg.what) {
            case 513:
                showSelectChildFragment();
                break;
            case 514:
                mPresenter.changeAutoBookSwitch();
                break;
            case 515:
                RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCoursesBean = (RecentlyStudiedCoursesBean.StudiedCoursesBean) msg.obj;
                // Code 515 goes through scheduleClass, which can route on to jumpCourseDetail.
                // Code 516 goes straight to jumpCourseDetail.
                scheduleClass(studiedCoursesBean);
                break;
            case 516:
                studiedCoursesBean = (RecentlyStudiedCoursesBean.StudiedCoursesBean) msg.obj;
                jumpCourseDetail(studiedCoursesBean);
                break;
            case 517:
                ChildListBean.Student obj = (ChildListBean.Student) msg.obj;
                // Choosing a child asks the presenter to select that child's id with a full
                // refresh.
                mPresenter.selectStudent(getActivitySafely(), obj.getId(), BookPresenter.RefreshType.ALL);
                break;
            case 518:
                ClassTeacherInfoBean.ClassTeacherInfo classTeacherInfo= (ClassTeacherInfoBean.ClassTeacherInfo) msg.obj;
                // A message without teacher info asks the presenter to fetch it. The fetched info
                // is expected back in onGetClassTeacherInfo.
                if (classTeacherInfo!=null) {
                    showClassTeacherDialog(classTeacherInfo);
                }else {
                    mPresenter.getClassTeacherInfo();
                }

                break;
        }
    }
    /**
     * 跳转预约
     */

    private void jumpCourseDetail(RecentlyStudiedCoursesBean.StudiedCoursesBean data) {

        if (data.getClassType() == 0) {
            scheduleClass(data);
        } else {
            String detailUrl;
            if (data.getCardFormat() == 2) {
                detailUrl = CMSContentHelper.getInstance().getSeriesCourseDetail();

            } else {
                detailUrl = CMSContentHelper.getInstance().getNormalCourseDetail();
            }
            if (detailUrl == null) {
                VLog.w(TAG, "onCardItemClick detailUrl is null");
                return;
            }
            // Placeholders are replaced only when present. For example, "...card={cardCode}" with
            // card code 42 becomes "...card=42". {studentid} stays literal while no current child
            // is known.
            if (detailUrl.contains("{cardCode}")) {
                detailUrl = detailUrl.replace("{cardCode}", String.valueOf(data.getCardCode()));
            }
            if (detailUrl.contains("{studentid}") && currentChildren != null) {
                detailUrl = detailUrl.replace("{studentid}", String.valueOf(currentChildren.getId()));
            }

            ARouter.getInstance().build("/app/browser")
                    .withString("url", detailUrl)
                    .withBoolean("needBack", true)
                    .navigation();
        }
    }

    /**
     * Routes by class type. 0 opens the CMS trial class URL with course, card and student ids
     * filled in. Values above 1 go to jumpCourseDetail, which opens the detail page because they
     * are non-zero. The remaining values, 1 and any negative, request card detail from the
     * presenter.
     */
    private void scheduleClass(RecentlyStudiedCoursesBean.StudiedCoursesBean data) {

        if (data.getClassType() == 0) {
            String url = CMSContentHelper.getInstance().getAiTrialClass();
            // When StringUtil reports the URL empty, nothing opens.
            if (StringUtil.isEmpty(url)) {
                return;
            }
            if (url.contains("{courseid}")) {
                url = url.replace("{courseid}", String.valueOf(data.getCourseId()));
            }
            if (url.contains("{cardCode}")) {
                url = url.replace("{cardCode}", String.valueOf(data.getCardCode()));
            }
            if (url.contains("{studentid}")) {
                // Unlike jumpCourseDetail, this takes the student id from AccountManager's latest
                // student, not from currentChildren.
                url = url.replace("{studentid}", AccountManager.getInstance().getLatestStudentId());
            }
            ARouter.getInstance().build("/app/browser")
                    .withString("url", url)
                    .withBoolean("needBack", true)
                    .navigation(getActivitySafely());

        } else if (data.getClassType() > 1) {
            jumpCourseDetail(data);
        } else {
            jumpScheduleClass(data);
        }
    }

    private void jumpScheduleClass(RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCoursesBean) {
        mPresenter.getCourseCardDetail(studiedCoursesBean.getCardCode());
    }

    @Override
    public BookPresenter createPresenter() {
        return new BookPresenter();
    }

    @Override
    public void initData() {
    }

    /**
     * 显示
     */
    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(getChildFragmentManager(), R.string.config_loading);
    }

    /**
     * 隐藏弹窗
     */
    @Override
    public void hideLoading() {
        ProgressDialogUtils.closeDialog();
    }


    /**
     * The adapter is created only when the RecyclerView has none yet, so a repeated initView keeps
     * the existing one.
     */
    private void initAdapter() {
        if (recyclerView.getAdapter() == null) {
            bookAdapter = new BookAdapter(getActivitySafely());
            recyclerView.setAdapter(bookAdapter);
        }
    }

    /**
     * Each load in this class begins with the child list request. The refresh type is passed
     * through unchanged.
     */
    private void getData(BookPresenter.RefreshType type) {
        mPresenter.getChildList(getActivitySafely(), type);
    }

    /**
     * The refresh is ended as failed and the error view replaces the list before the activity
     * check. The toast appears only when an activity exists and the message is non-empty.
     */
    private void showFailed(String msg) {

        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
        mNetWorkDisable.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ShowUtils.showToast(getActivity(), msg);
        }
    }

    @Override
    public void onBookLoaded(@Nullable List<? extends BookHomeModel> res) {
        VLog.d(TAG, "onHomePagesLoaded success");
        // Results that arrive after the activity is gone or finishing are dropped, so the list and
        // the refresh indicator stay as they were.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();

        }

        mNetWorkDisable.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // A non-empty list is cleared and reused; otherwise a new one replaces it. Either way the
        // adapter receives bookModelList itself.
        if (CollectionUtil.isEmpty(bookModelList, false)) {
            bookModelList = new ArrayList<>();
        } else {
            bookModelList.clear();
        }

        // The adapter is updated for every result, so an empty one clears the items shown too.
        if (!CollectionUtil.isEmpty(res)) {
            bookModelList.addAll(res);
        }
        bookAdapter.updateData(bookModelList);
    }

    @Override
    public void onBookLoadFailed(@Nullable String msg) {
        showFailed(msg);

    }

    @Override
    public void onGetCourseCardDetail(@NonNull List<? extends CourseListItem> data) {
        // Each result opens a new BookSelectCourseFragment over the child fragment manager.
        BookSelectCourseFragment selectCourseFragment = new BookSelectCourseFragment(data);
        selectCourseFragment.show(getChildFragmentManager(), "Select Course");
    }

    @Override
    public void onGetCourseCardDetailPage(@NonNull CourseCardDetailBean.Data.CoursePackageMobileListDTO coursePackage) {
        // Passes the current child's id as a string. This relies on onGetCurrentChildren having
        // already set currentChildren.
        ArchComponentExtKt.navigationToBookPage(this, coursePackage, String.valueOf(currentChildren.getId()));
    }

    @Override
    public void onChangeBookSwitch(boolean isSuccess) {
        // On success, the auto-schedule flag on the first model's schedule bean is flipped locally
        // instead of reloaded, and the adapter is refreshed. A failure leaves the screen
        // unchanged.
        if (isSuccess) {
            BookHomeModel.ScheduleClassBean model = bookModelList.get(0).getScheduleClassBean();
            model.setAutoScheduleClass(!model.isAutoScheduleClass());
            if (bookAdapter != null) {
                bookAdapter.updateData(bookModelList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetChildListSuccess(@Nullable List<ChildListBean.Student> students) {
        // Only stored here; showSelectChildFragment reads it later.
        this.studentsList = students;
    }

    @Override
    public void onGetChildListFailed(@NonNull String msg) {
        // A child list failure shows the same error view and toast as a book load failure.
        showFailed(msg);

    }

    @Override
    public void onGetCurrentChildren(@NonNull ChildListBean.Student student) {
        currentChildren = student;
    }

    private void showSelectChildFragment() {
        // Nothing opens until a non-empty child list has arrived. The current child's id is passed
        // along with the list.
        if (studentsList == null || studentsList.size() == 0) {
            return;
        }
        BookSelectChildFragment childFragment =
                new BookSelectChildFragment(currentChildren.getId(), studentsList);
        childFragment.show(getChildFragmentManager(),
                "Select children");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        VLog.i(TAG, "onRefresh");
        // Pull-to-refresh reloads with RefreshType.NO, unlike the full reload used by the retry
        // button.
        getData(BookPresenter.RefreshType.NO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When QuickClickUtil reports this resume as too quick, the padding reset and the reload
        // are both skipped.
        if (QuickClickUtil.isFastClick()) {
            return;
        }
        // Clears the root view's padding in a runnable posted to the view, so it runs later rather
        // than during onResume.
        mRootView.post(() -> {
            mRootView.setPadding(0,0,0,0);
        });
        // With a network, an empty or never-loaded list gets RefreshType.ALL and a populated one
        // gets NO. Without a network, the error view replaces the list and nothing is requested.
        boolean isNetConnected = NetWorkUtil.isNetworkConnected(getActivitySafely());
        if (isNetConnected) {
            boolean isEmpty = bookModelList == null || bookModelList.isEmpty();
            if (!isEmpty) {
                getData(BookPresenter.RefreshType.NO);
            } else {
                getData(BookPresenter.RefreshType.ALL);
            }
        } else {
            mNetWorkDisable.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * show() runs before setClassTeacherInfo because the dialog's first show triggers onCreate,
     * which finds the views the setter writes to.
     */
    private void showClassTeacherDialog(ClassTeacherInfoBean.ClassTeacherInfo classTeacherInfo){
        if (classTeacherInfo!=null){
            if (classTeacherDialog==null) {
                classTeacherDialog = new ClassTeacherDialog(getActivitySafely());
            }
            classTeacherDialog.show();
            classTeacherDialog.setClassTeacherInfo(classTeacherInfo);
        }



    }

    /**
     * 查询老师详情
     */
    @Override
    public void onGetClassTeacherInfo(@NonNull ClassTeacherInfoBean.ClassTeacherInfo classTeacherInfo) {
        // The info is shown in the dialog and also stored on every model, and then the whole list
        // is pushed to the adapter again.
        showClassTeacherDialog(classTeacherInfo);
        for (BookHomeModel bookHomeModel : bookModelList) {
            bookHomeModel.setClassTeacherInfo(classTeacherInfo);

        }
        bookAdapter.updateData(bookModelList);

    }
}
