/*
 * Stand-in for the ad SDK's reward video: loads the test creative of its placement (see ATSDK). The
 * creative has no video, so a show plays it to its end at once and earns the reward; its close view
 * closes it.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.TestCreative;
import com.anythink.nativead.api.ATNativeEventListener;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATSDK.enterScenario("reward", placementId, scenarioId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.load(placementId, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATNativeAdInfo ad = new ATNativeAdInfo(new TestCreative(placementId), new ATAdInfo(placementId), new ATNativeEventListener() {
            @Override
            public void onAdClicked(ATAdInfo adInfo) {
                listener.onRewardedVideoAdPlayClicked(adInfo);
            }

            @Override
            public void onAdClosed(ATAdInfo adInfo) {
                listener.onRewardedVideoAdClosed(adInfo);
            }
        });
        ad.showIn((ViewGroup) activity.findViewById(android.R.id.content), ad.renderPlain(activity));
        listener.onRewardedVideoAdPlayStart(ad.getAdInfo());
        listener.onReward(ad.getAdInfo());
    }
}
