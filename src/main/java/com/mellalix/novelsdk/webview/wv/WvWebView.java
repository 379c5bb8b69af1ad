/*
 * Configures a WebView for script-driven pages and bridges it to native code. Each constructor
 * stores its optional entry, plugin flag and listener, then calls initSettings. initSettings turns
 * on JavaScript, DOM storage and zoom, tags the user agent, installs the web and chrome clients,
 * and registers the script interfaces when loadPlugins is true. A back press with history goes
 * back a page unless a backListener is set, in which case onKeyDown hands the press to that
 * callback instead. The webview factories build sibling views with the same context and entry.
 */
package com.mellalix.novelsdk.webview.wv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mellalix.novelsdk.Entry;
import com.mellalix.novelsdk.js.Beiyin;
import com.mellalix.novelsdk.js.Cache;
import com.mellalix.novelsdk.js.structure.JsCallback;
import com.mellalix.novelsdk.webview.BaseWebView;
import com.mellalix.novelsdk.webview.WebViewListener;

public class WvWebView extends WebView implements BaseWebView {
    public Entry entry;
    public boolean loadPlugins = true;
    public JsCallback backListener;
    public WebViewListener listener;

    public WvWebView(@NonNull Context context) {
        super(context);
        initSettings();
    }
    public WvWebView(@NonNull Context context, Entry entry) {
        super(context);
        this.entry = entry;

        initSettings();
    }
    public WvWebView(@NonNull Context context, Entry entry, boolean loadPlugins) {
        super(context);
        this.entry = entry;
        this.loadPlugins = loadPlugins;

        initSettings();
    }
    public WvWebView(@NonNull Context context, Entry entry, boolean loadPlugins, WebViewListener listener) {
        super(context);
        this.entry = entry;
        this.loadPlugins = loadPlugins;
        this.listener = listener;

        initSettings();
    }

    /**
     * Reads the listener and loadPlugins fields, so each constructor assigns them before calling
     * it. The listener reference is handed to WvWebClient here, so changing the field afterwards
     * does not reach that client.
     */
    private void initSettings(){
        WebSettings webSettings = this.getSettings();

        //不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Appends the SDK token to the default agent string once per view, since initSettings runs
        // once per constructor.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " BEIYIN-NOVEL-1.0.0");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // Takes focus so that key events such as back are delivered to this view's key listener
        // and onKeyDown.
        this.requestFocusFromTouch();
        // Only handles back on key down, when history exists and no back listener is set; otherwise
        // returns false so the key reaches onKeyDown and the host.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        if(WvWebView.this.canGoBack() && WvWebView.this.backListener == null){
                            WvWebView.this.goBack();  // goBack()表示返回WebView的上一页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        this.setWebViewClient(new WvWebClient(this.listener));
        this.setWebChromeClient(new WvChromeClient());
        // When false, the page gets no Beiyin, Cache or ad plugin objects.
        if(this.loadPlugins) this.initJsInterfaces();

        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Hands every download the page starts to the entry, together with this view.
                getEntry().onDownloadStart(WvWebView.this, url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public void initJsInterfaces(){
        // Beiyin and Cache are registered directly; the ad plugins go through addPlugin so that a
        // build without their classes still loads.
        this.addJavascriptInterface(new Beiyin(this), "Beiyin");
        this.addPlugin("com.mellalix.sdkjs.oneway.Oneway", "Oneway");
        this.addPlugin("com.mellalix.sdkjs.adsdk.Bloomad", "Bloomad");
        this.addPlugin("com.mellalix.sdkjs.wannuosili.Wannuosili", "Wannuosili");
        this.addJavascriptInterface(new Cache(this), "Cache");
    }
    /**
     * Loads the class by name and registers an instance under jsClsName. The class needs a public
     * constructor that takes a BaseWebView, and it receives this view. Any failure, such as an
     * absent class or a missing constructor, is logged under BYSDK and that plugin is simply not
     * exposed.
     */
    @SuppressLint("JavascriptInterface")
    public void addPlugin(String clsPath, String jsClsName){
        try {
            Class jsCls = Class.forName(clsPath);

            if(jsCls!=null) {
                this.addJavascriptInterface(jsCls.getConstructor(BaseWebView.class).newInstance(this), jsClsName);
            }else{
                Log.d("BYSDK", "initPlugins:Not " + jsClsName);
            }
        } catch (Exception e) {
            Log.d("BYSDK", "initPlugins:" + e.getMessage());
        }
    }


    @Override
    public Entry getEntry() {
        return this.entry;
    }

    /**
     * With history, a back key down is consumed: it goes to backListener when one is set,
     * otherwise to goBack. Without history it returns false whatever the listener, leaving back to
     * the host.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
            if(this.canGoBack()) {
                if(this.backListener != null){
                    this.backListener.invok(this);
                }else {
                    this.goBack();
                }

                return true;
            }
        }
        return false;
    }
    @Override
    public void setBackListener(JsCallback backListener) {
        this.backListener = backListener;
    }



    /**
     * The new view shares this view's context and entry but gets no back listener and no page
     * listener.
     */
    @Override
    public BaseWebView webview(boolean loadPlugins) {
        return new WvWebView(this.getContext(), this.entry, loadPlugins);
    }
    @Override
    public BaseWebView webview(boolean loadPlugins, WebViewListener listener){
        return new WvWebView(this.getContext(), this.entry, loadPlugins, listener);
    }

}
