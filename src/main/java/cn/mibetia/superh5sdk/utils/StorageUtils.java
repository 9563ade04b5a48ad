/*
 * Chooses a directory for disk data: the external storage root when it is mounted, otherwise the
 * app's internal cache directory.
 */
package cn.mibetia.superh5sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储空间帮助类
 */
public class StorageUtils {
    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 外部存储可用时返回外部存储根目录，否则返回应用缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        // The fallback is app-private, so callers get a different location depending on the mount
        // state at call time.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory()
            : context.getCacheDir();
    }
}
