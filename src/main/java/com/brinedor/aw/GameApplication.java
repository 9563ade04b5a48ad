/*
 * Prepares app-wide services when the process starts: logging is switched on, GameUtils receives
 * the application, the X5 web engine is set up on a separate thread, and a lifecycle listener
 * counts started activities. isRunningInBackground reads that counter, so it only reflects real
 * state after onCreate has registered the listener.
 */
package com.brinedor.aw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.brinedor.ewan.utils.GameUtils;
import com.brinedor.ewan.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

public class GameApplication extends Application {

    private static final String TAG = "SuperH5";
    /**
     * Count of activities currently between onStart and onStop, changed only by the lifecycle
     * callbacks below, which Android delivers on the main thread.
     */
    private int activityCount = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initEvents();
    }

    private void initEvents() {
        LogUtils.enableLog(true);
        GameUtils.init(this);
        initX5();
        // Starts and stops come in pairs, so the count stays balanced: with two started activities
        // it is 2, after one stops it is 1, and the app counts as foreground until the last one
        // stops.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isRunningInBackground(){
        // The count is also 0 before any activity has started, so this returns true right after
        // launch as well.
        return activityCount == 0;
    }

    /**
     * X5内核初始化
     */
    private void initX5() {
        // Running the X5 setup on its own thread keeps onCreate from waiting on it; the callbacks
        // only log, so no other code here waits for the engine.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initX5Inner();
            }
        }).start();
    }

    private void initX5Inner() {
        QbSdk.initX5Environment(GameApplication.this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d(TAG, "initX5Environment onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d(TAG, "initX5Environment onViewInitFinished: " + b);
            }
        });
    }

}
