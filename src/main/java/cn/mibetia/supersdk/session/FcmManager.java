/*
 * Runs a repeating heartbeat on its own thread. Each pass of run() sends a checkFcmHeartbeat
 * request through ApiClient, then sleeps for getHeartbeatDelay() milliseconds. The loop repeats
 * until stopRequested is true. The heartbeat callbacks, the lifecycle methods and the instance
 * accessor each pass their arguments with a selector from 914 to 930 to JniLib1576928520. The
 * volatile flags running and stopRequested are shared between the loop thread and callers on other
 * threads.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;

import cn.mibetia.supersdk.api.ApiClient;
import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.channel.internal.LogUtil;

import com.bangcle.andJni.JniLib1576928520;

public class FcmManager implements Runnable {

    private static final String TAG = LogUtil.makeLogTag("FCMManager");
    private static final byte[] lock = new byte[0];
    private static FcmManager instance;
    private Thread thread;
    /**
     * Volatile, so the loop thread sees a stop requested on another thread.
     */
    private volatile boolean running;
    private volatile boolean stopRequested;
    private float heartbeatInterval;

    Callback2<Void> callback;

    private FcmManager() {}

    @Override
    public void run() {

        // Each pass issues an asynchronous heartbeat request, then waits the heartbeat delay before
        // the next, until stopRequested is set.
        do {
            // Because the loop is a do-while, one heartbeat request is always sent, even if
            // stopRequested was already true when run() began.
            this.running = true;
            LogUtil.d(TAG, "checkFCMHeartbeat...");

            // The heartbeat outcome comes back through this anonymous callback. Success goes
            // through handleResponse with selector 914, and errors go out with 915; both put the
            // callback itself first in the array.
            ApiClient.checkFcmHeartbeat(AppContext.getContext(), new ResultCallback<FcmResponse>() {
                @Override
                public void onSuccess(FcmResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(FcmResponse response) {
                    JniLib1576928520.cV(new Object[]{this, response, 914});
                }

                @Override
                public void onError(int errorCode, String message) {
                    JniLib1576928520.cV(new Object[]{this, errorCode, message, 915});
                }
            });
            try {
                // Thread.sleep takes milliseconds, and a negative delay from getHeartbeatDelay
                // would throw IllegalArgumentException rather than skip the wait.
                Thread.sleep(getHeartbeatDelay());
            } catch (InterruptedException e) {
                // woken early: stopRequested decides whether another pass runs
            }
        } while (!stopRequested);

        // Cleared only after the loop has exited, so running stays true through the final sleep.
        this.running = false;
        LogUtil.w(TAG, "FCMManager: stopped");
    }

    private void handleFcmInfo(FCMInfo info, boolean shouldStop) {
        JniLib1576928520.cV(new Object[]{this, info, shouldStop, 928});
    }

    public static FcmManager getInstance() {
        return (FcmManager) JniLib1576928520.cL(new Object[]{929});
    }

    private long getHeartbeatDelay() {
        return JniLib1576928520.cJ(new Object[]{this, 930});
    }

    public void startWithInterval(Context context, float heartbeat, Callback2<Void> callback) {
        JniLib1576928520.cV(new Object[]{this, context, heartbeat, callback, 920});
    }

    public void onFcmInfo(FCMInfo info) {
        JniLib1576928520.cV(new Object[]{this, info, 921});
    }

    public void onVerified(VerifyResult result) {
        JniLib1576928520.cV(new Object[]{this, result, 922});
    }

    public boolean isRunning() {
        return JniLib1576928520.cZ(new Object[]{this, 923});
    }

    public void onVerifyFailed(VerifyResult result) {
        JniLib1576928520.cV(new Object[]{this, result, 924});
    }

    public void start() {
        JniLib1576928520.cV(new Object[]{this, 925});
    }

    public void stop() {
        JniLib1576928520.cV(new Object[]{this, 926});
    }

    public void init(Context context) {
        JniLib1576928520.cV(new Object[]{this, context, 927});
    }

}
