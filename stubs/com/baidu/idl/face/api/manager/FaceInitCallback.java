/* Stand-in for the face SDK's init callback. */
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
    void onCallback(int resultCode, String resultMsg);
}
