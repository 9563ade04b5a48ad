package cn.mibetia.superh5sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {
    
    public static void showToast(Context context, String message) {
    	showLongToast((Activity) context, message);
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
