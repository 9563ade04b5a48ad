/*
 * Reads typed values from the application's manifest meta-data. Each lookup fetches the meta-data
 * bundle afresh and falls back to the caller's default when the bundle or key is absent.
 */
package com.brinedor.ewan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class ManifestInfo {

    public static boolean getMetaBoolean(Context context, String key, boolean defValue) {
        Bundle metaData = getMetaData(context);
        // A missing key, or a value of another type, gives defValue from Bundle.getBoolean.
        return metaData == null ? defValue : metaData.getBoolean(key, defValue);
    }

    public static int getMetaInt(Context context, String key, int defValue) {
        Bundle metaData = getMetaData(context);
        // Same fallback: a missing or non-int entry gives defValue.
        return metaData == null ? defValue : metaData.getInt(key, defValue);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the application declares no meta-data, which the getters treat like a
            // failed lookup.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Only possible if this package isn't found; treated as having no meta-data.
            return null;
        }
    }
}
