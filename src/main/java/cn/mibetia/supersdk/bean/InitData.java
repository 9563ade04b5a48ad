/*
 * Empty public class declaring no fields or methods.
 */
package cn.mibetia.supersdk.bean;

public class InitData {
}
