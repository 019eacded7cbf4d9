/*
 * Completes the add-child flow: once the screen is set up it asks the presenter for the child
 * list, and the success callback stores the first listed child's ID as the saved, latest and
 * default student in AccountManager. Two buttons then leave the screen through ARouter, either to
 * the home route or to the children info list depending on the destination route parameter, and
 * each sets a flag on AccountManager before navigating. One shared navigation callback closes this
 * activity once the target is reached, and analytics events are recorded on creation and on each
 * click.
 */
package com.melderio.cyvonex.engine.children.addchild;

import com.alibaba.android.arouter.launcher.ARouter;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.children.ChildrenListTrace;
import com.melderio.cyvonex.engine.children.ChildrenResConfig;
import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.children.dto.ChildListBean;
import com.melderio.cyvonex.engine.children.inter.ChildListInter;
import com.melderio.cyvonex.engine.children.presenter.ChildListPresenter;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@Route(path = "/addchild/finish")
public class ChildCreateFinishActivity extends MVPBaseActivity<ChildListInter, ChildListPresenter> implements ChildListInter {

    /**
     * Route parameter named destination, bound by ARouter; only a case-insensitive match with
     * /app/home changes the main button's label and target, and any other value, null included,
     * sends that button to the children info list.
     */
    @Autowired(name = "destination")
    public String nextDestination;

    @Override
    public void getChildListSuccess(ChildListBean.Data data) {
        List<ChildListBean.StudentList> studentList = data.getStudentList();
        // A null or empty list leaves the stored IDs untouched; otherwise only the first entry
        // counts, e.g. a list whose first id is 42 stores "42" in all three slots.
        if (studentList != null && !studentList.isEmpty()) {
            long id = studentList.get(0).getId();
            try {
                AccountManager.getInstance(this).saveStudentID(String.valueOf(id));
                AccountManager.getInstance(this).setLatestStudentId(String.valueOf(id));
                AccountManager.getInstance(this).saveDefaultChild(String.valueOf(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void getChildListFail(String errMsg) {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_children_activity_child_finish;
    }

    /**
     * Creates the presenter once, so repeated calls hand back the same instance that initData
     * later uses.
     */
    @Override
    public ChildListPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChildListPresenter();
        }
        return mPresenter;
    }

    @Override
    public void initView() {
        Button button = findViewById(R.id.add_child);
        // Matching ignores case, so "/APP/HOME" also gets the home label.
        if ("/app/home".equalsIgnoreCase(nextDestination)) {
            button.setText(R.string.config_addchild_finish_title);
        }

        // Shared by all three navigations: when the target screen arrives, this screen finishes so
        // Back does not return to it.
        NavCallback callback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        };

        button.setOnClickListener(v -> {
            ChildrenListTrace.getInstance().eventAddChildToBookApp();
            if ("/app/home".equalsIgnoreCase(nextDestination)) {
                // The flag is set before navigation starts, so it is already in place when the
                // home route opens.
                AccountManager.getInstance(AppHelper.getAppContext()).mFromBook = true;
                ARouter.getInstance().build("/app/home").navigation(ChildCreateFinishActivity.this, callback);
            }else{
                ARouter.getInstance().build("/user/childreninfolist").navigation(ChildCreateFinishActivity.this, callback);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        Button nextButton = findViewById(R.id.next_time);
        nextButton.setOnClickListener(v -> {
            ChildrenListTrace.getInstance().eventAddChildToHomeApp();
            // Unlike the main button, this one always goes home, whatever destination holds.
            AccountManager.getInstance(AppHelper.getAppContext()).mFromHome = true;
            ARouter.getInstance().build("/app/home").navigation(ChildCreateFinishActivity.this, callback);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Config overrides apply only when present; a resource id of 0 or less keeps the layout's
        // background.
        if (ChildrenResConfig.getNextButtonBgRes() > 0) {
            button.setBackgroundResource(ChildrenResConfig.getNextButtonBgRes());
        }

        // The configured value is a resolved color (opaque colors are negative ints); 0 keeps the layout's.
        if (ChildrenResConfig.getPrimaryTextColor() != 0) {
            nextButton.setTextColor(ChildrenResConfig.getPrimaryTextColor());
        }

    }

    @Override
    public void initData() {
        // Relies on mPresenter being set already; the result comes back through
        // getChildListSuccess or getChildListFail.
        mPresenter.getChildList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs on every creation, including recreation after a configuration change, so the
        // success event can be logged more than once per flow.
        super.onCreate(savedInstanceState);
        //埋点 add child success-APP
        ChildrenListTrace.getInstance().eventAddChildSuccessApp();
    }
}
