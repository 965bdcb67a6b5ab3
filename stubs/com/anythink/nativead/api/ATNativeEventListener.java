/* Stand-in for the ad SDK: what a shown native ad reports, its clicks and its close. */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {
    void onAdClicked(ATAdInfo adInfo);

    void onAdClosed(ATAdInfo adInfo);
}
