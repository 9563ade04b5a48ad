/*
 * Exit outcomes: the game shows its own dialog, or exit is confirmed.
 */
package cn.mibetia.supersdk.open;

public interface SuperLogoutListener {

    /** 渠道没有退出框，由游戏弹出确认框 */
    void onGamePopExitDialog();

    /** 渠道已确认退出 */
    void onGameExit();
}
