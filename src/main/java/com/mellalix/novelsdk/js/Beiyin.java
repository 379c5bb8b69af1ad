/*
 * A JsInterface with no methods of its own; it only keeps the given WebView.
 */
package com.mellalix.novelsdk.js;

import com.mellalix.novelsdk.webview.BaseWebView;

public class Beiyin extends JsInterface {
    public Beiyin(BaseWebView baseWebView) {
        super(baseWebView);
    }
}
