/* Stand-in for the face SDK's liveness manager: keeps the FaceLiveConfig that screens set and read. */
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveManager {
    private static final FaceLiveManager INSTANCE = new FaceLiveManager();
    private FaceLiveConfig faceConfig = new FaceLiveConfig();

    public static FaceLiveManager getInstance() {
        return INSTANCE;
    }

    public FaceLiveConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceLiveConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
