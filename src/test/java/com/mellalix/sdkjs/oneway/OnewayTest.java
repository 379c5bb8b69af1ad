/*
 * These tests act as a page would: they call the Oneway object that Entry registered and read the
 * last JavaScript that was evaluated back on the page. Each ad method takes a JSON object that
 * maps event names to the names of page functions, and an event is sent as a call to the named
 * function. Events the JSON does not name send nothing. Errors pass their message as {"s":
 * message}.
 */
package com.mellalix.sdkjs.oneway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mellalix.novelsdk.Entry;
import com.mellalix.novelsdk.webview.wv.WvWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a page: calls the registered Oneway object and reads the JavaScript sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class OnewayTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Entry entry = new Entry(activity, "https://novel.example/a.html");
    private final WvWebView page = (WvWebView) entry.getView().getChildAt(0);
    /**
     * This is the same Oneway instance the Entry registered under that name, not a new one.
     */
    private final Oneway oneway = (Oneway) shadowOf(page).getJavascriptInterface("Oneway");

    private String sent() {
        // The result is null until the page has evaluated some JavaScript.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void feedAdLoadsShowsAndReportsEvents() throws Exception {
        // The entry view is attached to a window here, because the exposure event fires only when
        // the ad view is attached.
        activity.setContentView(entry.getView());
        FeedAd feed = oneway.feedAd("feed-7", "{\"onInited\":\"inited\",\"onAdReady\":\"ready\","
                + "\"onExposured\":\"exposured\",\"onClicked\":\"clicked\"}");
        // onInited is sent as soon as feedAd returns, before any load.
        assertEquals("inited()", sent());
        feed.loadAd();
        // The ready payload carries the ad's title and image path. The slash in the path is
        // escaped as \/ in the JSON.
        assertEquals("ready({\"title\":\"OneWay feed-7\",\"image\":\"oneway\\/feed-7\\/image.png\"})", sent());

        // The arguments are width, height, top margin and left margin, in that order, as the next
        // checks show.
        feed.show(320, 100, 30, 12);
        FrameLayout view = entry.getView();
        assertEquals(2, view.getChildCount());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getChildAt(1).getLayoutParams();
        assertEquals("320 100 30 12", lp.width + " " + lp.height + " " + lp.topMargin + " " + lp.leftMargin);
        assertEquals("exposured()", sent());
        view.getChildAt(1).performClick();
        assertEquals("clicked()", sent());
        feed.hide();
        assertEquals(1, view.getChildCount());
        // Calling show again while the ad is already shown still leaves only one ad view in the
        // entry.
        feed.show(320, 100, 30, 12);
        feed.show(320, 100, 60, 12);
        assertEquals(2, view.getChildCount());
        feed.remove();
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void feedAdErrorsAndEventsThePageDoesNotName() throws Exception {
        oneway.feedAd("", "{\"onError\":\"failed\"}");
        assertEquals("failed({\"s\":\"placement id is empty\"})", sent());
        // mark() serves as a marker: if the following load sent anything, the last evaluated
        // script would no longer be mark().
        page.evaluateJavascript("mark()", null);
        oneway.feedAd("feed-8", "{}").loadAd();
        assertEquals("mark()", sent());
    }

    @Test
    public void fullScreenAdsReportTheirEventsUntilDestroyed() throws Exception {
        InterstitialAd interstitial = oneway.interstitialAd("ia-1", "{\"onAdReady\":\"ready\",\"onAdShow\":\"shown\"}");
        interstitial.show();
        // show before loadAd sends nothing, so nothing has been evaluated yet.
        assertEquals(null, sent());
        interstitial.loadAd();
        assertEquals("ready()", sent());
        interstitial.show();
        assertEquals("shown()", sent());

        InterstitialImageAd image = oneway.interstitialImageAd("iia-1", "{\"onAdClose\":\"closed\"}");
        image.loadAd();
        image.show();
        assertEquals("closed()", sent());

        RewardedAd rewarded = oneway.rewardedAd("ra-1", "{\"onAdReady\":\"ready\",\"onAdFinish\":\"finished\"}");
        rewarded.loadAd();
        rewarded.show();
        assertEquals("finished()", sent());
        // After destory, loading and showing the ad no longer reach the page, as the mark() check
        // shows.
        rewarded.destory();
        page.evaluateJavascript("mark()", null);
        rewarded.loadAd();
        rewarded.show();
        assertEquals("mark()", sent());

        oneway.interstitialAd("", "{\"onSdkError\":\"failed\"}").loadAd();
        // An empty placement id reports through onSdkError with the same payload shape as the feed
        // ad's error.
        assertEquals("failed({\"s\":\"placement id is empty\"})", sent());
    }
}
