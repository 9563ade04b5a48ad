/*
 * Turns a list of "Key=Value" strings into launch settings: defaults are set first, then each
 * recognised key overwrites its field, and unknown keys or entries without '=' are ignored. The
 * setters let callers replace values after parsing. toString prints every field, the signing key
 * included, which the constructor masks only in its own log line.
 */
package com.brinedor.aw;

import android.util.Log;

import cn.mibetia.supersdk.channel.internal.StringUtil;

import java.util.List;

public class InitParams {

    private String appId;
    private String signKey;
    private String packetId;
    /**
     * 首选启动链接
     */
    private String gameUrl;
    private boolean enableCache;
    private long maxCacheSize;
    /**
     * 是否清除缓存
     */
    private boolean clearCache;

    /**
     * A null or empty list leaves every default in place. When a key appears twice, the later
     * entry wins because each match simply overwrites the field.
     */
    public InitParams(List<String> params) {
        setDefault();
        if (params == null || params.isEmpty()) {
            return;
        }
        for (String val : params) {
            if (StringUtil.isEmpty(val)) {
                continue;
            }
            // Only the ends are trimmed, so spaces around '=' stay in the key: "AppId = 7" gives
            // the key "AppId " with a trailing space, which matches no branch.
            val = val.trim();
            if (!val.contains("=")) {
                continue;
            }
            // With a limit of 2 the split happens at the first '=' only, so "SignKey=ab=c" yields
            // key "SignKey" and value "ab=c".
            String k = val.split("=", 2)[0];
            String v = val.split("=", 2)[1];
            if (k.equals("AppId")) {
                appId = v;
            } else if (k.equals("SignKey")) {
                signKey = v;
            } else if (k.equals("PacketId")) {
                packetId = v;
            } else if (k.equals("GameUrl")) {
                gameUrl = v;
            } else if (k.equals("EnableCache")) {
                // Only the exact text "1" turns caching on; "true" or "yes" give false.
                enableCache = v.equals("1");
            } else if (k.equals("MaxCacheSize")) {
                // A non-numeric value such as "10MB" makes parseLong throw NumberFormatException,
                // which leaves the constructor.
                maxCacheSize = Long.parseLong(v);
            } else if (k.equals("ClearCache")) {
                clearCache = v.equals("1");
            }
        }
        // The log line is written only when packetId is exactly "10000"; replace swaps the literal
        // "signKey=<value>" text that toString produces for "signKey=***".
        if (packetId.equals("10000")) {
            // 日志中隐藏签名密钥
            Log.d("cw_demo", toString().replace("signKey=" + signKey, "signKey=***"));
        }
    }

    /**
     * Runs before parsing so that any key the list omits keeps these values: empty strings,
     * caching on, cache size 0 and no clearing.
     */
    private void setDefault() {
        appId = "";
        signKey = "";
        packetId = "";
        gameUrl = "";
        enableCache = true;
        maxCacheSize = 0;
        clearCache = false;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    @Override
    public String toString() {
        return "InitParams [appId=" + appId + ", signKey=" + signKey + ", packetId=" + packetId + ", gameUrl=" + gameUrl
                + ", enableCache=" + enableCache + ", clearCache=" + clearCache + ", maxCacheSize=" + maxCacheSize + "]";
    }
}
