package com.mellalix.novelsdk.js.structure;

import android.app.Activity;

import com.mellalix.novelsdk.webview.BaseWebView;

/**
 * A function of the page, by name, that native code calls back.
 */
public class JsCallback {
    private final String function;

    public JsCallback(String function) {
        this.function = function;
    }

    /**
     * Calls function() with no argument.
     */
    public void invok(BaseWebView webView) {
        invok(webView, null);
    }

    /**
     * Runs function(arg) in the page on the UI thread; arg is passed as JSON, or left out.
     */
    public void invok(final BaseWebView webView, JsObject arg) {
        // E.g. function "feedReady" with arg {"s":"x"} gives feedReady({"s":"x"}); with no arg,
        // feedReady().
        final String script = function + "(" + (arg == null ? "" : arg.toString()) + ")";
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Must run on the UI thread, which is why it is posted; the script's result is not
                // read.
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public static void InvokByJsObject(JsObject listener, BaseWebView webView, String event) {
        InvokByJsObject(listener, webView, event, null);
    }

    /**
     * listener maps event names to the page's function names; an event it does not name is dropped.
     */
    public static void InvokByJsObject(JsObject listener, BaseWebView webView, String event, JsObject arg) {
        // A null listener is treated as one that names no event.
        if (listener != null && listener.has(event)) {
            // optString gives the function name mapped to event.
            new JsCallback(listener.optString(event)).invok(webView, arg);
        }
    }
}
