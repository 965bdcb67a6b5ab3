/* Stand-in for the ad SDK's load or show failure: a code and a description. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + desc;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
