/*
 * Runs as one Robolectric test that prints results instead of asserting them. The feed screen part
 * waits on the main looper the same way the screen tests do. The SDK part reads from the WebView's
 * Robolectric shadow what it loaded and evaluated. Each step idles first, because JsCallback posts
 * every script to the UI thread, and only the last script run is printed per step.
 */
package com.jalbenex.zyz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbenex.zyz.api.SiliaoMingxiActivity;
import com.jalbenex.zyz.server.GameServer;
import com.mellalix.novelsdk.Entry;
import com.mellalix.novelsdk.webview.wv.WvWebView;
import com.mellalix.sdkjs.oneway.FeedAd;
import com.mellalix.sdkjs.oneway.Oneway;
import com.mellalix.sdkjs.oneway.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn -q test -Dtest=Start): Robolectric is the host. It starts the game-server stand-in
 * with one user, opens the feed screen for that user, presses 兑换 and comes back to the screen;
 * then it opens an Entry on a page, plays the page's calls to Oneway and prints what the SDK sent
 * back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void main() throws Exception {
        // A balance of 2500 with no history, so the first printout lists no rows.
        GameServer.shared().addUser("10001", "jwt-10001", 2500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiliaoMingxiActivity.class)
                .putExtra("uid", "10001").putExtra("jwt", "jwt-10001");
        ActivityController<SiliaoMingxiActivity> screen = Robolectric.buildActivity(SiliaoMingxiActivity.class, intent).setup();
        SiliaoMingxiActivity activity = screen.get();
        MainLooper.idleUntil(() -> text(activity, R.id.txtSiliaoToRMB).length() > 0);
        printScreen(activity);
        // The wait ends on the first toast, whether success or failure, and its text is printed.
        activity.findViewById(R.id.txtDuiHuan).performClick();
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null);
        System.out.println("兑换 -> toast: " + ShadowToast.getTextOfLatestToast());
        // pause().resume() reloads the screen; the wait needs both a laid-out row and a zero
        // balance, because the two answers arrive separately.
        screen.pause().resume();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> rows.getChildCount() > 0 && text(activity, R.id.txtNum).equals("0"));
        printScreen(activity);

        // A bare Activity is enough to host the Entry, since Entry only needs an Activity as its
        // context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Entry entry = new Entry(host, "https://novel.example/index.html");
        host.setContentView(entry.getView());
        // Entry's view holds the WvWebView as its first child.
        WvWebView page = (WvWebView) entry.getView().getChildAt(0);
        System.out.println("\nEntry shows " + shadowOf(page).getLastLoadedUrl() + ", user agent: " + page.getSettings().getUserAgentString());
        Oneway oneway = (Oneway) shadowOf(page).getJavascriptInterface("Oneway");
        // Called directly from Java, as the page would call it through the Oneway binding; the map
        // names page functions for four feed events.
        FeedAd feed = oneway.feedAd("feed-1", "{\"onInited\":\"feedInited\",\"onAdReady\":\"feedReady\","
                + "\"onExposured\":\"feedExposured\",\"onClicked\":\"feedClicked\"}");
        sent(page, "Oneway.feedAd('feed-1', listener)");
        feed.loadAd();
        sent(page, "feedAd.loadAd()");
        feed.show(300, 200, 40, 10);
        sent(page, "feedAd.show(300, 200, 40, 10)");
        // jsIFeedAd is the FeedAd's inner ad; clicking its view group plays a user's tap on the
        // ad.
        feed.jsIFeedAd.getViewGroup().performClick();
        sent(page, "a click on the ad");
        // Only onAdReady and onAdFinish are mapped, so AdListener's onAdShow and onAdClose reach
        // no page function.
        RewardedAd rewarded = oneway.rewardedAd("reward-1", "{\"onAdReady\":\"rewardReady\",\"onAdFinish\":\"rewardFinished\"}");
        rewarded.loadAd();
        sent(page, "Oneway.rewardedAd('reward-1', listener).loadAd()");
        rewarded.show();
        sent(page, "rewardedAd.show()");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Prints only the rows currently laid out; children without a txtSiliaoName view are skipped.
     */
    private static void printScreen(Activity activity) {
        System.out.println("\n饲料 " + text(activity, R.id.txtNum) + " " + text(activity, R.id.txtNumToRMB)
                + "  " + text(activity, R.id.txtSiliaoToRMB));
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.txtSiliaoName);
            if (name != null) {
                System.out.println("  " + name.getText() + " | " + ((TextView) rows.getChildAt(i).findViewById(R.id.txtSiliaoDate)).getText()
                        + " | " + ((TextView) rows.getChildAt(i).findViewById(R.id.txtSiliaoPrice)).getText());
            }
        }
    }

    private static void sent(WvWebView page, String call) throws InterruptedException {
        // idleUntil(() -> true) runs the main looper for one 20 ms slice, enough for the scripts
        // JsCallback posted to run.
        MainLooper.idleUntil(() -> true);
        System.out.println(call + " -> page ran: " + shadowOf(page).getLastEvaluatedJavascript());
    }
}
