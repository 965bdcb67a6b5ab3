/*
 * Receives an asynchronous result: the value on success, or a FaceException on failure.
 */
package com.baidu.idl.face.ui;

import com.baidu.idl.face.ui.exception.FaceException;

public interface OnResultListener<T> {
    /**
     * 成功回调
     */
    public void onResult(T result);

    /**
     * 失败回调
     */
    public void onError(FaceException error);
}
