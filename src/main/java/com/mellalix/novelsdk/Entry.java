package com.mellalix.novelsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.mellalix.novelsdk.webview.BaseWebView;
import com.mellalix.novelsdk.webview.wv.WvWebView;

/**
 * The SDK's start: a view holding a WvWebView that shows url; plug-ins add their views beside it.
 */
public class Entry {
    private final FrameLayout view;

    /**
     * activity's context is used for the WebView and later to start the download intent.
     */
    public Entry(Activity activity, String url) {
        view = new FrameLayout(activity);
        WvWebView webView = new WvWebView(activity, this);
        // Fills the whole frame; views added later are drawn above it.
        view.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    public FrameLayout getView() {
        return view;
    }

    /**
     * Hands a download started in a page to the system, which opens url with the app it picks.
     */
    public void onDownloadStart(BaseWebView webView, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only url is used. startActivity throws if no app can open the url.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        webView.getContext().startActivity(intent);
    }
}
