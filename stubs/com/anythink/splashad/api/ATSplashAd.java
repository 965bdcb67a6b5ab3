/*
 * Stand-in for the ad SDK's splash ad: loads the test creative of its placement (see ATSDK) and shows
 * it plainly in the container given; its close view dismisses it.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.TestCreative;
import com.anythink.nativead.api.ATNativeEventListener;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private boolean ready;

    /**
     * fetchAdTimeout is ignored here: onAdLoadTimeout never fires and onAdLoaded always gets
     * false, while the SDK flags loads that outlast the timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATSDK.enterScenario("splash", placementId, scenarioId);
    }

    public void loadAd() {
        ATSDK.load(placementId, () -> {
            ready = true;
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    /**
     * skipView and showConfig go unused here, unlike the SDK.
     */
    public void show(Activity activity, ViewGroup container, View skipView, ATShowConfig showConfig) {
        if (!ready) {
            return;
        }
        ready = false;
        ATNativeAdInfo ad = new ATNativeAdInfo(new TestCreative(placementId), new ATAdInfo(placementId), new ATNativeEventListener() {
            @Override
            public void onAdClicked(ATAdInfo adInfo) {
                listener.onAdClick(adInfo);
            }

            @Override
            public void onAdClosed(ATAdInfo adInfo) {
                listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo());
            }
        });
        ad.showIn(container, ad.renderPlain(activity));
        listener.onAdShow(ad.getAdInfo());
    }
}
