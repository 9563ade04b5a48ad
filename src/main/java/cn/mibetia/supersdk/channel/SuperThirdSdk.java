/*
 * Keeps one shared instance holding the current init parameters plus the most recent login and pay
 * listeners. login and pay each store their listener first, then start a screen for a result, so
 * the listener stays reachable through getLoginListener and getPayListener after the screen
 * returns. A new call replaces the earlier listener, so only the latest caller is reachable.
 * SuperH5SDK sets and clears the init parameters.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.supersdk.channel.internal.LoadResources;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPayListener;

/**
 * 测试渠道：保存初始化参数与回调，打开登录、支付界面
 */
public class SuperThirdSdk {

    /**
     * Created eagerly at class load, so every getInstance call returns this same object.
     */
    private static final SuperThirdSdk INSTANCE = new SuperThirdSdk();

    private InitInfo initInfo;
    private SuperLoginListener loginListener;
    private SuperPayListener payListener;

    public static SuperThirdSdk getInstance() {
        return INSTANCE;
    }

    public InitInfo getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(InitInfo initInfo) {
        this.initInfo = initInfo;
    }

    /** 渠道号，即初始化参数中的 PacketId */
    public String getThirdPartnerId() {
        // Precondition: setInitInfo ran with non-null info; after SuperH5SDK.exitGame clears it,
        // this throws NullPointerException.
        return initInfo.getPacketId();
    }

    public SuperLoginListener getLoginListener() {
        return loginListener;
    }

    public SuperPayListener getPayListener() {
        return payListener;
    }

    /**
     * @param loginType 0 登录，其它为切换账号
     */
    public void login(Activity activity, int loginType, SuperLoginListener listener) {
        // Stored before the screen starts, replacing any listener from an earlier login call.
        this.loginListener = listener;
        LoadResources.init(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // SuperH5SDK's JS bridge passes 0 for login and 1 for switching account.
        intent.putExtra(LoginActivity.LOGIN_TYPE_TAG, loginType);
        activity.startActivityForResult(intent, LoginActivity.REQUEST_CODE_LOGIN);
    }

    public void pay(Activity activity, String url, String param, String method, String callbackUrl, String orderNo,
                    SuperPayListener listener) {
        // Same pattern as login: the listener is kept before the pay screen starts.
        this.payListener = listener;
        Intent intent = new Intent(activity, AliPayActivity.class);
        intent.putExtra(AliPayActivity.url_key, url);
        intent.putExtra(AliPayActivity.param_key, param);
        intent.putExtra(AliPayActivity.method_key, method);
        intent.putExtra(AliPayActivity.callback_key, callbackUrl);
        intent.putExtra(AliPayActivity.orderno_key, orderNo);
        // All five request strings travel as intent extras; the result returns under
        // REQUEST_CODE_PAY.
        activity.startActivityForResult(intent, AliPayActivity.REQUEST_CODE_PAY);
    }
}
