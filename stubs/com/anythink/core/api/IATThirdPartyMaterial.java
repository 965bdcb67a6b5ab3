/* Stand-in for the ad SDK: the material of a native ad, which the app renders itself. */
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface IATThirdPartyMaterial {
    /** "1" a video, "2" an image. */
    String getAdType();

    /** 1 a feed ad, 2 a patch ad. */
    int getNativeType();

    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    String getAdFrom();

    String getAdvertiserName();

    View getAdMediaView(Object... parent);

    View getAdIconView();

    View getAdLogoView();

    String getIconImageUrl();

    String getMainImageUrl();

    int getMainImageWidth();

    int getMainImageHeight();

    List<String> getImageUrlList();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    double getVideoDuration();

    double getAppPrice();

    int getAppCommentNum();

    double getStarRating();

    Map<String, Object> getNetworkInfoMap();

    ATAdAppInfo getAdAppInfo();

    int getNativeAdInteractionType();

    View getNativeCustomVideo();

    int getNativeExpressWidth();

    int getNativeExpressHeight();

    View getShakeView(int width, int height, ATShakeViewListener listener);

    View getSlideView(int width, int height, int repeat, ATShakeViewListener listener);
}
