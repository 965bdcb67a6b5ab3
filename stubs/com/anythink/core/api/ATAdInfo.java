/* Stand-in for the ad SDK's description of one shown ad; each show has its own show id. */
package com.anythink.core.api;

import java.util.concurrent.atomic.AtomicInteger;

public class ATAdInfo {
    private static final AtomicInteger SHOWS = new AtomicInteger();
    private final String placementId;
    private final String showId;

    /** A new show of placementId. */
    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        this.showId = placementId + "-show-" + SHOWS.incrementAndGet();
    }

    public String getShowId() {
        return showId;
    }

    /** 0: a native ad, the only kind the test creative is. */
    public int getAdSourceAdType() {
        return 0;
    }

    public String getAdSourceCustomExt() {
        return "";
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", showId=" + showId + "}";
    }
}
