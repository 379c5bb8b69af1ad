/*
 * Gives page script a thin handle on a Oneway image interstitial ad. init binds the ad to the
 * hosting Activity, placement and listener. loadAd, show and destory forward to it, and any
 * exception, including one from calling before init, is swallowed.
 */
package com.mellalix.sdkjs.oneway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mellalix.novelsdk.js.JsInterface;
import com.mellalix.novelsdk.webview.BaseWebView;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;

@SuppressLint("JavascriptInterface")
public class InterstitialImageAd extends JsInterface{
    public OWInterstitialImageAd owInterstitialImageAd;

    public InterstitialImageAd(BaseWebView baseWebView) {
        super(baseWebView);
    }

    /**
     * Not a script method; it must run before the others, and ad events go straight to the given
     * listener.
     */
    public void init(String placementId, OWInterstitialImageAdListener owInterstitialImageAdListener){
        owInterstitialImageAd = new OWInterstitialImageAd((Activity) this.baseWebView.getContext(), placementId, owInterstitialImageAdListener);
    }
    @JavascriptInterface
    public void loadAd(){
        try {
            owInterstitialImageAd.loadAd();
        }catch (Exception e){
        }
    }
    @JavascriptInterface
    public void destory(){
        try {
            owInterstitialImageAd.destory();
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void show(){
        try {
            // Shows over the Activity that hosts the web view.
            owInterstitialImageAd.show((Activity) this.baseWebView.getContext());
        }catch (Exception e){

        }
    }
}
