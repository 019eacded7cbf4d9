/*
 * Application entry point that turns on push and initializes it in every process. Only in the main
 * process does it go further: it stores the shared AppHelper context, sets the debug flags and
 * logging, opens routing logs, starts the playback and business proxies and runs the remaining app
 * setup. The two proxies are built by an instance initializer, so they exist before onCreate for
 * the memory and configuration callbacks. Those callbacks forward each event first to
 * ComponentDispatcher and then to the playback proxy.
 */
package cn.com.cyvonex.sayabc;

import android.content.res.Configuration;
import android.widget.Toast;

import base.AppBase;

import com.melderio.cyvonex.engine.aiplayback.widget.utils.PBLog;
import com.melderio.cyvonex.engine.business.CommonBusinessProxy;
import com.melderio.cyvonex.engine.push.PushConfig;
import com.melderio.cyvonex.engine.push.PushSDK;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.AppInfoUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.cyvonex.playback.PlaybackProxy;

import app.config.AppInitializer;

import dagger.hilt.android.HiltAndroidApp;

import lifecycle.ComponentDispatcher;

import com.alibaba.android.arouter.launcher.ARouter;

import startup.ContextInitializer;

@HiltAndroidApp
public class BaseApplication extends AppBase {
    public PlaybackProxy playbackProxy;
    public CommonBusinessProxy businessProxy;

    {
        // Created at construction in every process, but only the main process calls their
        // onCreate, so in other processes the callbacks below reach proxies that were never
        // started.
        playbackProxy = new PlaybackProxy();
        businessProxy = new CommonBusinessProxy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Push is enabled and initialized before the main-process check, so this runs in each
        // process the app starts.
        PushConfig.setIsOpenPush(true);
        PushSDK.getInstance().mainInit(this);
        if (AppInfoUtil.isMainProcess(this)) {
            // The context is stored first because later steps, including showDebugEnvToast, read
            // it back through AppHelper.getAppContext.
            AppHelper.setAppContext(this);
            AppHelper.setDebug(false);
            AppHelper.setSupportMultiBusiness(false);
            VLog.setDebug(AppHelper.isDebug());
            ContextInitializer.init(this);
            // Both this branch and the toast depend on AppHelper.isDebug, read after
            // setDebug(false) has been called above.
            if (AppHelper.isDebug()) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            PBLog.setIsDebug(false);
            showDebugEnvToast();
            //播放器初始化
            playbackProxy.onCreate(this);
            businessProxy.onCreate(this);
            // Runs last, after both proxies have been started.
            AppInitializer.initApp(this);
        }
    }

    /**
     * Builds the label from two stored preferences: a non-empty host_drone wins over debug_env,
     * and an empty debug_env falls back to online. For example, host_drone empty and debug_env
     * "test" gives the prefix followed by "test". Nothing is shown unless debug mode is on.
     */
    public final void showDebugEnvToast() {
        if (AppHelper.isDebug()) {
            String debugEnv = SharePreUtil.getStringData(AppHelper.getAppContext(), "debug_env", "");
            String hostDrone = SharePreUtil.getStringData(AppHelper.getAppContext(), "host_drone", "");
            String content = "当前环境：";
            if (StringUtil.isEmpty(hostDrone)) {
                if (StringUtil.isEmpty(debugEnv)) {
                    content += "online";
                } else {
                    content += debugEnv;
                }
            } else {
                content += "无人机";
            }
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Shared component listeners are notified before the playback proxy; the two configuration
        // callbacks below keep the same order.
        ComponentDispatcher.onTrimMemory(level);
        playbackProxy.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ComponentDispatcher.onLowMemory();
        playbackProxy.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ComponentDispatcher.onConfigurationChanged(newConfig);
        playbackProxy.onConfigurationChanged(newConfig);
    }
}
