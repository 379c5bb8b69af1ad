/*
 * Robolectric tests that build an Entry in a fresh activity and check the WvWebView it places as
 * the first child of its view. They cover the first page load and its user agent, the JavaScript
 * objects registered on the page, how the back key is handled, download handling, and the sibling
 * web views that share the same Entry.
 */
package com.mellalix.novelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mellalix.novelsdk.js.Beiyin;
import com.mellalix.novelsdk.js.Cache;
import com.mellalix.novelsdk.js.structure.JsCallback;
import com.mellalix.novelsdk.webview.wv.WvWebView;
import com.mellalix.sdkjs.oneway.Oneway;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own activity,
     * Entry and page.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Entry entry = new Entry(activity, "https://novel.example/a.html");
    /**
     * This cast relies on the Entry's view holding the web view at child index 0; a different
     * layout would fail here with a ClassCastException.
     */
    private final WvWebView page = (WvWebView) entry.getView().getChildAt(0);

    @Test
    public void entryShowsThePageWithItsPlugins() {
        assertEquals("https://novel.example/a.html", shadowOf(page).getLastLoadedUrl());
        assertSame(entry, page.getEntry());
        assertTrue(page.getSettings().getUserAgentString().endsWith(" BEIYIN-NOVEL-1.0.0"));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getJavascriptInterface("Beiyin") instanceof Beiyin);
        assertTrue(shadowOf(page).getJavascriptInterface("Oneway") instanceof Oneway);
        assertTrue(shadowOf(page).getJavascriptInterface("Cache") instanceof Cache);
        // The test expects two things together: no Bloomad or Wannuosili object is on the page,
        // yet the BYSDK log shows initPlugins was reached for Bloomad.
        assertNull(shadowOf(page).getJavascriptInterface("Bloomad"));
        assertNull(shadowOf(page).getJavascriptInterface("Wannuosili"));
        assertTrue(ShadowLog.getLogsForTag("BYSDK").toString().contains("initPlugins:com.mellalix.sdkjs.adsdk.Bloomad"));
    }

    /** Presses back as View.dispatchKeyEvent does: the key listener first, then onKeyDown. */
    private boolean pressBack() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // This reads the key listener that the page set on itself through View's private fields;
        // if no listener was set, the next line throws a NullPointerException.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        // The || means onKeyDown, reached through KeyEvent.dispatch, runs only when the listener
        // returns false, which matches the order View.dispatchKeyEvent uses.
        return keys.onKey(page, KeyEvent.KEYCODE_BACK, back) || back.dispatch(page, null, null);
    }

    @Test
    public void backKeyGoesBackOrCallsTheBackListener() {
        // With an empty history and no back listener, the key is not consumed.
        assertFalse(pressBack());

        shadowOf(page).pushEntryToHistory("https://novel.example/a.html");
        shadowOf(page).pushEntryToHistory("https://novel.example/b.html");
        // With two history entries, back is consumed by one goBack call.
        assertTrue(pressBack());
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        shadowOf(page).pushEntryToHistory("https://novel.example/b.html");
        page.setBackListener(new JsCallback("onBack"));
        // Once a back listener is set, back is still consumed, but the goBack count stays at 1.
        // The callback named onBack is run with no arguments, as onBack().
        assertTrue(pressBack());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals("onBack()", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void downloadsGoToTheSystemAndSiblingsShareTheEntry() {
        // The download listener hands the URL to the system as an ACTION_VIEW intent; the test
        // reads that intent back from the activity.
        shadowOf(page).getDownloadListener().onDownloadStart("https://novel.example/app.apk", "ua", "", "application/octet-stream", 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://novel.example/app.apk", intent.getDataString());

        WvWebView bare = (WvWebView) page.webview(false);
        assertSame(entry, bare.getEntry());
        // webview(false) gives a sibling that shares the Entry but has no Oneway object
        // registered.
        assertNull(shadowOf(bare).getJavascriptInterface("Oneway"));

        List<String> finished = new ArrayList<>();
        WvWebView heard = (WvWebView) page.webview(true, finished::add);
        assertSame(entry, heard.getEntry());
        // This makes the shadow run the WebViewClient's page callbacks when loadUrl is called.
        shadowOf(heard).performSuccessfulPageLoadClientCallbacks();
        heard.loadUrl("https://novel.example/c.html");
        // The main looper is idled so that callbacks posted by the load have run before the list
        // is checked; the list should then hold exactly the one URL.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("[https://novel.example/c.html]", finished.toString());
    }
}
