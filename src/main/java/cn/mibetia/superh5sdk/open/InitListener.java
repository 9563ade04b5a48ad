/*
 * Callback for H5 SDK init: success with an InitInfo, or failure text.
 */
package cn.mibetia.superh5sdk.open;

public interface InitListener {

    void onSuccess(InitInfo initInfo);

    void onFail(String desc);
}
