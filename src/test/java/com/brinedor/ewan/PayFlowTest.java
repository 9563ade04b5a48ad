/*
 * Drives the page's pay call end to end under Robolectric. setUp starts the game activity, lets
 * two seconds of fake time pass on the main looper, and takes the bridge object registered as
 * "H5SdkListener" from the game web view's shadow. pay() calls that bridge, checks the intent the
 * game started for a result, and builds the pay activity from it. netView() finds the NetView that
 * fills that activity, and pageResult() drains the looper so the reply reaches the game web view,
 * whose last loaded URL is the result. The tests cover a GET load, a POST through a shadowed
 * postUrl, an external app link, and cancelling with the back button or the back key.
 */
package com.brinedor.ewan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.mibetia.superh5sdk.open.JS2AndroidClient;
import cn.mibetia.supersdk.channel.AliPayActivity;
import cn.mibetia.supersdk.channel.internal.NetView;

import com.selvidex.ewan.R;
import com.selvidex.ewan.ui.GameWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's pay call, from the game screen through AliPayActivity and back. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    /**
     * Loopback addresses. The tests only compare URLs that the WebView shadow records, so no
     * server has to answer.
     */
    private static final String PAY_URL = "http://127.0.0.1:8080/pay";
    /**
     * Passed as the callback URL. Navigating to it with any query, here "?ok=1", is what the GET
     * test treats as completion.
     */
    private static final String DONE_URL = "http://127.0.0.1:8080/done";

    private EwanGameActivity game;
    private ShadowWebView gameWeb;
    private JS2AndroidClient page;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(EwanGameActivity.class).setup().get();
        // Runs work queued or delayed during start-up before the web view and its bridge are read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // GameWebView wraps a platform WebView. getView() is cast to WebView so that its
        // Robolectric shadow can be read.
        gameWeb = shadowOf((WebView) ((GameWebView) game.findViewById(R.id.ewan_game_webview)).getView());
        // The cast fails if something other than a JS2AndroidClient is registered under this name.
        page = (JS2AndroidClient) gameWeb.getJavascriptInterface("H5SdkListener");
    }

    /**
     * The arguments go in this order: pay URL, form body, HTTP method, callback URL, order number
     * and JS callback name. The order number has to arrive as the orderno_key extra.
     */
    private AliPayActivity pay(String method) {
        page.pay(PAY_URL, "order=1&amount=6", method, DONE_URL, "NO1", "onPay");
        // Throws if the bridge started nothing. Taking the intent here removes it, so each pay()
        // call sees only its own start.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("NO1", intent.getStringExtra(AliPayActivity.orderno_key));
        // Building the activity from that same intent plays the part of the system launch.
        return Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
    }

    private static NetView netView(AliPayActivity activity) {
        // The NetView is the first child of android.R.id.content, so it has to be the view set as
        // the content view.
        return (NetView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String pageResult() {
        // The reply to the page is posted, so the looper must be idled before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return gameWeb.getLastLoadedUrl();
    }

    @Test
    public void getLoadsTheOrderAndTheCallbackUrlCompletes() {
        AliPayActivity activity = pay("GET");
        NetView net = netView(activity);
        assertEquals("支付宝", net.getContentTv().getText().toString());
        assertNotNull(net.getBackBtn().getBackground());
        assertNotNull(((View) net.getContentTv().getParent()).getBackground());
        ShadowWebView web = shadowOf(net.getWebView());
        // For GET the body becomes the query: PAY_URL + "?" + "order=1&amount=6".
        assertEquals(PAY_URL + "?order=1&amount=6", web.getLastLoadedUrl());

        // A URL that is not the callback loads in the same web view, and the client reports that
        // it handled it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(net.getWebView(), "http://127.0.0.1:8080/step2"));
        assertEquals("http://127.0.0.1:8080/step2", web.getLastLoadedUrl());

        // The callback URL with a query counts as success: the page gets code 0 and the pay
        // activity finishes.
        web.getWebViewClient().shouldOverrideUrlLoading(net.getWebView(), DONE_URL + "?ok=1");
        assertEquals("javascript:onPay({\"code\":0})", pageResult());
        assertTrue(activity.isFinishing());
    }

    /** Keeps the body that the pay page posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static so the test can read it without reaching the shadow instance. It holds "url body"
         * from the latest post.
         */
        static String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) throws Exception {
            // Joins the URL and the body with one space, which gives PAY_URL + " order=1&amount=6"
            // here.
            posted = url + " " + new String(postData, "UTF-8");
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void postSendsTheFormAndAlipaysLinkOpensTheInstalledApp() {
        AliPayActivity activity = pay("POST");
        String link = "alipays://platformapi/startapp?orderNo=NO1";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.wallet";
        info.activityInfo.name = "Wallet";
        // Registers an installed handler for a VIEW intent on this link, so the alipays scheme
        // resolves to an app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
        WebView view = netView(activity).getWebView();
        // POST sends the form fields as they are, and nothing is loaded as a GET.
        assertEquals(PAY_URL + " order=1&amount=6", PostingWebView.posted);
        // A null last URL shows that POST did not also load the page as a GET.
        assertNull(shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the started intent carries the link unchanged as its data.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeOrBackBeforeCompletionCancelsThePay() {
        AliPayActivity activity = pay("GET");
        // Clicking back before any callback URL gives code 1 with the cancel message.
        netView(activity).getBackBtn().performClick();
        assertEquals("javascript:onPay({\"code\":1,\"msg\":\"取消支付\"})", pageResult());
        assertTrue(activity.isFinishing());

        ((GameWebView) game.findViewById(R.id.ewan_game_webview)).loadUrl("about:blank");
        AliPayActivity again = pay("GET");
        // A true return shows that the pay activity consumes the back key itself and reports the
        // cancel.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:onPay({\"code\":1,\"msg\":\"取消支付\"})", pageResult());
        assertTrue(again.isFinishing());
    }
}
