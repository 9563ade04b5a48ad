/*
 * Closes any number of closeables in one call, skipping null entries and a null array.
 */
package cn.mibetia.superh5sdk.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO工具类
 */
public final class IoUtils {

    /**
     * 关闭IO：逐个关闭非空的流
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // A failed close is only printed and the loop goes on, so later closeables are
                    // still closed.
                    e.printStackTrace();
                }
            }
        }
    }
}
