/*
 * Maps the SDK's negative error codes to default user-facing messages.
 */
package cn.mibetia.supersdk.error;

import android.content.Context;

/**
 * 错误码对应的默认提示
 */
public class ErrorMessages {

    public static final int NETWORK_UNAVAILABLE = -1;
    public static final int SERVER_UNAVAILABLE = -2;

    public static String getErrorMessage(Context context, int code) {
        switch (code) {
            case NETWORK_UNAVAILABLE:
                return "网络不可用，请检查网络设置";
            case SERVER_UNAVAILABLE:
                return "服务器连接失败，请稍后重试";
            default:
                // Any other code is echoed back, e.g. 5 gives 未知错误(5).
                return "未知错误(" + code + ")";
        }
    }
}
