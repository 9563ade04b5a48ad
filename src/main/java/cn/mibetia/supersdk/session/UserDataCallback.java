/*
 * Adapts another ResultCallback to ResultCallback<UserData> and keeps it in a final field.
 * onSuccess goes through handleUserData with selector 811, and onError goes out directly with 812.
 * Both pass this wrapper first in the array to JniLib1563348746.cV.
 */
package cn.mibetia.supersdk.session;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.UserData;

import com.bangcle.andJni.JniLib1563348746;

final class UserDataCallback implements ResultCallback<UserData> {

    final ResultCallback callback;

    UserDataCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserData result) {
        handleUserData(result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JniLib1563348746.cV(new Object[]{this, errorCode, errorMessage, 812});
    }

    public void handleUserData(UserData result) {
        JniLib1563348746.cV(new Object[]{this, result, 811});
    }

}
