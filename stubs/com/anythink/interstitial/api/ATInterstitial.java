/*
 * Stand-in for the ad SDK's interstitial: loads the test creative of its placement (see ATSDK) and
 * shows it over the activity, through the app's custom render when one is set, else plainly.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.TestCreative;
import com.anythink.nativead.api.ATNativeEventListener;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private ATAdRevenueListener revenueListener;
    private ATAdSourceStatusListener sourceStatusListener;
    private ATNativeAdCustomRender customRender;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATSDK.enterScenario("interstitial", placementId, scenarioId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    public void setNativeAdCustomRender(ATNativeAdCustomRender render) {
        customRender = render;
    }

    public void load() {
        ATSDK.load(placementId, () -> {
            ready = true;
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceLoadFilled(new ATAdInfo(placementId));
            }
            listener.onInterstitialAdLoaded();
        }, error -> listener.onInterstitialAdLoadFail(error));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    /**
     * The showConfig is ignored here, while the SDK ties the show to its scenario id.
     */
    public void show(Activity activity, ATShowConfig showConfig) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo(placementId);
        ATNativeAdInfo ad = new ATNativeAdInfo(new TestCreative(placementId), adInfo, new ATNativeEventListener() {
            @Override
            public void onAdClicked(ATAdInfo info) {
                listener.onInterstitialAdClicked(info);
            }

            @Override
            public void onAdClosed(ATAdInfo info) {
                listener.onInterstitialAdClose(info);
            }
        });
        ad.showIn((ViewGroup) activity.findViewById(android.R.id.content),
                customRender != null ? customRender.getMediationViewFromNativeAd(ad, adInfo) : ad.renderPlain(activity));
        listener.onInterstitialAdShow(adInfo);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(adInfo);
        }
    }
}
