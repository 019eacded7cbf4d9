/*
 * Launch screen that decides where the user goes at startup. initView stops unless the activity is
 * the task root and handles a notification-click extra. It then calls init, which either shows a
 * privacy dialog or starts push and schedules the login check after 2000 ms. checkLoginAndNavigate
 * opens the advert manager, then routes by token, device type and channel to login, the child
 * list, home, a version-progress request or the paid-user check. The presenter reports that
 * check's result through onVerifyUnpaidUserSuccess. The static helpers let VersionProgressCallback
 * and the dialog listener reach mContext and the flow steps.
 */
package cn.com.cyvonex.sayabc.loading;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import cn.com.cyvonex.sayabc.R;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.business.CommonConfig;
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper;
import com.melderio.cyvonex.engine.business.inter.CommonInter;
import com.melderio.cyvonex.engine.business.presenter.CommonPresenter;
import com.melderio.cyvonex.engine.login.source.AccountRemoteSource;
import com.melderio.cyvonex.engine.push.utils.NotificationEventDealUtil;
import com.melderio.cyvonex.engine.push.utils.VKPushMessageParser;
import com.melderio.cyvonex.engine.router.RouterProxy;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.melderio.cyvonex.engine.utils.VLog;

import app.config.AppInitializer;

import java.util.Objects;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/loading/loading")
public class LoadingActivity extends MVPBaseActivity<CommonInter, CommonPresenter> implements CommonInter {
    @Override
    public CommonPresenter createPresenter() {
        return new CommonPresenter();
    }

    @Override
    public int getLayoutContentId() {
        // Phones and other devices get separate layouts.
        return DeviceUtil.isPhone(this) ? R.layout.activity_loading_phone : R.layout.activity_loading;
    }

