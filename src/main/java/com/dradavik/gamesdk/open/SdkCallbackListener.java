/*
 * Generic callback that takes a result code and data of type T.
 */
package com.dradavik.gamesdk.open;

public interface SdkCallbackListener<T> {
    void callback(int code, T data);
}
