/*
 * Declares an empty public class with no members.
 */
package cn.mibetia.supersdk.open;

public class CollectInfo {
}
