package com.brinedor.ewan.utils;

import android.app.Activity;
import android.view.View;

/**
 * 健康公告（防沉迷提示）闪屏
 */
public class AnimationUtils {

    /**
     * Shows the view, then calls back once after duration milliseconds.
     */
    public static void showHealthSplash(Activity activity, View view, long duration, final Callback<Void> callback) {
        // The view is never hidden here. The callback runs once on the main thread after duration
        // ms.
        view.setVisibility(View.VISIBLE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.callback(null);
            }
        }, duration);
    }
}
