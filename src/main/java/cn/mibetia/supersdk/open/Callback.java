/*
 * Generic interface with no methods declared.
 */
package cn.mibetia.supersdk.open;

public interface Callback<T> {
}
