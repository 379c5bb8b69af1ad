/*
 * Another JsInterface without methods of its own; it only stores the given WebView.
 */
package com.mellalix.novelsdk.js;

import com.mellalix.novelsdk.webview.BaseWebView;

public class Cache extends JsInterface {
    public Cache(BaseWebView baseWebView) {
        super(baseWebView);
    }
}
