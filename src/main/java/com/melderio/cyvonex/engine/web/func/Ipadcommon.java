/*
 * Exposes three methods to pages in the hybrid web view, not to Weex, under the module name
 * ipadcommon. Each call is handed to the app: a heartbeat event posted on the default EventBus, a
 * toast on the application context, or navigation through RouterProxy.
 */
package com.melderio.cyvonex.engine.web.func;

import androidx.annotation.Keep;

import com.melderio.cyvonex.engine.router.RouterProxy;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.web.bean.Heartbeat;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;

import org.greenrobot.eventbus.EventBus;

import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;

@Keep
@Module(name = "ipadcommon",forWebView = true, forWeex = false)
public class Ipadcommon extends HyperModule {
    @JSMethod
    public void postHeartbeat(@Param("reftest")String reftest) {
        // The reftest value gets a prefix so subscribers can see it came from the page.
        EventBus.getDefault().post(new Heartbeat("from h5:" + reftest));
    }

    @JSMethod
    public void toast(@Param("msg")String msg) {
        ShowUtils.showToast(AppHelper.getAppContext(), msg);
    }

    @JSMethod
    public void ipadRouter(@Param("route")String route, JSCallback callback) {
        RouterProxy.navigation(route);
    }
}
