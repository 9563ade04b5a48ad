package cn.mibetia.supersdk.bean;

/**
 * Empty class used as the result type for InfoRequestCallback and ApiClient.
 */
public class FcmResponse {
}
