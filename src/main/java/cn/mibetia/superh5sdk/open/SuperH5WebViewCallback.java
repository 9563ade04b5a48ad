package cn.mibetia.superh5sdk.open;

/**
 * SDK 让游戏 WebView 加载的链接（如 javascript: 回调）
 */
public interface SuperH5WebViewCallback {

    /**
     * Each call carries one complete javascript: URL built by callPage.
     */
    void onLoadUrl(String url);
}
