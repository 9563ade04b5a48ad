/*
 * Exposes login, switch-account and pay to the page's JavaScript and forwards each to the
 * SuperThirdSdk singleton, using the activity held by SuperH5SDK. The page passes the name of one
 * of its functions as the callback argument. Every listener outcome is turned into a JSON string
 * by result and passed, with that name, to SuperH5SDK.callPage. callPage loads it into the game
 * WebView only when initSDK was given a WebView callback. These methods return nothing, so the
 * page learns each outcome only through that later call.
 */
package cn.mibetia.superh5sdk.open;

import android.webkit.JavascriptInterface;

import cn.mibetia.supersdk.channel.SuperThirdSdk;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPayListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面通过 H5SdkListener 调用的接口；结果以 javascript:callback(json) 交给页面。
 * code: 0 成功，1 失败（msg），2 取消。
 */
public class JS2AndroidClient {

    private final SuperH5SDK sdk;

    JS2AndroidClient(SuperH5SDK sdk) {
        this.sdk = sdk;
    }

    @JavascriptInterface
    public void login(String callback) {
        // Type 0 opens login; a new PageLoginListener per call keeps this call's callback name, so
        // concurrent pages' names don't mix.
        SuperThirdSdk.getInstance().login(sdk.getActivity(), 0, new PageLoginListener(callback));
    }

    @JavascriptInterface
    public void switchAccount(String callback) {
        // Type 1 switches account; success reaches the page as the same JSON shape as a login.
        SuperThirdSdk.getInstance().login(sdk.getActivity(), 1, new PageLoginListener(callback));
    }

    @JavascriptInterface
    public void pay(String url, String param, String method, String callbackUrl, String orderNo, final String callback) {
        // The final callback is captured by the anonymous listener; completion sends {"code":0}
        // with no msg key.
        SuperThirdSdk.getInstance().pay(sdk.getActivity(), url, param, method, callbackUrl, orderNo, new SuperPayListener() {
            @Override
            public void onComplete() {
                sdk.callPage(callback, result(0, null).toString());
            }

            @Override
            public void onFail(String msg) {
                sdk.callPage(callback, result(1, msg).toString());
            }
        });
    }

    /**
     * Example: result(1, "timeout") gives {"code":1,"msg":"timeout"}; for callback cb the WebView
     * loads javascript:cb({"code":1,"msg":"timeout"}).
     */
    private static JSONObject result(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null msg leaves the key out entirely, which is why success and cancel JSON carry
            // only code.
            if (msg != null) {
                json.put("msg", msg);
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked so callers need no handler.
            throw new IllegalStateException(e);
        }
        return json;
    }

    private class PageLoginListener implements SuperLoginListener {

        private final String callback;

        PageLoginListener(String callback) {
            this.callback = callback;
        }

        @Override
        public void onLoginSuccess(SuperLogin login) {
            // Success JSON starts from code 0 and adds userId, userName, token and areaId.
            JSONObject json = result(0, null);
            try {
                json.put("userId", login.getUserId());
                json.put("userName", login.getUserName());
                json.put("token", login.getToken());
                json.put("areaId", login.getAreaId());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            sdk.callPage(callback, json.toString());
        }

        @Override
        public void onSwitchAccountSuccess(SuperLogin login) {
            // Delegating makes switch-account success indistinguishable from login success on the
            // page.
            onLoginSuccess(login);
        }

        @Override
        public void onLoginFail(String msg) {
            sdk.callPage(callback, result(1, msg).toString());
        }

        @Override
        public void onLoginCancel() {
            sdk.callPage(callback, result(2, null).toString());
        }
    }
}
