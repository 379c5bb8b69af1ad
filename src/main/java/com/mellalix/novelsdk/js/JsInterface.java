package com.mellalix.novelsdk.js;

import com.mellalix.novelsdk.webview.BaseWebView;

/**
 * An object a page calls over JavaScript, bound to the WebView that shows the page.
 */
public class JsInterface {
    /**
     * Its context must be an Activity, since JsCallback casts it to post to the UI thread.
     */
    protected BaseWebView baseWebView;

    public JsInterface(BaseWebView baseWebView) {
        this.baseWebView = baseWebView;
    }
}
