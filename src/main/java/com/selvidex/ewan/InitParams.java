/*
 * Builds an app configuration from a list of "key=value" strings. Every field first gets a
 * default, then each recognised entry in the list overwrites its field. The result is read back
 * through getters or changed through setters. The fields hold the app and channel identifiers, a
 * signing key, the game address and three cache settings.
 */
package com.selvidex.ewan;

import android.util.Log;

import cn.mibetia.supersdk.channel.internal.StringUtil;

import java.util.List;

/**
 * <p>文件描述：默认配置<p>
 */
public class InitParams {

    /**
     * 初始化默认配置
     *
     * @param params 配置参数-key,value对
     */
    public InitParams(List<String> params) {
        // Defaults are set first so the fields hold non-null values even when the list is null,
        // empty or has no recognised keys. The packetId check at the end of the constructor
        // depends on this.
        setDefault();

        if (params == null || params.isEmpty()) {
            return;
        }

        for (String item : params) {
            if (StringUtil.isEmpty(item)) {
                continue;
            }
            // Only the ends of the whole entry are trimmed, so "AppId = x" yields the key "AppId "
            // with a trailing space, which matches nothing and is skipped.
            item = item.trim();
            if (!item.contains("=")) {
                continue;
            }
            // The limit of 2 splits only at the first "=", so "GameUrl=a=1" keeps "a=1" as the
            // value, and "AppId=" gives an empty value.
            String key = item.split("=", 2)[0];
            String value = item.split("=", 2)[1];

            // Keys match case-sensitively and unknown keys are ignored. A later duplicate key
            // overwrites an earlier one.
            if (key.equals("AppId")) {
                this.appId = value;
            } else if (key.equals("SignKey")) {
                this.signKey = value;
            } else if (key.equals("PacketId")) {
                this.packetId = value;
            } else if (key.equals("GameUrl")) {
                this.gameUrl = value;
            } else if (key.equals("EnableCache")) {
                // Only the exact text "1" turns the flag on, so "EnableCache=true" sets it to
                // false.
                this.enableCache = value.equals("1");
            } else if (key.equals("MaxCacheSize")) {
                // A value that is not a decimal long, such as "10MB", throws NumberFormatException
                // out of the constructor.
                this.maxCacheSize = Long.parseLong(value);
            } else if (key.equals("ClearCache")) {
                this.clearCache = value.equals("1");
            }

        }

        // Only for this one channel value is the whole configuration, signing key included,
        // written to the debug log.
        if (packetId.equals("10000")) {
            Log.d("cw_demo", toString());
        }
    }

    /**
     * 设置默认配置
     */
    private void setDefault() {
        appId = "";
        signKey = "";
        packetId = "";
        gameUrl = "";
        // With these defaults, a list without the cache keys leaves caching on and clearing off.
        enableCache = true;
        maxCacheSize = 0L;
        clearCache = false;
    }

    /**
     * appId
     */
    private String appId;

    /**
     * 签名key
     */
    private String signKey;

    /**
     * 渠道号
     */
    private String packetId;

    /**
     * 游戏地址
     */
    private String gameUrl;

    /**
     * 是否开启缓存
     */
    private boolean enableCache;

    /**
     * 构建游戏MaxCacheSize大小
     */
    private long maxCacheSize;


    /**
     * 保存的东西是否清理一下
     */
    private boolean clearCache;

    /*
     * 获取appId
     *
     * @return
     */
    public String getAppId() {
        return appId;
    }

    /*
     * 设置appId
     *
     * @param appId 游戏ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取签名key
     *
     * @return
     */
    public String getSignKey() {
        return signKey;
    }

    /**
     * 设置签名key
     *
     * @param signKey 签名密钥
     */
    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public String getPacketId() {
        return packetId;
    }

    /**
     * 设置渠道号
     *
     * @param packetId 渠道id
     */
    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /**
     * 获取游戏地址
     *
     * @return
     */
    public String getGameUrl() {
        return gameUrl;
    }

    /**
     * 设置游戏地址
     *
     * @param gameUrl 游戏地址
     */
    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * 返回缓存设置
     *
     * @return true：激活缓存。
     */
    public boolean isEnableCache() {
        return enableCache;
    }

    /**
     * 设置缓存
     *
     * @param enableCache true：激活缓存。
     */
    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * 获取缓存大小
     *
     * @return 缓存大小
     */
    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * 设置缓存大小
     *
     * @param cacheSize 设置缓存大小
     */
    public void setMaxCacheSize(long cacheSize) {
        this.maxCacheSize = cacheSize;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    /**
     * Lists every field in plain text, including signKey.
     */
    @Override
    public String toString() {
        return "InitParams [appId=" + appId + ", signKey=" + signKey + ", packetId="
                       + packetId + ", gameUrl=" + gameUrl + ", enableCache="
                       + enableCache + ", clearCache="
                       + clearCache + ", maxCacheSize=" + maxCacheSize + "]";
    }

}
