/* Stand-in for the ad SDK's native ad loader: loads the test creative of its placement (see ATSDK). */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.TestCreative;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private ATNativeEventListener eventListener;
    private boolean loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATSDK.enterScenario("feed", placementId, scenarioId);
    }

    public void setAdEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void makeAdRequest() {
        ATSDK.load(placementId, () -> {
            loaded = true;
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    /** The loaded ad, as a new show; null before a load is filled. */
    public ATNativeAdInfo getNativeAd() {
        return loaded ? new ATNativeAdInfo(new TestCreative(placementId), new ATAdInfo(placementId), eventListener) : null;
    }
}
