/*
 * Hosts the H5 game in a GameWebView. Settings are parsed from GameUtils.getConfigs into
 * InitParams, an optional health splash is shown, and then the SuperH5SDK is initialised and the
 * game URL is loaded, taken from the SDK when it supplies one and from the configs otherwise.
 * Activity lifecycle calls, new intents and results are passed on to the SDK singleton. Back
 * presses go through the SDK's exit flow. A failing page URL is reloaded once, and SSL errors
 * cancel the load.
 */
package com.brinedor.ewan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.mibetia.superh5sdk.open.InitListener;
import cn.mibetia.superh5sdk.open.SuperH5SDK;
import cn.mibetia.superh5sdk.open.SuperH5WebViewCallback;
import cn.mibetia.supersdk.channel.internal.LogUtil;
import cn.mibetia.supersdk.channel.internal.StringUtil;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperLogoutListener;

import com.selvidex.ewan.R;
import com.selvidex.ewan.ui.BaseActivity;
import com.selvidex.ewan.ui.GameWebView;
import com.brinedor.ewan.utils.AndroidBug5497Workaround;
import com.brinedor.ewan.utils.AnimationUtils;
import com.brinedor.ewan.utils.Callback;
import com.brinedor.ewan.utils.GameUtils;
import com.brinedor.ewan.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

public class EwanGameActivity extends BaseActivity implements View.OnClickListener, GameWebView.IGameWebCallback {

