/*
 * Shows the room's help page in a full-screen WebView with back and close buttons. onCreate
 * inflates the layout and finds the views, then initWebView configures the WebView, installs its
 * clients and starts loading the address held by RoomInfo, and initOnClick wires the buttons.
 * After each page finishes loading, the WebViewClient passes layout settings and the current
 * user's room details into the page by calling its window.setLayout and window.setInfo functions.
 * JavaScript dialogs raise a toast before default handling, and SSL errors cancel the load and
 * show a notice.
 */
package com.zalnotra.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnotra.R;
import com.talmeno.common.JSWhitePadInterface;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.TKToast;
import com.zalnotra.utils.TKUserUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.talkcloud.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpWebViewActivity extends Activity {

    private WebView help_wv;
    private ImageView help_back;
    private ImageView help_close;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_help_web_view);

        help_wv = findViewById(R.id.help_wv);
        help_back = findViewById(R.id.help_back);
        help_close = findViewById(R.id.help_close);

        // Both init methods use the fields found above, so they must run after findViewById.
        initWebView();
        initOnClick();

    }

    private void initOnClick() {
        help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String url = help_wv.getUrl();
                // Goes back in history except on the help root or its "/index" page. For example,
                // with history root then root/faq, pressing back on faq returns to root, and
                // pressing back on root closes the activity instead of going further back.
                if(help_wv.canGoBack() && !url.equals(RoomInfo.getInstance().getHelpaddress()) && !url.equals(RoomInfo.getInstance().getHelpaddress()+"/index")) {
                    help_wv.goBack();
                } else {
                    finish();
                }
                // The click is reported to the analytics helper after the navigation or finish is
                // done.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        help_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initWebView() {
        help_wv.getSettings().setJavaScriptEnabled(true);
        // The layout behind shows until the page paints.
        help_wv.setBackgroundColor(Color.TRANSPARENT);
        // Remote debugging of the page is turned on only when the app is a debuggable build.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Page scripts reach the shared JSWhitePadInterface singleton under that same global name.
        help_wv.addJavascriptInterface(JSWhitePadInterface.getInstance(),"JSWhitePadInterface");

        help_wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished navigation, including pages reached by goBack, so
                // the page gets its layout and info again each time.
                super.onPageFinished(view, url);

                JSONObject info = new JSONObject();
                JSONObject layout = new JSONObject();
                JSONObject text = new JSONObject();

                try {
                    // Without room properties no serial is added, and info carries only id,
                    // nickname and role.
                    if (TKRoomManager.getInstance().getRoomProperties()!=null){
                        String serial = TKRoomManager.getInstance().getRoomProperties().optString("serial");
                        info.put("serial",serial);
                    }
                    info.put("id",TKUserUtil.mySelf().getPeerId());
                    info.put("nickname",TKUserUtil.mySelf().getNickName());
                    info.put("role",TKUserUtil.mySelf_role());

                    // The size is fixed at 50 by 50, and the nested text object goes inside
                    // layout. The loading label comes from resources, so it follows the device
                    // locale.
                    layout.put("width",50);
                    layout.put("height",50);

                    text.put("help","求助1");

                    text.put("loading",getString(R.string.help_loading));

                    layout.put("text",text);

                } catch (JSONException e) {
                    // The exception is only logged, and both objects are still sent below with
                    // whatever fields were set before it.
                    e.printStackTrace();
                }
                if (help_wv!=null){
                    // The JSON text of each object is placed directly as the argument of the page
                    // function. setLayout is called before setInfo.
                    JSHookAop.loadUrl(help_wv, "javascript:window.setLayout(" + layout.toString() + ")");
                    help_wv.loadUrl("javascript:window.setLayout(" + layout.toString() + ")");

                    JSHookAop.loadUrl(help_wv, "javascript:window.setInfo(" + info.toString() + ")");
                    help_wv.loadUrl("javascript:window.setInfo(" + info.toString() + ")");
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, and the dialog only informs the user. Its positive
                // button and the Back key both just dismiss it, so the page stays unloaded.
                handler.cancel();
                new AlertDialog.Builder(HelpWebViewActivity.this)
                        .setTitle(getResources().getString(R.string.ssl_error))
                        .setMessage(getResources().getString(R.string.ssl_fail))
                        .setPositiveButton(getResources().getString(R.string.ssl_continue), (dialog, which) -> {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .setOnKeyListener((dialog, keyCode, event) -> {
                            // Only the release of Back is consumed. Other keys return false and
                            // get the dialog's default handling.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.dismiss();
                                    return true;
                                }
                            }
                            return false;
                        }).create().show();
            }
        });

        help_wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                TKToast.showToast(HelpWebViewActivity.this,"注意! onJsAlert",Toast.LENGTH_LONG);
                // After the toast, the default handling runs, which lets the WebView show its own
                // dialog. The confirm and prompt handlers below follow the same pattern.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                TKToast.showToast(HelpWebViewActivity.this,"注意! onJsConfirm",Toast.LENGTH_LONG);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                TKToast.showToast(HelpWebViewActivity.this,"注意! onJsPrompt",Toast.LENGTH_LONG);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
        //加载远端服务器
        String helpaddress = RoomInfo.getInstance().getHelpaddress();
        // Loading starts only after both clients are installed, so the first page also goes
        // through onPageFinished above.
        JSHookAop.loadUrl(help_wv ,helpaddress);
        help_wv.loadUrl(helpaddress);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed to the push tracking helper after the framework handles it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
