/*
 * Generic callback: one result on success, or an error code with message.
 */
package cn.mibetia.supersdk.api;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode, String errorMessage);
}
