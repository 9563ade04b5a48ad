/*
 * Shows Toast messages on the main thread. Activity methods go through displayToast, which skips
 * null or finishing activities and posts through runOnUiThread. Other Context types are posted to
 * a Handler on the main Looper. showToast(Context, String) always uses the long duration.
 */
package cn.mibetia.superh5sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {
    
    public static void showToast(final Context context, final String message) {
    	// A null context casts without error, and displayToast then returns without showing
    	// anything.
    	if (context == null || context instanceof Activity) {
    		showLongToast((Activity) context, message);
    		return;
    	}
    	//非Activity的Context同样在主线程中显示
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
    		@Override
    		public void run() {
    			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    		}
    	});
    }
    
    public static void showLongToast(Activity activity, String message) {
        displayToast(activity, message, true);
    }
    
    public static void showShortToast(Activity activity, String message) {
        displayToast(activity, message, false);
    }
    
    public static void showToast(Activity activity, String message, boolean isShowLong) {
        displayToast(activity, message, isShowLong);
    }
    
    private static void displayToast(final Activity activity, final String message, final boolean isShowLong) {
        // A null or finishing activity is ignored silently, so callers get no sign that the
        // message was dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //统一在主线程中显示Toast
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, isShowLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
