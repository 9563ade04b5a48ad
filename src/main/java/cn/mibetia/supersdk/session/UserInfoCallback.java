/*
 * Adapts another ResultCallback to ResultCallback<UserInfo> and keeps it in a final field.
 * onSuccess goes through handleUserInfo with selector 813, and onError goes out directly with 814.
 * Both pass this wrapper first in the array to JniLib1563348746.cV.
 */
package cn.mibetia.supersdk.session;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.UserInfo;

import com.bangcle.andJni.JniLib1563348746;

final class UserInfoCallback implements ResultCallback<UserInfo> {

    final ResultCallback callback;

    UserInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo result) {
        handleUserInfo(result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JniLib1563348746.cV(new Object[]{this, errorCode, errorMessage, 814});
    }

    public void handleUserInfo(UserInfo result) {
        JniLib1563348746.cV(new Object[]{this, result, 813});
    }

}
