/*
 * Main-thread relay for ResultCallback over PayListData. Every result is queued as a runnable on a
 * Handler bound to the main looper, never forwarded inline. The runnables receive this object,
 * whose package-private context and callback fields they can reach.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.PayListData;

/**
 * Posts the request's result to the caller's callback on the main thread.
 */
public class ListRequestCallback implements ResultCallback<PayListData> {

    final Context context;
    final ResultCallback<PayListData> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ListRequestCallback(Context context, ResultCallback<PayListData> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PayListData result) {
        handler.post(new ListSuccessRunnable(this, result));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Error code and message are handed unchanged to the runnable, with no default message
        // filled in.
        handler.post(new ListErrorRunnable(this, errorCode, errorMessage));
    }
}
