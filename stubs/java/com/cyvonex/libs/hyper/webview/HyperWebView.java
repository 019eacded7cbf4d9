// Stands in for the maker's hybrid library (com.cyvonex.libs.hyper): a WebView that exposes each
// registered HyperModule to its page as window.<module name>.call(method, argsJson, callbackId).
package com.cyvonex.libs.hyper.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

public class HyperWebView extends WebView {

    public HyperWebView(Context context) {
        this(context, null);
    }

    public HyperWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HyperWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        for (Map.Entry<String, Class<? extends HyperModule>> e : HyperModule.webModules().entrySet()) {
            try {
                addJavascriptInterface(new Bridge(e.getValue().newInstance()), e.getKey());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Loads a page; an empty address clears the view. */
    public void load(String url) {
        loadUrl(url == null || url.isEmpty() ? "about:blank" : url);
    }

    /** The object a page reaches as window.<module name>. */
    public final class Bridge {
        private final HyperModule module;

        Bridge(HyperModule module) {
            this.module = module;
        }

        public HyperModule getModule() {
            return module;
        }

        /** Calls the module's @JSMethod named method with the @Param values from argsJson; false if there is none. */
        @JavascriptInterface
        public boolean call(String method, String argsJson, String callbackId) {
            for (Method m : module.getClass().getMethods()) {
                JSMethod js = m.getAnnotation(JSMethod.class);
                if (js == null || !m.getName().equals(method)) continue;
                Object[] args = arguments(m, argsJson, callbackId);
                Runnable run = () -> {
                    try {
                        m.invoke(module, args);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                };
                if (!js.uiThread() || Looper.myLooper() == Looper.getMainLooper()) run.run();
                else new Handler(Looper.getMainLooper()).post(run);
                return true;
            }
            return false;
        }

        private Object[] arguments(Method m, String argsJson, String callbackId) {
            JSONObject json;
            try {
                json = new JSONObject(argsJson == null || argsJson.isEmpty() ? "{}" : argsJson);
            } catch (Exception e) {
                json = new JSONObject();
            }
            Class<?>[] types = m.getParameterTypes();
            Annotation[][] annotations = m.getParameterAnnotations();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == JSCallback.class) {
                    args[i] = new PageCallback(callbackId);
                    continue;
                }
                for (Annotation a : annotations[i]) {
                    if (a instanceof Param) {
                        String name = ((Param) a).value();
                        args[i] = json.has(name) ? json.opt(name).toString() : null;
                    }
                }
            }
            return args;
        }
    }

    /** Hands a result back to the page's window.hyperCallback(callbackId, data). */
    private final class PageCallback implements JSCallback {
        private final String callbackId;

        PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void invoke(Object data) {
            invokeAndKeepAlive(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            if (callbackId == null) return;
            String script = "window.hyperCallback && window.hyperCallback(" + JSONObject.quote(callbackId)
                    + "," + JSONObject.wrap(data) + ")";
            post(() -> evaluateJavascript(script, null));
        }
    }
}
