/*
 * Welcome screen routed at /user/guide that offers login, sign-up and tourist entry; each entry
 * logs a GuideTrace event before navigating. About one second after each resume, a Handler runs
 * mStartAnim, which slides the background up and the login panel into view the first time only;
 * onPause removes any pending run. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, closes the screen when a sign-in or sign-up success action arrives.
 * LoginModule.capacity decides which entries appear, and LoginModule.theme can override the logo,
 * background, button backgrounds and text colours.
 */
package com.melderio.cyvonex.engine.login.guide;

import com.alibaba.android.arouter.launcher.ARouter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.base.view.BaseActivity;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.VLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

@Route(path = "/user/guide")
public class UserGuideActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = UserGuideActivity.class.getSimpleName();
    private Button mLogin;
    private Button mRegister;
    private LinearLayout llBG;//背景
    private FrameLayout flLogin;//登录模块
    private RelativeLayout llRoot;
    private TextView mWalkAround;//潜行
    private ImageView mIconCustomApp;
    /**
     * Set once the slide-in has run and never reset, so later resumes post mStartAnim again but it
     * does nothing.
     */
    private boolean isAnimator = false;
    private LinearLayout loginMain;
    /**
     * Route flag for the back arrow. It defaults to false, which hides the arrow.
     */
    @Autowired
    boolean showClose = false;

    private void setAnimator() {
        // The panel is made visible before its animation starts, so it is drawn for the whole
        // slide.
        flLogin.setVisibility(View.VISIBLE);
        // The background moves up by the height of loginMain while the panel rises from its bottom
        // edge to its top edge. For example, with llBG at y 0, loginMain 600 px tall and flLogin
        // spanning 1000 to 1600, the background ends at y -600 while the panel slides from 1600 to
        // 1000, both over 1200 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(llBG, "y", llBG.getY(), llBG.getY() - loginMain.getHeight());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(flLogin, "y", flLogin.getBottom(), flLogin.getTop());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(1200);
        animatorSet.start();
    }

    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity,
     * normally the main thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mStartAnim = () -> {
        VLog.d(TAG, "start run isAnimator:" + isAnimator);
        // The flag check means only the first run animates, however many times onResume posts this
        // runnable.
        if (!isAnimator) {
            setAnimator();
            isAnimator = true;
        }

    };

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_guide;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        llBG = (LinearLayout) findViewById(R.id.bj_ll);
        ImageView imageBg = findViewById(R.id.image_bg);
        Button btnEvn = (Button) findViewById(R.id.btn_evn);
        if(AppHelper.isDebug()){
            btnEvn.setVisibility(View.VISIBLE);
            btnEvn.setOnClickListener((v)->{
                ARouter.getInstance().build("/app/debug").navigation(UserGuideActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            btnEvn.setOnClickListener((view) -> {
                ARouter.getInstance().build("/app/debug").navigation(UserGuideActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        ImageView imageBack = (ImageView)findViewById(R.id.iv_back);
        imageBack.setOnClickListener((v)->{
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The back arrow only finishes this activity, and it is shown only when showClose is true.
        imageBack.setVisibility(showClose?View.VISIBLE:View.GONE);
        mLogin = (Button) findViewById(R.id.login_entrance);
        mLogin.setOnClickListener(this);
        mRegister = (Button) findViewById(R.id.register_entrance);
        mRegister.setOnClickListener(this);
        // The sign-up and tourist entries stay hidden unless LoginModule.capacity reports support
        // for them.
        mRegister.setVisibility(LoginModule.capacity.isSupportSignUp() ? View.VISIBLE : View.GONE);
        flLogin = (FrameLayout) findViewById(R.id.login_module);
        llRoot = (RelativeLayout) findViewById(R.id.guide_view);
        loginMain = (LinearLayout) findViewById(R.id.login_main);
        mWalkAround = (TextView) findViewById(R.id.walk_around);
        mWalkAround.setVisibility(LoginModule.capacity.isSupportTourist() ? View.VISIBLE : View.GONE);
        mWalkAround.setOnClickListener(this);

        mIconCustomApp = (ImageView) findViewById(R.id.icon_custom_app);
        PackageManager pm = this.getPackageManager();
        // The app logo is the default. A theme replaces it only when getGuideLogo() is a resource id (above 0), and
        // sets a background only for a value above 0.
        Drawable d = pm.getApplicationLogo(this.getApplicationInfo());
        mIconCustomApp.setImageDrawable(d);

        LoginThemeConfig theme = LoginModule.theme;
        if(theme != null){
            if(theme.getGuideLogo() > 0){
                mIconCustomApp.setImageResource(theme.getGuideLogo());
            }
            if(theme.getGuideBackground() > 0){
                imageBg.setBackgroundResource(theme.getGuideBackground());
            }
            // Unlike the logo and background, the button backgrounds and text colours are applied
            // whenever a theme exists, with no check on their values.
            this.mLogin.setBackgroundResource(theme.getGuidePrimaryButton());
            this.mRegister.setBackgroundResource(theme.getGuideSecondaryButton());
            this.mRegister.setTextColor(theme.getPrimaryColor());
            this.mWalkAround.setTextColor(theme.getPrimaryColor());
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_entrance) {
            GuideTrace.getInstance().startupLoginApp();
            ARouter.getInstance().build("/user/login").navigation(UserGuideActivity.this);
        } else if (id == R.id.register_entrance) {
            GuideTrace.getInstance().startupSignupApp();
            ARouter.getInstance().build("/user/register").navigation(UserGuideActivity.this);
        } else if (id == R.id.walk_around) {
            GuideTrace.getInstance().startupStealthApp();
            // Tourist entry opens home. Once it has arrived, finishAffinity() closes this activity
            // and the activities below it in the task that share its affinity.
            ARouter.getInstance().build("/app/home").navigation(UserGuideActivity.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finishAffinity();
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With edge-to-edge drawing, the listener pads guide_view by the system bar sizes. It
        // returns CONSUMED, so child views receive no further insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.guide_view), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // guide is paused behind the login or register screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cyvonex.intent.action.SIGN_IN_SUCCESS");
        intentFilter.addAction("cyvonex.intent.action.SIGN_UP_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VLog.d(TAG, "onDestroy mLocalReceiver:" + mLocalReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        VLog.d(TAG, "onPause:"+this);
        // Removing the pending run means a pause within the first second cancels the slide. The
        // next onResume posts it again with a fresh one-second delay.
        mHandler.removeCallbacks(mStartAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        VLog.d(TAG, "onResume:"+this);
        //延迟1秒
        mHandler.postDelayed(mStartAnim, 1000);
    }
    /**
     * Field initializers run at construction, so this receiver already exists when onCreate
     * registers it, even though it is declared last.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            VLog.d(TAG, "onReceive action:" + intent.getAction() + " context:" + context);
            // The action is checked again even though the filter admits only these two actions. A
            // success of either kind finishes the guide.
            if ("cyvonex.intent.action.SIGN_IN_SUCCESS".equals(intent.getAction()) || "cyvonex.intent.action.SIGN_UP_SUCCESS".equals(intent.getAction())) {
                finish();
            }
        }
    };
}
