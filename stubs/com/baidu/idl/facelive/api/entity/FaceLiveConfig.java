/* Stand-in for the face SDK's liveness settings: plain values, action liveness on by default. */
package com.baidu.idl.facelive.api.entity;

import android.content.Context;

/**
 * Each setter stores its value unchecked, and setQualityLevel ignores its Context. The starting
 * LivenessValueModel has an empty action list and an actionRandomNumber of zero.
 */
public class FaceLiveConfig {
    private boolean openActionLive = true;
    private boolean openColorLive;
    private boolean openDistanceLive;
    private boolean activeStrict;
    private int qualityLevel;
    private LivenessValueModel livenessValueModel = new LivenessValueModel();

    public boolean isOpenActionLive() {
        return openActionLive;
    }

    public void setIsOpenActionLive(boolean open) {
        openActionLive = open;
    }

    public boolean isOpenColorLive() {
        return openColorLive;
    }

    public void setIsOpenColorLive(boolean open) {
        openColorLive = open;
    }

    public boolean isOpenDistanceLive() {
        return openDistanceLive;
    }

    public void setIsOpenDistanceLive(boolean open) {
        openDistanceLive = open;
    }

    public boolean isActiveStrict() {
        return activeStrict;
    }

    public void setActiveStrict(boolean strict) {
        activeStrict = strict;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public void setQualityLevel(Context context, int level) {
        qualityLevel = level;
    }

    public LivenessValueModel getLivenessValueModel() {
        return livenessValueModel;
    }

    public void setLivenessValueModel(LivenessValueModel model) {
        livenessValueModel = model;
    }
}
