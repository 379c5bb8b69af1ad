/*
 * Gives plug-ins and JsCallback their way into the page: JsCallback casts getContext() to an
 * Activity and calls evaluateJavascript on that Activity's UI thread, and Entry.onDownloadStart
 * starts activities from the same context.
 */
package com.mellalix.novelsdk.webview;

import android.content.Context;
import android.webkit.ValueCallback;

import com.mellalix.novelsdk.Entry;
import com.mellalix.novelsdk.js.structure.JsCallback;

/**
 * What plug-ins see of the SDK's WebView.
 */
public interface BaseWebView {
    Entry getEntry();

    void setBackListener(JsCallback backListener);

    BaseWebView webview(boolean loadPlugins);

    BaseWebView webview(boolean loadPlugins, WebViewListener listener);

    Context getContext();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
