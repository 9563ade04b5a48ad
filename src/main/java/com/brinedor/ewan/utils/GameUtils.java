/*
 * Static helpers for the game shell. They read the assets config file as raw lines, look up
 * drawables by name, and read the health splash duration from manifest meta-data. They also
 * normalise the game URL, report the cache directory and debug flag, and check app and activity
 * state. isRunningInBackground depends on init having stored the application first; the other
 * helpers work from the context passed in.
 */
package com.brinedor.ewan.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.superh5sdk.utils.IoUtils;
import cn.mibetia.superh5sdk.utils.StorageUtils;

import com.brinedor.ewan.BuildConfig;
import com.brinedor.ewan.GameApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏相关工具：配置文件、资源、缓存目录与应用状态
 */
public class GameUtils {

    /**
     * Yields "SuperH5_GameUtils" for log calls in this class.
     */
    private static final String TAG = LogUtils.makeLogTag("GameUtils");

    /** assets 中的游戏配置文件，每行一个 Key=Value */
    public static final String CONFIG_FILE = "game_config.txt";
    private static final String HEALTH_DRAWABLE = "ewan_game_health";
    private static final String WEBVIEW_BG_DRAWABLE = "ewan_game_webview_bg";
    private static final String META_HEALTH_SPLASH_DURATION = "HEALTH_SPLASH_DURATION";

    /**
     * Null until init, which makes isRunningInBackground false.
     */
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * The settings file's lines; empty when it can't be read.
     */
    public static List<String> getConfigs(Context context) {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            // Opened as UTF-8; a missing file throws IOException here, caught below, so the result
            // is just empty.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are kept as read, blank ones included; no Key=Value parsing happens here.
                lines.add(line);
            }
        } catch (IOException e) {
            // Logged only when LogUtils has been enabled; otherwise the failure is silent.
            LogUtils.e(TAG, "getConfigs: " + e);
        } finally {
            // Runs on both paths; closeIO skips a null reader left when open failed.
            IoUtils.closeIO(reader);
        }
        return lines;
    }

    public static int getHealthDrawableId(Context context) {
        return getDrawableId(context, HEALTH_DRAWABLE);
    }

    public static int getWebViewBgDrawableId(Context context) {
        return getDrawableId(context, WEBVIEW_BG_DRAWABLE);
    }

    private static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when the package has no drawable of that name, so callers must
        // check for 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static long getHealthSplashDuration(Context context) {
        // Missing key or unreadable manifest meta-data gives 0.
        return ManifestInfo.getMetaInt(context, META_HEALTH_SPLASH_DURATION, 0);
    }

    /**
     * The URL the game loads: the given one without surrounding blanks, or "" when there is none.
     */
    public static String getGameUrl(Context context, String url) {
        // Example: "  game.html " gives "game.html"; null or "" gives "", and a blank "   " also
        // trims to "".
        return TextUtils.isEmpty(url) ? "" : url.trim();
    }

    public static String getDiskCacheDir(Context context) {
        return StorageUtils.getDiskCacheDir(context).getAbsolutePath();
    }

    public static boolean enableDebug(Context context) {
        return BuildConfig.LOG_DEBUG;
    }

    public static boolean isRunningInBackground() {
        // False unless init received a GameApplication; the instanceof also covers null.
        return sApplication instanceof GameApplication && ((GameApplication) sApplication).isRunningInBackground();
    }

    public static boolean isActivityValid(Activity activity) {
        // Null, finishing or destroyed activities all count as invalid for UI work.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
