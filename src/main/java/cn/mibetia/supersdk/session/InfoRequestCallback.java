/*
 * Wraps a ResultCallback for FcmResponse. Each onSuccess or onError call builds a runnable from
 * this object and the arguments, then queues it on a main-looper Handler. So even a result
 * reported at once, as ApiClient does, runs only after the current main-thread work. The
 * package-private fields are what the runnables receive through this object.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.FcmResponse;

/**
 * Posts the request's result to the caller's callback on the main thread.
 */
public class InfoRequestCallback implements ResultCallback<FcmResponse> {

    final Context context;
    final ResultCallback<FcmResponse> callback;
    /**
     * Given the main looper explicitly, so building this off the main thread still targets the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InfoRequestCallback(Context context, ResultCallback<FcmResponse> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(FcmResponse result) {
        handler.post(new InfoSuccessRunnable(this, result));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        handler.post(new InfoErrorRunnable(this, errorCode, errorMessage));
    }
}
