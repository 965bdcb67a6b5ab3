package com.baidu.idl.face.ui.model;

/**
 * The face cloud's access token, needed by every later request.
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
