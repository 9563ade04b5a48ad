/*
 * Mutable holder for AppId, SignKey and PacketId. SuperH5SDK.initSDK fails when any of them is
 * empty, and SuperThirdSdk reports PacketId as its partner id.
 */
package cn.mibetia.supersdk.open;

/**
 * SDK 初始化参数
 */
public class InitInfo {

    private String appId;
    private String signKey;
    private String packetId;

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
}
