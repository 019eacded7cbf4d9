/*
 * Starts with its fields filled from the routing extras, builds the header and the web view, then
 * loads the address, or closes at once when there is none. The back key first walks back through
 * the page history, and the web view is destroyed together with the screen.
 */
package com.melderio.cyvonex.engine.web.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.melderio.cyvonex.engine.VKGHybridWebView.R;

/**
 * The in-app browser that many screens open with url, title and needBack: a header (back arrow
 * when needBack, the title or else the page's own title) over a HyperWebView with the JS modules.
 */
@Route(path = "/app/browser")
public class BrowserActivity extends AppCompatActivity {

    @Autowired
    String url;
    @Autowired
    String title;
    @Autowired
    boolean needBack = true;

    private HyperWebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fields are read below; otherwise url and title stay null and
        // needBack stays true.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.web_activity_browser);
        titleView = findViewById(R.id.web_tv_title);
        titleView.setText(title);
        ImageView back = findViewById(R.id.web_iv_back);
        back.setVisibility(needBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Checked on every page title, so a title given by the caller always wins over the
                // page's own.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        // An empty url closes the screen before anything is loaded, and the return skips the load
        // call.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.load(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity itself goes away.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
