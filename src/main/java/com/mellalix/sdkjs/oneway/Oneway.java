/*
 * Turns the page's calls into ad objects. Each factory method builds the ad around the same
 * WebView, parses listenerJson, calls init, and only then returns the ad to the page. Feed ads get
 * the parsed JsObject directly. The three full-screen kinds get an AdListener, which forwards
 * their callbacks through JsCallback.InvokByJsObject; that call runs the named page function on
 * the UI thread, or drops an event the map does not name. Malformed listenerJson throws
 * JSONException before init, so no ad reaches the page.
 */
package com.mellalix.sdkjs.oneway;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.mellalix.novelsdk.js.JsInterface;
import com.mellalix.novelsdk.js.structure.JsCallback;
import com.mellalix.novelsdk.js.structure.JsObject;
import com.mellalix.novelsdk.webview.BaseWebView;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

import org.json.JSONException;

/**
 * The OneWay plug-in that WvWebView registers as "Oneway": each call makes an ad for the page.
 * listenerJson maps the ad's event names to the page's function names.
 */
@SuppressLint("JavascriptInterface")
public class Oneway extends JsInterface {

    public Oneway(BaseWebView baseWebView) {
        super(baseWebView);
    }

    /**
     * The feed ad takes the parsed event map itself instead of an AdListener.
     */
    @JavascriptInterface
    public FeedAd feedAd(String placementId, String listenerJson) throws JSONException {
        FeedAd ad = new FeedAd(baseWebView);
        ad.init(placementId, new JsObject(listenerJson));
        return ad;
    }

    /**
     * Interstitial, interstitial-image and rewarded ads all share the one AdListener class, which
     * implements all three listener interfaces.
     */
    @JavascriptInterface
    public InterstitialAd interstitialAd(String placementId, String listenerJson) throws JSONException {
        InterstitialAd ad = new InterstitialAd(baseWebView);
        ad.init(placementId, new AdListener(listenerJson));
        return ad;
    }

    @JavascriptInterface
    public InterstitialImageAd interstitialImageAd(String placementId, String listenerJson) throws JSONException {
        InterstitialImageAd ad = new InterstitialImageAd(baseWebView);
        ad.init(placementId, new AdListener(listenerJson));
        return ad;
    }

    @JavascriptInterface
    public RewardedAd rewardedAd(String placementId, String listenerJson) throws JSONException {
        RewardedAd ad = new RewardedAd(baseWebView);
        ad.init(placementId, new AdListener(listenerJson));
        return ad;
    }

    /**
     * Passes each event of an interstitial, interstitial-image or rewarded ad on to the page.
     */
    private class AdListener implements OWInterstitialAdListener, OWInterstitialImageAdListener, OWRewardedAdListener {
        /**
         * Parsed once per ad; each callback looks up its event name here.
         */
        private final JsObject listener;

        AdListener(String listenerJson) throws JSONException {
            listener = new JsObject(listenerJson);
        }

        /**
         * The event names passed to InvokByJsObject are the keys the page's listenerJson must use.
         * For example, {"onAdReady":"rewardReady"} makes onAdReady run rewardReady() in the page.
         */
        @Override
        public void onAdReady() {
            JsCallback.InvokByJsObject(listener, baseWebView, "onAdReady");
        }

        @Override
        public void onAdShow() {
            JsCallback.InvokByJsObject(listener, baseWebView, "onAdShow");
        }

        @Override
        public void onAdFinish() {
            JsCallback.InvokByJsObject(listener, baseWebView, "onAdFinish");
        }

        @Override
        public void onAdClose() {
            JsCallback.InvokByJsObject(listener, baseWebView, "onAdClose");
        }

        @Override
        public void onSdkError(OnewaySdkError error, String s) {
            // Only the message s is sent, as {"s": s}, and the error enum is not sent. If s is
            // null, put removes the key and the page gets {}. If the JsObject could not be made,
            // jsObject stays null and the page function is called with no argument.
            JsObject jsObject = null;
            try {
                jsObject = new JsObject("{}");
                jsObject.put("s", s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsCallback.InvokByJsObject(listener, baseWebView, "onSdkError", jsObject);
        }
    }
}
