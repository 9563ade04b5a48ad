/*
 * Login-side calls: data collection, login and the private notify helpers. Each packs its
 * arguments with a trailing selector from 999 to 1002 into one Object array for
 * JniLib1576928520.cV. The CollectResult or UserData reaches the caller only through the supplied
 * ResultCallback.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.SuperLogin;

import com.bangcle.andJni.JniLib1576928520;

public class LoginApi {

    public static void collect(Context context, CollectInfo collectInfo, boolean isInit, ResultCallback<CollectResult> callback) {
        // isInit is boxed into the array after collectInfo; callback sits just before the selector
        // 999.
        JniLib1576928520.cV(new Object[]{context, collectInfo, isInit, callback, 999});
    }



    public static void login(Context context, SuperLogin superInfo, ResultCallback<UserData> callback) {
        JniLib1576928520.cV(new Object[]{context, superInfo, callback, 1000});
    }

    private static void notifyError(ResultCallback callback, int errorCode, String errorMessage) {
        JniLib1576928520.cV(new Object[]{callback, errorCode, errorMessage, 1001});
    }

    private static <T> void notifySuccess(ResultCallback<T> callback, T data) {
        JniLib1576928520.cV(new Object[]{callback, data, 1002});
    }

}
