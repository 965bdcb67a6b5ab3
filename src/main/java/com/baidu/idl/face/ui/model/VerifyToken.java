package com.baidu.idl.face.ui.model;

/**
 * The token of one verification, issued by the face cloud.
 */
public class VerifyToken {
    private final String verifyToken;

    public VerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }
}
