/*
 * Two initialize overloads plus private notify helpers. Each passes its arguments and a trailing
 * selector from 937 to 940 to JniLib1576928520.cV. Results reach the caller only through the
 * ResultCallback, typed InitResult or InitData depending on the overload.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.InitResult;

import com.bangcle.andJni.JniLib1576928520;

public class InitApi {

    public static void initialize(Context context, ResultCallback<InitResult> callback) {
        JniLib1576928520.cV(new Object[]{context, callback, 937});
    }



    public static void initialize(Context context, boolean isInitOriginal, ResultCallback<InitData> callback) {
        // isInitOriginal is boxed into the array between context and callback, with selector 938
        // last.
        JniLib1576928520.cV(new Object[]{context, isInitOriginal, callback, 938});
    }

    private static void notifyError(ResultCallback callback, int errorCode, String errorMessage) {
        JniLib1576928520.cV(new Object[]{callback, errorCode, errorMessage, 939});
    }

    private static <T> void notifySuccess(ResultCallback<T> callback, T result) {
        JniLib1576928520.cV(new Object[]{callback, result, 940});
    }

}
