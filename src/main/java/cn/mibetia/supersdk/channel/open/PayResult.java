/*
 * Declares an empty public class with no fields or methods.
 */
package cn.mibetia.supersdk.channel.open;

public class PayResult {
}
