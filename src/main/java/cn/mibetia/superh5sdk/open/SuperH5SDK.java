package cn.mibetia.superh5sdk.open;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.supersdk.channel.SuperThirdSdk;
import cn.mibetia.supersdk.channel.internal.StringUtil;
import cn.mibetia.supersdk.channel.open.SuperSdkUtil;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.util.AppContext;

/**
 * H5 SDK 入口：初始化、生命周期、退出，以及页面调用的 JS 接口
 */
public class SuperH5SDK {

    /**
     * Eager singleton. Its activity and WebView callback are shared by every caller and by the JS
     * client.
     */
    private static final SuperH5SDK INSTANCE = new SuperH5SDK();

    private Activity activity;
    private SuperH5WebViewCallback webViewCallback;
    /**
     * Built with this instance, so page calls see the activity and callback that are current at
     * call time.
     */
    private final JS2AndroidClient js2AndroidClient = new JS2AndroidClient(this);

    public static SuperH5SDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        // AppContext keeps the application context, not this activity.
        AppContext.init(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Clears only when the destroyed activity is the one held. This way a newer activity's
        // onCreate is not undone by an older activity's onDestroy.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Fails with a reason when AppId, SignKey or PacketId is empty; otherwise succeeds with an
     * InitInfo whose url is empty, so the game's configured GameUrl stands.
     */
    public void initSDK(Activity activity, cn.mibetia.supersdk.open.InitInfo info, InitListener listener,
                        SuperH5WebViewCallback callback) {
        this.activity = activity;
        this.webViewCallback = callback;
        // Stored before the checks, so even a failed init leaves this info in SuperThirdSdk. The
        // checks run in order, so when several fields are empty only AppId is reported.
        SuperThirdSdk.getInstance().setInitInfo(info);
        if (StringUtil.isEmpty(info.getAppId())) {
            listener.onFail("AppId为空");
        } else if (StringUtil.isEmpty(info.getSignKey())) {
            listener.onFail("SignKey为空");
        } else if (StringUtil.isEmpty(info.getPacketId())) {
            listener.onFail("PacketId为空");
        } else {
            InitInfo result = new InitInfo();
            result.setUrl("");
            listener.onSuccess(result);
        }
    }

    /**
     * The test channel has no exit dialog of its own, so the game shows its confirm dialog.
     */
    public void showExitDialog(SuperLogoutListener listener) {
        listener.onGamePopExitDialog();
    }

    /** 结束 SDK 会话：清除登录与初始化参数 */
    public void exitGame() {
        // After this, unionLogin hands back null until a new login is set.
        SuperSdkUtil.setLogin(activity, null);
        SuperThirdSdk.getInstance().setInitInfo(null);
    }

    /** 页面以 H5SdkListener 调用的对象 */
    public Object getJS2AndroidClient() {
        return js2AndroidClient;
    }

    Activity getActivity() {
        return activity;
    }

    /** 让游戏 WebView 执行页面的回调函数 */
    void callPage(String callback, String json) {
        // Before initSDK sets a callback, page results are dropped without notice.
        if (webViewCallback != null) {
            // For example, callback "onLogin" with {"code":2} loads
            // javascript:onLogin({"code":2}). The JSON is read as an object literal by the page
            // script.
            webViewCallback.onLoadUrl("javascript:" + callback + "(" + json + ")");
        }
    }
}
