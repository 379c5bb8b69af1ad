/*
 * Gives page script a thin handle on a Oneway rewarded ad. init builds the ad for the hosting
 * Activity with the given listener, and loadAd, show and destory forward to it. Each bridge method
 * swallows exceptions, so calls made before init do nothing.
 */
package com.mellalix.sdkjs.oneway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mellalix.novelsdk.js.JsInterface;
import com.mellalix.novelsdk.webview.BaseWebView;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;

@SuppressLint("JavascriptInterface")
public class RewardedAd extends JsInterface{
    public OWRewardedAd owRewardedAd;

    public RewardedAd(BaseWebView baseWebView) {
        super(baseWebView);
    }

    /**
     * Not a script method. It must run first, and reward and other events go to the given
     * listener.
     */
    public void init(String placementId, OWRewardedAdListener owRewardedAdListener){
        owRewardedAd = new OWRewardedAd((Activity) this.baseWebView.getContext(), placementId, owRewardedAdListener);
    }
    @JavascriptInterface
    public void loadAd(){
        try {
            owRewardedAd.loadAd();
        }catch (Exception e){
        }
    }
    @JavascriptInterface
    public void destory(){
        try {
            owRewardedAd.destory();
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void show(){
        try {
            // Shows over the Activity that hosts the web view.
            owRewardedAd.show((Activity) this.baseWebView.getContext());
        }catch (Exception e){

        }
    }
}
