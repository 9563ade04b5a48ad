/*
 * Static entry points for account queries, event reporting, channel lists, log upload and local
 * configuration. None of them holds logic in Java. Each packs its arguments into one Object array,
 * adds a fixed integer from 756 to 764, and passes the array to a JniLib1576928520 call. The void
 * methods return nothing directly; their outcome reaches the caller only through the
 * ResultCallback they are given.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.bean.ChannelListResult;
import cn.mibetia.supersdk.bean.ConfigInfo;

import com.bangcle.andJni.JniLib1576928520;

public class ConfigApi {

    public static void queryAccount(Context context, String sdkUrl, String sdkKey, String userName, ResultCallback<AccountInfo> callback) {
        // Arguments go into the array in parameter order, and the selector 756 goes last; the two
        // private notify helpers below follow the same layout.
        JniLib1576928520.cV(new Object[]{context, sdkUrl, sdkKey, userName, callback, 756});
    }

    public static void reportEvent(Context context, String sdkUrl, String sdkKey, String eventType, String eventValue, ResultCallback<Void> callback) {
        JniLib1576928520.cV(new Object[]{context, sdkUrl, sdkKey, eventType, eventValue, callback, 757});
    }

    private static void notifyError(ResultCallback callback, int errorCode, String errorMessage) {
        JniLib1576928520.cV(new Object[]{callback, errorCode, errorMessage, 758});
    }

    private static <T> void notifySuccess(ResultCallback<T> callback, T result) {
        JniLib1576928520.cV(new Object[]{callback, result, 759});
    }


    public static void fetchChannelList(Context context, String sdkUrl, String sdkKey, String userName, int type, ResultCallback<ChannelListResult> callback) {
        // The int type is boxed into the array between userName and callback, so the element order
        // differs from queryAccount's by one slot.
        JniLib1576928520.cV(new Object[]{context, sdkUrl, sdkKey, userName, type, callback, 760});
    }

    public static void queryAccountInfo(Context context, String sdkUrl, String sdkKey, String userName, ResultCallback<AccountInfo> callback) {
        JniLib1576928520.cV(new Object[]{context, sdkUrl, sdkKey, userName, callback, 761});
    }

    public static void uploadLog(Context context, String sdkUrl, String sdkKey, String userName, ResultCallback<Void> callback) {
        JniLib1576928520.cV(new Object[]{context, sdkUrl, sdkKey, userName, callback, 762});
    }

    public static ConfigInfo getLocalConfig() {
        // The Object that JniLib1576928520.cL returns is cast to ConfigInfo, so a value of any
        // other type throws ClassCastException here.
        return (ConfigInfo) JniLib1576928520.cL(new Object[]{763});
    }

    public static boolean isEnabled(Context context) {
        // The boolean comes straight from JniLib1576928520.cZ, with the Context first in the array
        // and 764 last.
        return JniLib1576928520.cZ(new Object[]{context, 764});
    }

}
