/*
 * Login outcomes: success, switch-account success, failure with message, or cancel.
 */
package cn.mibetia.supersdk.open;

public interface SuperLoginListener {

    void onLoginSuccess(SuperLogin login);

    void onSwitchAccountSuccess(SuperLogin login);

    void onLoginFail(String msg);

    void onLoginCancel();
}
