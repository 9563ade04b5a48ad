/*
 * Starts the app the way Android does. The Application class comes from the manifest, and the
 * launcher activity is found from the package manager's launch intent, loaded by class name and
 * built with that intent. After ten seconds of main looper time it prints the application and
 * activity classes, the message of any showing AlertDialog and the URL the game web view last
 * loaded. It asserts nothing, so it only reports.
 */
package com.brinedor.ewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvidex.ewan.R;
import com.selvidex.ewan.ui.GameWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android does (GameApplication from the manifest, the launcher
 * activity from its intent) and prints what the screen shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the component's class name means the activity the manifest marks as launcher is
        // the one started.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Moves the looper clock ten seconds so that delayed startup work has run before anything
        // is printed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not an AlertDialog, or has been dismissed, is not printed.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
        GameWebView game = (GameWebView) activity.findViewById(R.id.ewan_game_webview);
        System.out.println("Web view loaded: " + shadowOf((WebView) game.getView()).getLastLoadedUrl());
    }
}
