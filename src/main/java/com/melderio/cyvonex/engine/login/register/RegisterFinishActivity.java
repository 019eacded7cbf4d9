/*
 * Shows the post-sign-up screen at route "/user/finish", where one button opens the add-child flow
 * at "/addchild/create" (passing "/app/home" as its "dest" extra) and the other goes straight to
 * "/app/home". When LoginModule has a theme, the theme supplies the title text, the primary button
 * background and the secondary button's text color; otherwise the layout defaults stay. Either way
 * the activity finishes itself only after ARouter reports arrival at the target, and every click
 * is logged through LoginTrace and the Sensors Data click tracker.
 */
package com.melderio.cyvonex.engine.login.register;

import com.alibaba.android.arouter.launcher.ARouter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.base.view.BaseActivity;
import com.melderio.cyvonex.engine.login.LoginTrace;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/user/finish")
public class RegisterFinishActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private Button addChild;
    private Button nextTime;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_register_finish;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.tv_title);
        addChild = findViewById(R.id.add_child);
        addChild.setOnClickListener(this);
        nextTime = findViewById(R.id.next_time);
        nextTime.setOnClickListener(this);

        LoginThemeConfig theme = LoginModule.theme;
        if (theme != null) {
            // The theme's title string resource is formatted with the app's name as its only
            // argument.
            title.setText(getString(theme.getSignUpFinishTitle(),DeviceUtil.getAppName(this)));
            addChild.setBackgroundResource(theme.getPrimaryButton());
            nextTime.setTextColor(theme.getPrimaryColor());
        }
    }

    @Override
    public void initData() {

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.add_child) {
            LoginTrace.INSTANCE.eventSignupSuccessAddchildApp();
            // The add-child route receives "/app/home" as "dest", which lets that flow land on the
            // home screen once it is done.
            ARouter
                    .getInstance()
                    .build("/addchild/create")
                    .withString("dest", "/app/home")
                    .navigation(this, new NavCallback() {
                        // finish runs only in onArrival, so if the route is not found or
                        // navigation is interrupted, this screen stays open rather than leaving
                        // the user with nothing.
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else if (v.getId() == R.id.next_time) {
            LoginTrace.INSTANCE.eventSignupSuccessNextTimeApp();
            ARouter
                    .getInstance()
                    .build("/app/home")
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }
        // Runs for every click, including ids that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
