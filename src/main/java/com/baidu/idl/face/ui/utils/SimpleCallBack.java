package com.baidu.idl.face.ui.utils;

/**
 * Hands one result of type T back to the caller.
 */
public interface SimpleCallBack<T> {
    void onResult(T result);
}
