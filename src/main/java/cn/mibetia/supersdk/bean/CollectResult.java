/*
 * Declares an empty class without fields, constructors or methods.
 */
package cn.mibetia.supersdk.bean;

public class CollectResult {
}
