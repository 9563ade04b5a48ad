package com.brinedor.ewan.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 齐刘海屏判断
 */
public class NotchUtil {

    /**
     * True when the window reports a display cutout; before API 28, or before the window is
     * attached, there is none to read and this is false.
     */
    public static boolean isNotchScreen(Activity activity) {
        // Display cutouts exist only from API 28 (P).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
