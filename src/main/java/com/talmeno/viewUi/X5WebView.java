/*
 * A WebView hosts a whiteboard page and retries loading it until the JavaScript side reports that
 * the page has finished. The constructor enables scripting, DOM storage, zoom and multiple
 * windows, and installs a client that keeps every navigation inside this view. initWb loads the
 * bundled asset page, or a fixed test address when Config.isWhiteBoardTest is set, then schedules
 * reloadWhiteboard three seconds later. reloadWhiteboard falls back first to a remote copy, then
 * to the asset HTML injected directly, and finally reports failure to WhiteBoradManager. Every
 * step is gated on JSWhitePadInterface's isPageFinished flag, which also gates onLoadJavascript.
 */
package com.talmeno.viewUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmeno.Config;
import com.talmeno.Constant;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.manage.WhiteBoradManager;
import com.talmeno.utils.TKLog;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class X5WebView extends WebView {

    /**
     * Returning true after loading the URL itself keeps link navigation in this view.
     * JSHookAop.loadUrl is called first with the same arguments, as at every load site here.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            JSHookAop.loadUrl(webView,url);
            webView.loadUrl(url);
            return true;
        }
    };

    /**
     * Only initWb increments this. Its parity picks which source reloadWhiteboard tries.
     */
    private int retryTime = 0;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebViewClient(client);
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    private void loadLocalHTML() {
        TKLog.uploadLog("[WB_FLOW]:"+"loadLocalHTML");
        try {
            // If the asset cannot be read, the stack trace is printed and nothing is loaded. The
            // later failure check in reloadWhiteboard still runs.
            String content = readAssetFile(getContext(),"react_mobile_new_publishdir/index.html");
            String baseUrl = "file:///android_asset/react_mobile_new_publishdir/index.html?loadFailTime=";
            String url;
            // Uses the same query values as initWb and reloadWhiteboard, so the page receives the
            // same parameter whichever path loaded it.
            if (Constant.IS_CUSTOMZIED) {
                url = baseUrl + "90";
            } else {
                url = baseUrl + "45";
            }
            JSHookAop.loadDataWithBaseURL(this,url, content, "text/html", "UTF-8", null);
            // The file URL serves as the base URL, so relative references inside the HTML resolve
            // against the bundled asset directory.
            loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends "\n" after every line, so the result always ends with a newline and any "\r\n"
     * endings are normalized. try-with-resources closes all three streams even when reading
     * throws, and the IOException reaches the caller.
     */
    public static String readAssetFile(Context context, String fileName) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = context.getAssets().open(fileName);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        }
        return stringBuilder.toString();
    }

    // Retries alternate between the bundled page and the remote copy
    private void reloadWhiteboard(){
        // Does nothing once the page has reported finished. postDelayed runs this on the UI
        // thread, the same thread the WebView uses.
        if(!JSWhitePadInterface.getInstance().isPageFinished){
            // After one initWb call, retryTime is 1 when this runs, so the remote branch is taken.
            // A second initWb call makes it 2, which reloads the asset page instead.
            if(retryTime % 2 == 0){
                String wbUrl;
                if(Constant.IS_CUSTOMZIED){
                    wbUrl = "file:///android_asset/react_mobile_new_publishdir/index.html?loadFailTime=90";
                }else{
                    wbUrl = "file:///android_asset/react_mobile_new_publishdir/index.html?loadFailTime=45";
                }
                JSHookAop.loadUrl(this,wbUrl);
                loadUrl(wbUrl);
            }else{
                String wbUrl;
                if(Constant.IS_CUSTOMZIED){
                    wbUrl = "https://static.whiteboard.example/static/mobile_wb/v1.0/index.html?loadFailTime=90";
                }else{
                    wbUrl = "https://static.whiteboard.example/static/mobile_wb/v1.0/index.html?loadFailTime=45";
                }
                JSHookAop.loadUrl(this,wbUrl);
                loadUrl(wbUrl);
                // Counting from initWb, the remote copy loads at about 3 s, the injected asset
                // HTML at about 6 s, and failure is reported at about 9 s if the flag is still
                // false.
                postDelayed(()->{
                    if(!JSWhitePadInterface.getInstance().isPageFinished){
                        loadLocalHTML();
                        postDelayed(()->{
                            if(!JSWhitePadInterface.getInstance().isPageFinished){
                                WhiteBoradManager.getInstance().onLoadCourseFailed();
                            }
                        },3000);
                    }
                },3000);
            }
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    public void initWb(){
        if(Config.isWhiteBoardTest){
            TKLog.uploadLog("[WB_FLOW]:"+"[loadUrl]:"+"test");
            JSHookAop.loadUrl(this,"http://192.168.0.104:8080/index.html");
            loadUrl("http://192.168.0.104:8080/index.html");
        }else{
            String wbUrl;
            if(Constant.IS_CUSTOMZIED){
                wbUrl = "file:///android_asset/react_mobile_new_publishdir/index.html?loadFailTime=90";
            }else{
                wbUrl = "file:///android_asset/react_mobile_new_publishdir/index.html?loadFailTime=45";
            }
            JSHookAop.loadUrl(this,wbUrl);
            loadUrl(wbUrl);
        }
        // Scheduled in test mode too, so a test page that has not finished within three seconds
        // gets replaced by the fallback chain.
        postDelayed(()->{
            retryTime++;
            reloadWhiteboard();

        },3000);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        super.loadUrl(url);
        // Logged after super.loadUrl, so each attempt is uploaded even if loading later fails.
        // loadDataWithBaseURL bypasses this override, which is why loadLocalHTML logs separately.
        TKLog.uploadLog("[WB_FLOW]:"+"loadUrl:"+url);
    }

    public void onLoadJavascript(@NonNull String url, @Nullable ValueCallback<String> resultCallback){
        // Scripts sent before the page has finished are dropped, not queued, and their callback is
        // never invoked.
        if(!JSWhitePadInterface.getInstance().isPageFinished){
            return;
        }
        // Posting moves evaluateJavascript onto the view's thread, so callers on other threads are
        // served. The log line is written before the script actually runs.
        post(()->evaluateJavascript(url,resultCallback));
        TKLog.uploadLog("[WB_FLOW]:"+"_onLoadJavascript:"+url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public X5WebView(Context context) {
        // Passing null attributes runs the same settings and client setup as layout inflation
        // does.
        this(context, null);
    }

}