    private final static String TAG = "SuperH5";
    /**
     * Filled in initData; onInitSuccess later overwrites gameUrl with the resolved URL.
     */
    private InitParams mConfigs;
    private View mHealthView;
    private GameWebView mWebView;
    /**
     * Last URL reloaded after a load error, kept so the same URL is not reloaded over and over.
     */
    private String mFailingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_normal);
        LogUtils.d(TAG, "GameVer: " + BuildConfig.VERSION_CODE);
        //使用SOFT_INPUT_ADJUST_PAN模式时，点击软键盘输入框被挡住，软键盘下收缩或隐藏键盘时，页面无法回到原地，解决方案
        AndroidBug5497Workaround.assistActivity(this);
        // The order matters: initViews reads mConfigs for its cache settings, and initEvents uses
        // mHealthView and mWebView, which initViews looks up.
        initData();
        initViews();
        initEvents();
    }

    private void initData() {
        mConfigs = new InitParams(GameUtils.getConfigs(this));
    }

    private void initEvents() {
        // The SDK hears about onCreate before it is initialised. Initialisation starts only after
        // the splash ends, or at once when there is no splash drawable (id 0) or the duration is
        // 0.
        SuperH5SDK.getInstance().onCreate(this);
        long duration = GameUtils.getHealthSplashDuration(this);
        if (GameUtils.getHealthDrawableId(this) == 0 || duration == 0) {
            hideView(mHealthView, true);
            initInternal();
        } else {
            AnimationUtils.showHealthSplash(this, mHealthView, duration, new Callback<Void>() {
                @Override
                public void callback(Void data) {
                    hideView(mHealthView, true);
                    initInternal();
                }
            });
        }
    }

    private void initInternal() {
        initSDK();
    }

    private void initSDK() {
        // Credentials come from the parsed configs; any key missing from the list is sent with its
        // default from InitParams.
        InitInfo initInfo = new InitInfo();
        initInfo.setAppId(mConfigs.getAppId());
        initInfo.setSignKey(mConfigs.getSignKey());
        initInfo.setPacketId(mConfigs.getPacketId());
        // The loading view stays up until one of the listener callbacks hides it.
        showLoading(getString(R.string.app_init_loading));
        // The retry button in the failure dialog also calls this method, so it can run more than
        // once for one activity.
        SuperH5SDK.getInstance().initSDK(this, initInfo, new InitListener() {
            @Override
            public void onSuccess(cn.mibetia.superh5sdk.open.InitInfo initInfo) {
                hideLoading();
                onInitSuccess(initInfo);
            }

            @Override
            public void onFail(String desc) {
                hideLoading();
                showInitFailDialog(desc);
            }
        }, new SuperH5WebViewCallback() {
            @Override
            public void onLoadUrl(final String url) {
                //加载url
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }
        });
    }

    private void onInitSuccess(cn.mibetia.superh5sdk.open.InitInfo initInfo) {
        // From here on, log output follows the SDK's setting instead of the unconditional enable
        // in GameApplication.
        LogUtils.enableLog(LogUtil.isLogEnable());
        mWebView.setCachePath(GameUtils.getDiskCacheDir(getAct()));
        // A non-empty URL from the SDK replaces GameUrl from the configs. Otherwise the configured
        // value is kept, and either way it is passed through GameUtils.getGameUrl.
        if (initInfo != null && !StringUtil.isEmpty(initInfo.getUrl())) {
            mConfigs.setGameUrl(initInfo.getUrl());
        }
        String url = GameUtils.getGameUrl(this, mConfigs.getGameUrl());
        mConfigs.setGameUrl(url);
        // An empty resolved URL is treated like an init failure and brings up the same retry or
        // exit dialog.
        if (TextUtils.isEmpty(url)) {
            showInitFailDialog(getString(R.string.app_init_failed));
        } else {
            hideNavigationBar();
            mWebView.loadUrl(url);
        }
    }

    private void showInitFailDialog(final String msg) {
        // Building the dialog inside runOnUiThread lets the SDK failure callback and onInitSuccess
        // both show it from whatever thread they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getAct());
                // The dialog cannot be cancelled, so the user must pick retry, which runs initSDK
                // again, or exit.
                builder.setTitle("提示").setCancelable(false)
                        .setMessage("初始化失败:" + msg)
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                initSDK();
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                exit();
                            }
                        }).create().show();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    private void initViews() {
        initHealthView();
        initWebView();
    }

    private void initHealthView() {
        mHealthView = findViewById(R.id.ewan_game_health_view);
        int resId = GameUtils.getHealthDrawableId(this);
        // A drawable id of 0 means there is no splash image; initEvents uses the same check to
        // skip the splash.
        if (resId != 0) {
            mHealthView.setBackgroundResource(resId);
            showView(mHealthView);
        } else {
            hideView(mHealthView, true);
        }
    }

    private void initWebView() {
        mWebView = (GameWebView) findViewById(R.id.ewan_game_webview);
        // The cache flags and size come from InitParams. The SDK's JS bridge client and the name
        // "H5SdkListener" are passed along, and this activity receives the page callbacks as the
        // IGameWebCallback.
        mWebView.initGameSettings(GameUtils.getWebViewBgDrawableId(this), mConfigs.isEnableCache(), mConfigs.isClearCache(),
                mConfigs.getMaxCacheSize(), GameUtils.getDiskCacheDir(this),
                GameUtils.enableDebug(this),
                SuperH5SDK.getInstance().getJS2AndroidClient(),
                "H5SdkListener", this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the activity by itself; only the SDK's
        // exit flow below can end the game.
        showExitDialog();
    }

    private void showExitDialog() {
        // The SDK picks the path: onGamePopExitDialog asks the game to confirm with its own
        // dialog, and onGameExit means leave right away. Both paths call exitGame before exit.
        SuperH5SDK.getInstance().showExitDialog(new SuperLogoutListener() {

            @Override
            public void onGamePopExitDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getAct());
                builder.setTitle("提示").setCancelable(false)
                        .setMessage("您确定要退出游戏吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                SuperH5SDK.getInstance().exitGame();
                                exit();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

            @Override
            public void onGameExit() {
                SuperH5SDK.getInstance().exitGame();
                exit();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperH5SDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperH5SDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed on every resume, while onStop pauses it only when the whole app
        // has gone to the background.
        if (mWebView != null) {
            mWebView.onResume();
        }
        setShowKeyboardEnable(true);
        SuperH5SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperH5SDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This activity can stop while another activity of the app is in front; the web view is
        // paused only when GameUtils reports the app as backgrounded.
        boolean runningInBackground = GameUtils.isRunningInBackground();
        LogUtils.d(TAG, "onStop runningInBackground: " + runningInBackground);
        if (runningInBackground) {
            //只有当所有的activity onStop完后才识别应用切入后台,执行onPause()
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        SuperH5SDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is torn down before the web view is destroyed.
        SuperH5SDK.getInstance().onDestroy(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperH5SDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperH5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageFinished(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.w(TAG, String.format("onReceivedError: errorCode:%d, description:%s, failingUrl:%s", errorCode, description, failingUrl));
        if (StringUtil.isEmpty(failingUrl)) {
            return;
        }
        // Each distinct URL gets one retry. For example, A fails, so A is reloaded and stored; A
        // fails again and is not reloaded. mFailingUrl is only replaced and never cleared, so A
        // gets another retry only after some other URL has failed.
        if (!failingUrl.equals(mFailingUrl)) {
            Log.w(TAG, String.format("onReceivedError: 链接失败,重试: %s", failingUrl));
            mFailingUrl = failingUrl;
            mWebView.loadUrl(failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.w(TAG, "onReceivedSslError: " + error);
        // Cancelling aborts the load that hit the certificate error instead of going on with it.
        handler.cancel();
    }

    private Activity getAct() {
        // The anonymous listeners call this to reach the activity, because this inside them refers
        // to the listener.
        return EwanGameActivity.this;
    }

}
