/*
 * Keeps one static application context set by init, and checks whether an active connected network
 * exists.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * SDK 的应用上下文与网络状态
 */
public class AppContext {

    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context, not the activity passed in, keeps the static field from
        // holding an activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that isn't connected, also gives false.
        return info != null && info.isConnected();
    }
}
