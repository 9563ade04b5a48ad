/*
 * Empty generic interface; it declares no methods.
 */
package cn.mibetia.supersdk.open;

public interface Callback2<T> {
}
