/*
 * Exposes one native feed ad to page script and places it as a native view over the page. init
 * loads ads through OWFeedAd, wraps the first result in jsIFeedAd and calls onInited on the script
 * listener. loadAd then builds a JsIFeedAdViewGroup, whose constructor sends onAdReady with the
 * title and first image, and binds it to the ad so exposure and click also reach the listener.
 * show, hide and remove post to the UI thread and move that view group into or out of the entry's
 * view. Each step swallows its exceptions, so calls made out of order do nothing.
 */
package com.mellalix.sdkjs.oneway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mellalix.novelsdk.js.JsInterface;
import com.mellalix.novelsdk.js.structure.JsCallback;
import com.mellalix.novelsdk.js.structure.JsObject;
import com.mellalix.novelsdk.webview.BaseWebView;

import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import org.json.JSONException;

@SuppressLint("JavascriptInterface")
public class FeedAd extends JsInterface{
    public OWFeedAd owFeedAd;
    /**
     * Script object whose methods are called by name: onInited, onError, onAdReady, onExposured
     * and onClicked.
     */
    public JsObject owFeedAdListener;
    public class JsIFeedAd{
        public IFeedAd feedAd;
        public JsIFeedAdViewGroup viewGroup;

        /**
         * Used when the load returns an empty list. feedAd stays null, so later calls on it throw
         * and are swallowed, and loadAd then sends no onAdReady.
         */
        public JsIFeedAd(){};
        public JsIFeedAd(IFeedAd feedAd){
            this.feedAd = feedAd;
        };

        public String getIconImage(){
            return this.feedAd.getIconImage();
        }
        public List<String> getImages(){
            return this.feedAd.getImages();
        }
        public JsIFeedAdViewGroup getViewGroup(){
            return this.viewGroup;
        }
        public String getTitle(){
            return this.feedAd.getTitle();
        }

        /**
         * Runs on the UI thread because it creates a view. A new view group replaces any earlier
         * one each time, and the old one is removed from the layout first.
         */
        public void handleAdEvent(){
            ((Activity)FeedAd.this.baseWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(viewGroup != null) viewGroup.remove();
                        viewGroup = new JsIFeedAdViewGroup();

                        // Registers the view group with the ad so that the ad's exposure and click
                        // events come back as onExposured and onClicked.
                        feedAd.handleAdEvent(viewGroup, new OWFeedAdEventListener() {
                            @Override
                            public void onExposured(IFeedAd feedAd) {
                                JsCallback.InvokByJsObject(FeedAd.this.owFeedAdListener, FeedAd.this.baseWebView, "onExposured");
                            }

                            @Override
                            public void onClicked(IFeedAd feedAd) {
                                JsCallback.InvokByJsObject(FeedAd.this.owFeedAdListener, FeedAd.this.baseWebView, "onClicked");
                            }
                        });
                    }catch (Exception e){

                    }
                }
            });
        };
    };
    /**
     * Native container the ad is shown in. Only handleAdEvent creates it, and creating it is what
     * announces the ad to script.
     */
    public class JsIFeedAdViewGroup extends RelativeLayout{
        public boolean added = false;
        public JsIFeedAdViewGroup(){
            super(FeedAd.this.baseWebView.getContext());
            this.notifyAdReady();
        }
        public void notifyAdReady(){
            try {
                // Reads the outer jsIFeedAd field, which is the JsIFeedAd that loadAd is acting
                // on.
                String title = jsIFeedAd.getTitle();
                List<String> images = jsIFeedAd.getImages();
                // With no images, image is null; with several, only the first is sent.
                String img = images.size() > 0 ? images.get(0) : null;

                JsObject jsObject = null;

                try {
                    jsObject = new JsObject("{}");
                    jsObject.put("title", title);
                    jsObject.put("image", img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Still called if building the object failed, with whatever jsObject holds.
                JsCallback.InvokByJsObject(FeedAd.this.owFeedAdListener, FeedAd.this.baseWebView, "onAdReady", jsObject);
            }catch (Exception e){

            }
        }
        @JavascriptInterface
        public void hide(){
            this.remove();
        }
        @JavascriptInterface
        public void remove(){
            try {
                this.added = false;
                // Also runs before every show, including when the group is not yet attached.
                FeedAd.this.baseWebView.getEntry().getView().removeView(this);
            }catch (Exception e){

            }
        };
        @JavascriptInterface
        public void show(int width, int height, int top, int left){
            try {
                // Detaching first lets show be called repeatedly to move or resize the ad; adding
                // a view that already has a parent would throw.
                this.remove();

                // Sizes go straight into layout params, so they are in pixels and Android's
                // negative size constants apply. For show(300, 200, 50, 10), the box is 300 by
                // 200, with its corner 10 from the left and 50 from the top of the entry view.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.setMargins(left, top, 0, 0);

                FeedAd.this.baseWebView.getEntry().getView().addView(this, lp);

                this.setVisibility(VISIBLE);
            }catch (Exception e){

            }
        }
    };
    /**
     * Null until the first load completes and replaced by each later load, so hide, show and
     * remove do nothing before that.
     */
    public JsIFeedAd jsIFeedAd;

    public FeedAd(BaseWebView baseWebView) {
        super(baseWebView);
    }
    /**
     * Not a script method. The context must be an Activity; otherwise the cast throws and init
     * quietly does nothing.
     */
    public void init(String placementId, JsObject owFeedAdListener){
        try {
            this.owFeedAdListener = owFeedAdListener;

            owFeedAd = new OWFeedAd((Activity) this.baseWebView.getContext(), placementId);
            owFeedAd.load(new OWFeedAdListener() {
                @Override
                public void onAdLoad(List<IFeedAd> list) {
                    Log.d("Oneway", "onAdLoad");
                    if(list.size() > 0){
                        jsIFeedAd = new JsIFeedAd(list.get(0));
                    }else{
                        jsIFeedAd = new JsIFeedAd();
                    }

                    JsCallback.InvokByJsObject(FeedAd.this.owFeedAdListener, FeedAd.this.baseWebView, "onInited");
                }

                @Override
                public void onError(OnewaySdkError onewaySdkError, String s) {
                    Log.d("Oneway", "onError:" + onewaySdkError.toString());
                    JsObject jsObject = null;

                    try {
                        // The error message reaches onError as the field s.
                        jsObject = new JsObject("{}");
                        jsObject.put("s", s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsCallback.InvokByJsObject(FeedAd.this.owFeedAdListener, FeedAd.this.baseWebView, "onError", jsObject);
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Must follow onInited. Calling it again replaces the view group and sends onAdReady again.
     */
    @JavascriptInterface
    public void loadAd(){
        try {
            jsIFeedAd.handleAdEvent();
        }catch (Exception e){

        }
    }
    /**
     * Script bridge methods are called off the UI thread, so the view changes are posted to it.
     */
    @JavascriptInterface
    public void hide(){
        ((Activity)this.baseWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    jsIFeedAd.getViewGroup().hide();
                }catch (Exception e){

                }
            }
        });
    }
    @JavascriptInterface
    public void remove(){
        ((Activity)this.baseWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    jsIFeedAd.getViewGroup().remove();
                }catch (Exception e){

                }
            }
        });
    }
    @JavascriptInterface
    public void show(final int width, final int height, final int top, final int left){
        ((Activity)this.baseWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    jsIFeedAd.getViewGroup().show(width, height, top, left);
                }catch (Exception e){

                }
            }
        });
    }
}
