/*
 * Stand-in for the ad SDK's fill: the one plain test creative that every filled placement gets, made
 * from the placement id (title, description, call to action), with no image, icon or app details.
 */
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each getter gives a fixed value or text built from placementId, so every load of a placement
 * gets the same title and description, whereas the SDK's material holds what the ad network served
 * for that ad.
 */
public class TestCreative implements IATThirdPartyMaterial {
    private final String placementId;

    public TestCreative(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getAdType() {
        // This is always "2" (an image ad, by the interface's key) in this stub, yet no image URL,
        // list or view comes with it.
        return "2";
    }

    @Override
    public int getNativeType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return "Test ad " + placementId;
    }

    @Override
    public String getDescriptionText() {
        return "A plain test creative for placement " + placementId;
    }

    @Override
    public String getCallToActionText() {
        return "Learn more";
    }

    @Override
    public String getAdFrom() {
        return "test";
    }

    @Override
    public String getAdvertiserName() {
        return "test";
    }

    @Override
    public View getAdMediaView(Object... parent) {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public String getIconImageUrl() {
        return null;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public int getMainImageWidth() {
        return 0;
    }

    @Override
    public int getMainImageHeight() {
        return 0;
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public double getVideoDuration() {
        return 0;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppCommentNum() {
        return 0;
    }

    @Override
    public double getStarRating() {
        return 0;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return Collections.emptyMap();
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        return null;
    }

    @Override
    public int getNativeAdInteractionType() {
        return 0;
    }

    @Override
    public View getNativeCustomVideo() {
        return null;
    }

    @Override
    public int getNativeExpressWidth() {
        return 0;
    }

    @Override
    public int getNativeExpressHeight() {
        return 0;
    }

    @Override
    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        return null;
    }

    @Override
    public View getSlideView(int width, int height, int repeat, ATShakeViewListener listener) {
        return null;
    }
}
