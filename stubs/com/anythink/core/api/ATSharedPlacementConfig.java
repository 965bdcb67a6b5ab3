/* Stand-in for the ad SDK's settings shared by all placements: the native ads' local extras. */
package com.anythink.core.api;

import java.util.Map;

public class ATSharedPlacementConfig {
    private final Map<String, Object> nativeLocalExtra;

    private ATSharedPlacementConfig(Map<String, Object> nativeLocalExtra) {
        this.nativeLocalExtra = nativeLocalExtra;
    }

    public Map<String, Object> getNativeLocalExtra() {
        return nativeLocalExtra;
    }

    public static class Builder {
        private Map<String, Object> nativeLocalExtra;

        public Builder nativeLocalExtra(Map<String, Object> extra) {
            nativeLocalExtra = extra;
            return this;
        }

        public ATSharedPlacementConfig build() {
            return new ATSharedPlacementConfig(nativeLocalExtra);
        }
    }
}
