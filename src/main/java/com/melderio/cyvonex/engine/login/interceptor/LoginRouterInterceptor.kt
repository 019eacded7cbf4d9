/*
 * Redirects navigation to `/user/login` toward one-key login, or failing that Kakao login,
 * depending on what `LoginModule.capacity` reports. One-key login takes precedence. Every
 * postcard, changed or not, continues on.
 */
package com.melderio.cyvonex.engine.login.interceptor

import com.alibaba.android.arouter.launcher.ARouter
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.melderio.cyvonex.engine.login.theme.LoginModule
import com.melderio.cyvonex.engine.utils.VLog

@Interceptor(
    name = "User Login module interceptor",
    priority = 10
)
class LoginRouterInterceptor : IInterceptor {

    companion object {
        const val TAG = "LoginRouterInterceptor"
    }

    override fun init(context: Context?) {
        VLog.d(TAG, "init")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Postcards for any other path pass through unchanged.
        if (postcard.path == "/user/login") {
            if (LoginModule.capacity.supportOneKeyLogin) {
                postcard.setPath(ARouter.getInstance().build("/user/oneKeyLogin").path)
                // `completion` re-resolves the route data for the new path, so navigation reaches
                // the replacement page rather than the original target.
                LogisticsCenter.completion(postcard)
            } else if (LoginModule.capacity.supportKakaoLogin) {
                postcard.setPath(ARouter.getInstance().build("/user/kakaoLogin").path)
                LogisticsCenter.completion(postcard)
            }
        }
        // Navigation is never interrupted here; when neither login option is supported,
        // `/user/login` proceeds as requested.
        callback.onContinue(postcard)
    }
}
