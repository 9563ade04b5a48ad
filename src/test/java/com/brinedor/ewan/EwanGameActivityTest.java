/*
 * Drives EwanGameActivity through Robolectric. A splash (the health view) shows first, then init
 * runs from the activity's configs. After that the GameWebView loads the game URL with the SDK's
 * bridge object. The tests also cover the init-failure dialog with retry and quit, the back-press
 * confirmation, reload on a load error, SSL cancellation and pausing the web view only when the
 * whole app is in the background. Helpers build the activity, advance the main looper clock, reach
 * the shadow of the inner WebView, swap the private mConfigs by reflection and read the showing
 * AlertDialog; ExitGuard turns a quit into a returned exit status.
 */
package com.brinedor.ewan;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.mibetia.superh5sdk.open.SuperH5SDK;
import cn.mibetia.supersdk.channel.SuperThirdSdk;

import com.selvidex.ewan.R;
import com.selvidex.ewan.ui.GameLoading;
import com.selvidex.ewan.ui.GameWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EwanGameActivityTest {

    /**
     * The URL the default configs lead to; tests compare the last loaded URL against it.
     */
    private static final String GAME_URL = "http://127.0.0.1:8080/index.html";

    /**
     * Kept so a test can drive the lifecycle of the activity that create built.
     */
    private ActivityController<EwanGameActivity> controller;

    private EwanGameActivity create() {
        controller = Robolectric.buildActivity(EwanGameActivity.class).setup();
        return controller.get();
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward and runs delayed tasks such as the splash timer;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static ShadowWebView web(EwanGameActivity activity) {
        GameWebView game = (GameWebView) activity.findViewById(R.id.ewan_game_webview);
        // GameWebView wraps the platform view; getView gives the WebView whose shadow records
        // loads and JavaScript interfaces.
        return shadowOf((WebView) game.getView());
    }

    private static void setConfigs(EwanGameActivity activity, String... lines) throws Exception {
        Field f = EwanGameActivity.class.getDeclaredField("mConfigs");
        f.setAccessible(true);
        // Replaces the parsed configs after setup but before the splash ends, so init reads these
        // "Key=value" lines instead.
        f.set(activity, new InitParams(Arrays.asList(lines)));
    }

    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // instanceof is false for null, so this also fails when no dialog was ever shown.
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the dialog's button and returns the status the app exited with, or null. */
    private static Integer exitStatusOfClick(final AlertDialog dialog, final int which) {
        return ExitGuard.exitStatus(new Runnable() {
            @Override
            public void run() {
                dialog.getButton(which).performClick();
                // Idling inside the guarded action means an exit that the click only posted is
                // caught too.
                idle(0);
            }
        });
    }

    @Test
    public void splashThenInitLoadsTheConfiguredGame() {
        EwanGameActivity activity = create();
        View health = activity.findViewById(R.id.ewan_game_health_view);
        assertEquals(View.VISIBLE, health.getVisibility());
        // Nothing is loaded while the splash is up.
        assertNull(web(activity).getLastLoadedUrl());

        // After 2000 ms of looper time the splash is gone and init has run.
        idle(2000);
        assertEquals(View.GONE, health.getVisibility());
        // The first dialog ever shown is the loading dialog, and by now it has been dismissed.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof GameLoading);
        assertFalse(loading.isShowing());
        ShadowWebView web = web(activity);
        assertEquals(GAME_URL, web.getLastLoadedUrl());
        // The page reaches the SDK through the name H5SdkListener, bound to the same object
        // SuperH5SDK holds.
        assertSame(SuperH5SDK.getInstance().getJS2AndroidClient(), web.getJavascriptInterface("H5SdkListener"));
        WebView view = (WebView) ((GameWebView) activity.findViewById(R.id.ewan_game_webview)).getView();
        assertEquals(WebSettings.LOAD_DEFAULT, view.getSettings().getCacheMode());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void zeroSplashDurationSkipsTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is written into the package info before the activity is created, because
        // the activity reads it during startup.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("HEALTH_SPLASH_DURATION", 0);
        EwanGameActivity activity = create();
        // With a duration of 0 the splash ends on the first idle without moving the clock.
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.ewan_game_health_view).getVisibility());
        assertEquals(GAME_URL, web(activity).getLastLoadedUrl());
    }

    @Test
    public void emptyAppIdShowsInitFailedAndRetryRunsInitAgain() throws Exception {
        EwanGameActivity activity = create();
        // No AppId line, so appId stays empty and init fails.
        setConfigs(activity, "SignKey=k", "PacketId=1", "GameUrl=" + GAME_URL);
        idle(2000);
        AlertDialog dialog = latestAlert();
        // The message begins with the init-failure prefix, followed by the reason.
        assertTrue(message(dialog).startsWith("初始化失败:"));
        assertNull(web(activity).getLastLoadedUrl());

        // The configs are fixed before the retry click, so the second init succeeds and the game
        // loads.
        setConfigs(activity, "AppId=1", "SignKey=k", "PacketId=1", "GameUrl=" + GAME_URL);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(GAME_URL, web(activity).getLastLoadedUrl());
    }

    @Test
    public void emptyGameUrlShowsInitFailedAndQuitLeaves() throws Exception {
        final EwanGameActivity activity = create();
        setConfigs(activity, "AppId=1", "SignKey=k", "PacketId=1");
        idle(2000);
        AlertDialog dialog = latestAlert();
        // A missing game URL gives the app_init_failed string after the prefix.
        assertEquals("初始化失败:" + activity.getString(R.string.app_init_failed), message(dialog));

        // The neutral button exits with status 0; the home intent was recorded, so it was started
        // before the exit.
        assertEquals(Integer.valueOf(0), exitStatusOfClick(dialog, AlertDialog.BUTTON_NEUTRAL));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backAsksBeforeLeaving() {
        final EwanGameActivity activity = create();
        idle(2000);
        activity.onBackPressed();
        AlertDialog dialog = latestAlert();
        assertEquals("您确定要退出游戏吗?", message(dialog));
        // The negative button dismisses the dialog and leaves the game running with the SDK's init
        // info still set.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertNotNull(SuperThirdSdk.getInstance().getInitInfo());

        activity.onBackPressed();
        AlertDialog confirm = latestAlert();
        // The positive button exits with status 0 and clears the init info before the exit.
        assertEquals(Integer.valueOf(0), exitStatusOfClick(confirm, AlertDialog.BUTTON_POSITIVE));
        assertNull(SuperThirdSdk.getInstance().getInitInfo());
    }

    @Test
    public void failingPageIsReloadedOncePerUrl() {
        EwanGameActivity activity = create();
        idle(2000);
        ShadowWebView web = web(activity);
        WebView view = (WebView) ((GameWebView) activity.findViewById(R.id.ewan_game_webview)).getView();
        String failing = "http://127.0.0.1:8080/a.js";
        // The first error for a URL makes the client load that same URL again.
        web.getWebViewClient().onReceivedError(view, -2, "down", failing);
        idle(0);
        assertEquals(failing, web.getLastLoadedUrl());

        // A different page is loaded so that a second reload would show up as a change of the last
        // URL.
        view.loadUrl("about:blank");
        web.getWebViewClient().onReceivedError(view, -2, "down", failing);
        idle(0);
        // A second error for the same URL does not reload it; the last URL stays about:blank.
        assertEquals("about:blank", web.getLastLoadedUrl());
    }

    @Test
    public void sslErrorIsCancelled() {
        EwanGameActivity activity = create();
        idle(2000);
        ShadowWebView web = web(activity);
        final boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // An untrusted certificate must not be accepted: the client calls cancel on the handler.
        web.getWebViewClient().onReceivedSslError(null, handler,
                new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, GAME_URL));
        assertTrue(cancelled[0]);
    }

    @Test
    public void webViewPausesOnStopOnlyInBackground() {
        EwanGameActivity activity = create();
        idle(2000);
        // A second activity is started and stays started, so stopping the first does not put the
        // app in the background.
        ActivityController<EwanGameActivity> other = Robolectric.buildActivity(EwanGameActivity.class).setup();
        controller.pause().stop();
        // The app still has a started activity, so the first activity's web view is not paused.
        assertFalse(web(activity).wasOnPauseCalled());

        other.pause().stop();
        // Stopping the last started activity puts the app in the background, and only then is its
        // web view paused.
        assertTrue(web(other.get()).wasOnPauseCalled());
    }
}
