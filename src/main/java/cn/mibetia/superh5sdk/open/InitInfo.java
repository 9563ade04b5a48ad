/*
 * Mutable result of H5 SDK init, holding a single URL string.
 */
package cn.mibetia.superh5sdk.open;

/**
 * H5 SDK 初始化结果
 */
public class InitInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
