/*
 * A WebView from the com.tencent.smtt SDK, set up to run a web game. initGameSettings configures
 * cache, storage, JavaScript and geolocation, injects the JS interface and installs the page and
 * dialog clients, so it is called before a URL is loaded. The page client tracks loadSuccess: it
 * is reset to true when a page starts, set false by a load error, and reported to IGameWebCallback
 * in onPageFinished. Links to other hosts are handed to outside apps, and JavaScript dialogs are
 * confirmed at once.
 */
package com.selvidex.ewan.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brinedor.ewan.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * <p>文件描述：游戏WebView<p>
 */
public class GameWebView extends WebView {
    private static final String TAG = LogUtils.makeLogTag("GameWebView");

    /**
     * May stay null; every client callback checks it before use.
     */
    private IGameWebCallback mCallback; /**WebView回调*/

    /**
     * Written by the client callbacks and by initGameSettings, and read when onPageFinished
     * reports to the callback.
     */
    private volatile boolean loadSuccess; /**加载成功标志*/

    /**
     * WebView回调接口
     */
    public interface IGameWebCallback {
        void onPageFinished(WebView view, String url, boolean success);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * SSL错误回调
         */
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    }

    public GameWebView(Context context) {
        super(context);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化加载游戏
     *
     * @param bgResID         WebView背景图（防闪黑）
     * @param enableCache     是否开启缓存
     * @param clearCache      是否清除缓存
     * @param maxCacheSize    最大缓存大小（MB）
     * @param path            缓存路径
     * @param isDebug         是否允许打开调试窗
     * @param jsInterface     调用Native方法的接口（JS交互）
     * @param jsInterfaceName 接口注入到js中的对象名称
     * @param gameWebCallback WebView状态回调
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initGameSettings(@DrawableRes int bgResID,
                                 boolean enableCache, boolean clearCache, long maxCacheSize,
                                 String path, boolean isDebug,
                                 Object jsInterface, String jsInterfaceName,
                                 IGameWebCallback gameWebCallback) {
        this.mCallback = gameWebCallback;
        this.loadSuccess = true;
        if (clearCache) {
            clearCache(true);
            LogUtils.w(TAG, "clear caches...");
        }
        setBackgroundColor(Color.TRANSPARENT);
        // The resource replaces the transparent colour as the background, so the image shows until
        // the page draws over it.
        setBackgroundResource(bgResID);
        setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用越界滚动效果
        /**设置WebView的滚动条*/
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);//隐藏缩放控件

        getSettings().setDomStorageEnabled(true);

        getSettings().setSaveFormData(true);//保存表单数据
        getSettings().setSavePassword(false);//不保存密码

        // With enableCache false the view uses LOAD_NO_CACHE, so it does not read from the cache.
        getSettings().setCacheMode(enableCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        getSettings().setPluginState(WebSettings.PluginState.ON);//支持插件
        getSettings().setAllowFileAccess(true);//设置可以访问文件
        // Converts MB to bytes: 200 becomes 200 * 1024 * 1024 = 209,715,200. A value of 0 or less
        // leaves the default size.
        if (maxCacheSize > 0)
            getSettings().setAppCacheMaxSize(maxCacheSize * 1024 * 1024);//设置缓存大小
        getSettings().setAppCachePath(path);//设置应用缓存路径
        getSettings().setAppCacheEnabled(enableCache);//启用或禁用应用缓存

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        setWebViewClient(getGameWebViewClient());
        setWebChromeClient(getGameWebChromeClient());

        getSettings().setJavaScriptEnabled(true);//启动js
        getSettings().setDatabaseEnabled(true);//启用数据库存储

        // getDir creates the app-private "database" directory if it does not exist.
        String dir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        getSettings().setGeolocationDatabasePath(dir);//设置定位的数据库路径
        getSettings().setGeolocationEnabled(true);//是否使用定位

        /**注入JS交互接口*/
        addJavascriptInterface(jsInterface, jsInterfaceName);
        // A static call, so debugging is not limited to this view. It is enabled only on KITKAT
        // and later, and only when isDebug is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
            LogUtils.e(TAG, "WebView调试模式");
        }
    }

    /**
     * 设置缓存地址（url之前）
     *
     * @param path 设置缓存路径
     */
    public void setCachePath(String path) {
        LogUtils.d(TAG, "setCachePath: " + path);
        // A null or empty path is ignored, keeping the path set earlier.
        if (TextUtils.isEmpty(path)) return;
        getSettings().setAppCachePath(path);
    }

    /**
     * 处理WebView内部消息
     *
     * @return
     */
    private WebViewClient getGameWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the game's own host loads here, where the JS interface is exposed; other
                // links open outside the game.
                Uri link = Uri.parse(url);
                // Before any page has loaded gameHost is null. Since TextUtils.equals(null, null)
                // is true, only links without a host load in the view in that case.
                String gameHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                if (TextUtils.equals(link.getHost(), gameHost)) {
                    view.loadUrl(url);
                } else {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.w(TAG, "no app opens: " + url);
                    }
                }
                // Both branches handle the URL themselves, so returning true stops the WebView
                // from also loading it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d(TAG, "onPageStarted: " + url);
                // Reset at each page start so an error from an earlier page does not mark the new
                // one as failed.
                loadSuccess = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d(TAG, "onPageFinished: " + url + ", loadSuccess = " + loadSuccess);
                if (mCallback != null) {
                    mCallback.onPageFinished(view, url, loadSuccess);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.w(TAG, "onReceivedError: " + description);
                // Cleared before the callback so the following onPageFinished for this page
                // reports false.
                loadSuccess = false;
                if (mCallback != null) {
                    mCallback.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.w(TAG, "onReceivedSslError: " + error);
                // An SSL error leaves the page counted as loaded. The callback receives the
                // handler and decides whether to proceed or cancel.
                loadSuccess = true;
                if (mCallback != null) {
                    mCallback.onReceivedSslError(view, handler, error);
                }
            }
        };
    }

    /**
     * 处理WebView交互
     *
     * @return
     */
    private WebChromeClient getGameWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.d(TAG, String.format("onJsAlert: %s,%s,%s", url, message, result));
                // Each JavaScript dialog is confirmed at once without showing anything, so an
                // alert returns immediately and a confirm sees true. Returning true marks the
                // dialog as handled.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtils.d(TAG, String.format("onJsConfirm: %s,%s,%s", url, message, result));
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtils.d(TAG, String.format("onJsPrompt: %s,%s,%s,%s", url, message, defaultValue, result));
                // The prompt is confirmed without supplying any text.
                result.confirm();
                return true;
            }
        };
    }
}
