/*
 * Pay outcome: completion, or failure with a message.
 */
package cn.mibetia.supersdk.open;

public interface SuperPayListener {

    void onComplete();

    void onFail(String msg);
}
