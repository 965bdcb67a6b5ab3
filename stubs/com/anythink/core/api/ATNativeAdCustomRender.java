/* Stand-in for the ad SDK: the app's own rendering of a native ad. */
package com.anythink.core.api;

public interface ATNativeAdCustomRender {
    android.view.View getMediationViewFromNativeAd(ATNativeAdInfo nativeAd, ATAdInfo adInfo);
}