    @Override
    public void initBeforeOnCreateSuper() {
        super.initBeforeOnCreateSuper();
        VLog.d("LoadingActivity", "initBeforeOnCreateSuper orientation: " + getResources().getConfiguration().orientation);
        // Phones are held in portrait and other devices in sensor landscape.
        setRequestedOrientation(isPhone ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void initData() {
        // When another activity already roots the task, initView finishes this one, so the CMS
        // load and config request are skipped for that duplicate launch.
        if (!isTaskRoot()) {
            return;
        }
        CMSContentHelper.getInstance().load();
        mPresenter.getBusinessBasicConfig();
    }

    @Override
    public void initView() {
        if (!isTaskRoot()) {
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        // Only the exact string "1" under notice counts as a notification launch; the parsed
        // message is handled before init, so the privacy and login steps still follow.
        if (extras != null && extras.containsKey("notice") && Objects.equals(extras.getString("notice"), "1")) {
            // 通过系统通知栏跳转过来的，需要处理路由跳转逻辑
            NotificationEventDealUtil.handleNotificationClick(this, VKPushMessageParser.parsePushMessage(extras));
        }
        init();
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    public final void init() {
        // A missing privacy_agree flag counts as not agreed, so the dialog blocks push init and
        // the login check until the user answers.
        if (!SharePreUtil.getBooleanData(this, "privacy_agree", false)) {
            new PrivacyDialogFragment(new PrivacyDialogFragment.Listener() {
                @Override
                public void onAgree() {
                    VLog.d("LoadingActivity", "onAgree");
                    // Deferred through a Handler so the work runs after the dialog callback has
                    // returned.
                    new Handler().post(this::handleAgree);
                }

                private void handleAgree() {
                    AppInitializer.initPush(LoadingActivity.getContextOf(LoadingActivity.this));
                    // A delay of 0 posts the check at once instead of waiting the 2000 ms used
                    // when consent was already stored.
                    LoadingActivity.delayLoginCheck(LoadingActivity.this, 0L);
                }

                @Override
                public void onDisagree() {
                    VLog.d("LoadingActivity", "onDisagree");
                    // Disagreeing closes the launch screen without initializing push or checking
                    // login.
                    finish();
                }
            }).show(getSupportFragmentManager(), "PrivacyDialog");
            return;
        }
        AppInitializer.initPush(mContext);
        postLoginCheck(2000L);
    }

    /**
     * The static helpers below expose mContext and the flow steps to the anonymous listener and
     * VersionProgressCallback.
     */
    public static Context getContextOf(LoadingActivity vm) {
        return vm.mContext;
    }

    public static void delayLoginCheck(LoadingActivity vm, long delay) {
        vm.postLoginCheck(delay);
    }

    public static Context getContextForPhoneFake(LoadingActivity vm) {
        return vm.mContext;
    }

    public static void proceedToPaidCheck(LoadingActivity vm) {
        vm.checkPaidVerify();
    }

    public static Context getContextForAdvertCheck(LoadingActivity vm) {
        return vm.mContext;
    }

    public final void postLoginCheck(long delay) {
        // A positive delay uses postDelayed; zero or a negative value posts at once. Each call
        // creates a new Handler on the calling thread's looper.
        final Runnable checkTask = this::checkLoginAndNavigate;
        if (delay > 0) {
            new Handler().postDelayed(checkTask, delay);
        } else {
            new Handler().post(checkTask);
        }
    }

    public final void showAdvertisement() {
        ARouter.getInstance().build("/advert/advertisingManager").navigation(this);
    }

    private void checkLoginAndNavigate() {
        // The advert manager is opened on every run, before the token is examined.
        showAdvertisement();
        String token = "";
        // The token stays empty if reading it throws, so a read error is treated as logged out.
        try {
            token = AccountManager.getInstance(this).getTokenPreference();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtil.isEmpty(token)) {
            // Phones go to the one-key login route, other devices to the normal login route.
            String routerPath = isPhone ? "/user/oneKeyLogin" : "/user/login";
            ARouter.getInstance().build(routerPath).navigation(mContext);
        } else {
            // The stored token is applied to the account manager and the cookie is set before any
            // routing.
            AccountManager.getInstance(this).setToken(token);
            AccountManager.getInstance(this).setCookie();
            String defaultKidId = "";
            try {
                defaultKidId = AccountManager.getInstance(this).getDefaultChild();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The phone branch returns without finishing; the activity is closed later by
            // navToHome's onArrival or by VersionProgressCallback.
            if (isPhone) {
                // The phone flow closes this screen once navigation is done
                if ("huawei".equals(AppHelper.getAppSourceChannel(AppHelper.getAppContext()).first)) {
                    AccountRemoteSource.getVersionProgress()
                            .enqueue(new VersionProgressCallback(this));
                } else {
                    checkPaidVerify();
                }
                return;
            } else {
                // On non-phone devices, an empty default child leads to the child list, otherwise
                // to home.
                if (StringUtil.isEmpty(defaultKidId)) {
                    ARouter.getInstance().build("/user/childlist").navigation();
                } else {
                    RouterProxy.navigation("/app/home", this);
                }
            }
        }
        // Reached by the missing-token and non-phone paths, which finish right after starting
        // navigation.
        finish();
    }

    public final void checkPaidVerify() {
        // When paid verification is off, home opens directly as a non-trial user.
        if (CommonConfig.getPaidVerify()) {
            mPresenter.verifyUnpaidUser();
        } else {
            navToHome(false);
        }
    }

    @Override
    public void onVerifyUnpaidUserSuccess(boolean isTrial) {
        VLog.i("LoadingActivity", "onVerifyUnpaidUserSuccess=" + isTrial);
        navToHome(isTrial);
    }

    public final void navToHome(boolean isTrial) {
        // The finish is deferred to onArrival, so the launch screen stays until home has opened.
        // The launch advert is added only when the device supports it and the user is not on a
        // trial.
        ARouter.getInstance().build("/app/home").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (DeviceUtil.isSupportAdvertisingLaunch(getContextForAdvertCheck(LoadingActivity.this)) && !isTrial) {
                    ARouter.getInstance().build("/advert/launchAdvertisingActivity").withTransition(0, 0).navigation(LoadingActivity.this);
                }
                finish();
            }
        });
    }
}
