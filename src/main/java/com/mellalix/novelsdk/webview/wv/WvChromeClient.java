/*
 * A WebChromeClient subclass that overrides nothing, so the default Chrome client behaviour
 * applies.
 */
package com.mellalix.novelsdk.webview.wv;

import android.webkit.WebChromeClient;

public class WvChromeClient extends WebChromeClient {
}
