/*
 * Gives page script a thin handle on a Oneway interstitial ad. init creates the ad for the hosting
 * Activity with the given listener. loadAd, show and destory forward to it and swallow any
 * exception, so calls made before init do nothing.
 */
package com.mellalix.sdkjs.oneway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mellalix.novelsdk.js.JsInterface;
import com.mellalix.novelsdk.webview.BaseWebView;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;

@SuppressLint("JavascriptInterface")
public class InterstitialAd extends JsInterface{
    public OWInterstitialAd owInterstitialAd;

    public InterstitialAd(BaseWebView baseWebView) {
        super(baseWebView);
    }

    /**
     * Not a script method; it must run first, and the listener receives the ad's events directly.
     */
    public void init(String placementId, OWInterstitialAdListener owInterstitialAdListener){
        owInterstitialAd = new OWInterstitialAd((Activity) this.baseWebView.getContext(), placementId, owInterstitialAdListener);
    }
    @JavascriptInterface
    public void loadAd(){
        try {
            owInterstitialAd.loadAd();
        }catch (Exception e){
        }
    }
    @JavascriptInterface
    public void destory(){
        try {
            owInterstitialAd.destory();
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void show(){
        try {
            // Shows over the Activity that hosts the web view.
            owInterstitialAd.show((Activity) this.baseWebView.getContext());
        }catch (Exception e){

        }
    }
}
