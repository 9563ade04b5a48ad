/*
 * Result of a union login: a login on success, or a message.
 */
package cn.mibetia.supersdk.channel.open;

import cn.mibetia.supersdk.open.SuperLogin;

public interface SuperUnionLoginListener {

    void onSuccess(SuperLogin login);

    void onFail(String msg);
}
