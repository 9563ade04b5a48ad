/*
 * Reports fixed SDK version numbers, both 1, and keeps the current login in one static field that
 * setLogin writes and unionLogin reads.
 */
package cn.mibetia.supersdk.channel.open;

import android.content.Context;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * SDK 版本与当前登录
 */
public class SuperSdkUtil {

    private static final int SUPER_SDK_VERSION_CODE = 1;
    private static final int SUPER_SDK_MIN_VERSION = 1;

    /**
     * Null until setLogin; SuperH5SDK.exitGame sets it back to null.
     */
    private static SuperLogin sLogin;

    public static int getSuperSdkVersionCode() {
        return SUPER_SDK_VERSION_CODE;
    }

    public static int getSuperSdkMinVersion() {
        return SUPER_SDK_MIN_VERSION;
    }

    public static void setLogin(Context context, SuperLogin login) {
        sLogin = login;
    }

    /**
     * Hands the SDK's current login back to the listener.
     */
    public static void unionLogin(Context context, SuperLogin login, SuperUnionLoginListener listener) {
        // Always reports success with the stored login, which may be null; onFail is never called
        // here.
        listener.onSuccess(sLogin);
    }
}
