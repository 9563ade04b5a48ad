/*
 * Login result whose user id, name and token are fixed at construction, while the area id can be
 * set afterwards.
 */
package cn.mibetia.supersdk.open;

/**
 * 登录结果
 */
public class SuperLogin {

    private final String userId;
    private final String userName;
    private final String token;
    /**
     * Starts empty rather than null, so the page's areaId field is a string even when never set.
     */
    private String areaId = "";

    public SuperLogin(String userId, String userName, int loginType, String bindPhone, boolean isBindPhone,
                      String extra, String token, boolean isAdult, String roleId) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
