/* Stand-in for the ad SDK: the revenue callback of a shown ad. */
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
