/*
 * Wraps another WebViewClient and passes page-start and page-finish events on to it; the other
 * callbacks keep WebViewClient's defaults, except for resource errors.
 */
package com.cyvonex.playback.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards page start and finish events to the wrapped client.
 */
public class PlaybackWebViewClient extends WebViewClient{
    private final WebViewClient mProxy;

    public PlaybackWebViewClient(WebViewClient client){
        mProxy = client;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mProxy.onPageFinished(view,url);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mProxy.onPageStarted(view,url,favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The error is not forwarded to the wrapped client; instead messages with code 10 are
        // removed from a new Handler created on the current thread's looper.
        new Handler(Looper.myLooper()).removeMessages(10);
    }


}
