/*
 * Empty public class; it has no state and no behaviour.
 */
package cn.mibetia.supersdk.bean;

public class ChannelListResult {
}
