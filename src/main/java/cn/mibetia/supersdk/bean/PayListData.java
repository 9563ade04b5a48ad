/*
 * Empty class used as the result type of ListRequestCallback.
 */
package cn.mibetia.supersdk.bean;

public class PayListData {
}
