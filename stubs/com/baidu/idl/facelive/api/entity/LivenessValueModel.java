/* Stand-in for the face SDK's liveness actions: the chosen actions and how many are asked at random. */
package com.baidu.idl.facelive.api.entity;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
    public List<LivenessTypeEnum> actionList = new ArrayList<>();
    public int actionRandomNumber;
}
