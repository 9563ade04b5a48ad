/*
 * Generic single-method callback delivering one value.
 */
package com.brinedor.ewan.utils;

/**
 * 通用回调
 */
public interface Callback<T> {
    void callback(T data);
}
