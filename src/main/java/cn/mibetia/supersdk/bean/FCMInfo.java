/*
 * Declares an empty public class; nothing is stored or computed.
 */
package cn.mibetia.supersdk.bean;

public class FCMInfo {
}
