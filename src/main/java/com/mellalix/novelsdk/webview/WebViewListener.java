/*
 * The callback WvWebClient calls with the url once a page has finished loading.
 */
package com.mellalix.novelsdk.webview;

public interface WebViewListener {
    void onPageFinished(String url);
}
