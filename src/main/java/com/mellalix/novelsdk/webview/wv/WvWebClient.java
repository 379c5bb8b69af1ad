/*
 * Passes page-finished events from the WebView on to a WebViewListener, after WebViewClient's own
 * onPageFinished has run.
 */
package com.mellalix.novelsdk.webview.wv;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellalix.novelsdk.webview.WebViewListener;

public class WvWebClient extends WebViewClient {
    private final WebViewListener listener;

    public WvWebClient(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null listener is allowed; the event is then simply dropped.
        if (listener != null) {
            listener.onPageFinished(url);
        }
    }
}
