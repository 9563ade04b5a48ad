/*
 * Builds an InfoRequestCallback around the caller's callback and reports an error through it at
 * once, choosing the code from the current network state.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.supersdk.session.InfoRequestCallback;
import cn.mibetia.supersdk.util.AppContext;

/**
 * SDK 服务端接口。服务端不在本项目中，其地址在加固层里，所以请求以错误码结束（无消息，由
 * ErrorMessages 给出默认提示）。
 */
public class ApiClient {

    public static void checkFcmHeartbeat(Context context, ResultCallback<FcmResponse> callback) {
        InfoRequestCallback request = new InfoRequestCallback(context, callback);
        // Connected gives SERVER_UNAVAILABLE (-2), offline gives NETWORK_UNAVAILABLE (-1); the
        // message is null.
        request.onError(AppContext.isNetworkAvailable(context)
                ? ErrorMessages.SERVER_UNAVAILABLE : ErrorMessages.NETWORK_UNAVAILABLE, null);
    }
}
