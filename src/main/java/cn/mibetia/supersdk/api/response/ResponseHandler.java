/*
 * Generic interface with no methods; BaseApi uses it as its handler type.
 */
package cn.mibetia.supersdk.api.response;

public interface ResponseHandler<T> {
}
