/*
 * Builds a GameWebView on a plain Activity, configures it through initGameSettings, and logs each
 * IGameWebCallback call as a string in events. view is the platform WebView from getView(), and
 * web is its shadow. The tests call the installed WebViewClient and WebChromeClient directly. They
 * check that caching is off, JavaScript and DOM storage are on and the bridge is registered. They
 * also check that page callbacks carry a success flag that an error clears for that page only,
 * that links on the current host reload in place while others leave as an ACTION_VIEW intent, and
 * that JS alerts and confirms are answered with confirm.
 */
package com.selvidex.ewan.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewTest {

    /**
     * Records callbacks in order, and a test compares them as one List.toString() string.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Only its identity is checked after registration.
     */
    private final Object bridge = new Object();
    private Activity activity;
    private WebView view;
    private ShadowWebView web;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameWebView game = new GameWebView(activity);
        // The assertions tie only some arguments to results: the bridge and the name "Bridge"
        // appear as the JS interface, and the cache setup ends in clearCache and LOAD_NO_CACHE.
        game.initGameSettings(0, false, true, 10, activity.getCacheDir().getPath(), true, bridge, "Bridge",
                new GameWebView.IGameWebCallback() {
                    @Override
                    public void onPageFinished(com.tencent.smtt.sdk.WebView v, String url, boolean success) {
                        events.add("finished " + url + " " + success);
                    }

                    @Override
                    public void onReceivedError(com.tencent.smtt.sdk.WebView v, int errorCode, String description, String failingUrl) {
                        events.add("error " + errorCode + " " + failingUrl);
                    }

                    @Override
                    public void onReceivedSslError(com.tencent.smtt.sdk.WebView v, SslErrorHandler handler, SslError error) {
                        events.add("ssl");
                    }
                });
        // The platform WebView is the object that runs under Robolectric, so the tests work on it
        // and its shadow.
        view = (WebView) game.getView();
        web = shadowOf(view);
    }

    @Test
    public void settingsFollowTheGameConfig() {
        // The shadow records the clearCache call made during setup.
        assertTrue(web.wasClearCacheCalled());
        WebSettings settings = view.getSettings();
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertSame(bridge, web.getJavascriptInterface("Bridge"));
    }

    @Test
    public void pageCallbacksReportSuccessUntilAnError() {
        android.webkit.WebViewClient client = web.getWebViewClient();
        client.onPageStarted(view, "http://127.0.0.1/a", null);
        client.onPageFinished(view, "http://127.0.0.1/a");
        // Trace: page a finishes true. The error on b is reported with code -2 and b's URL, and b
        // then finishes false. Starting c clears the flag, so c finishes true again.
        client.onReceivedError(view, -2, "down", "http://127.0.0.1/b");
        client.onPageFinished(view, "http://127.0.0.1/b");
        client.onPageStarted(view, "http://127.0.0.1/c", null);
        client.onPageFinished(view, "http://127.0.0.1/c");
        // Null handler and error are passed, and the callback still receives the event and logs
        // "ssl".
        client.onReceivedSslError(view, null, null);
        assertEquals("[finished http://127.0.0.1/a true, error -2 http://127.0.0.1/b, finished http://127.0.0.1/b false, "
                + "finished http://127.0.0.1/c true, ssl]", events.toString());
    }

    @Test
    public void linksOnTheGameHostStayAndOthersOpenOutside() {
        view.loadUrl("http://127.0.0.1/a");
        android.webkit.WebViewClient client = web.getWebViewClient();
        // On the same host the link loads in place and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://127.0.0.1/d"));
        assertEquals("http://127.0.0.1/d", web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On another host the method still returns true, but the last URL stays /d and the link
        // goes out in an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/x"));
        assertEquals("http://127.0.0.1/d", web.getLastLoadedUrl());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/x", opened.getDataString());
    }

    @Test
    public void jsDialogsAreConfirmed() {
        final int[] confirmed = {0};
        // The receiver counts only completions whose result is true, which means confirm() calls.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                if (r.getResult()) {
                    confirmed[0]++;
                }
            }
        });
        // Both handlers return true and confirm the same result, so the count reaches 2.
        assertTrue(web.getWebChromeClient().onJsAlert(view, "u", "m", result));
        assertTrue(web.getWebChromeClient().onJsConfirm(view, "u", "m", result));
        assertEquals(2, confirmed[0]);
    }
}
