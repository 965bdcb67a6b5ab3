/* Stand-in for the face SDK's liveness actions. */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}
