/*
 * Builds the self-rendered view for a native interstitial ad. createAdView inflates a layout, dims
 * it as a full-screen overlay in one mode, and passes it to buildPrepareInfo. buildPrepareInfo
 * fills each slot (title, description, icon, call-to-action, media, ad logo, source, shake and
 * slide widgets, close buttons, app-info card) from the ad's third-party material and records the
 * filled views in an AdPrepareInfo. That object is stored in the prepareInfo field before
 * adData.prepare is called with it, and a one-shot layout listener later reads the field to move
 * the AdChoice icon. The close buttons and closeView are kept as instance state, and the two
 * visible buttons forward their clicks to closeView.
 */
package ads.interstitial;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeImageView;

import java.util.ArrayList;
import java.util.List;

import widget.ImageListView;
import app.priletec.LayoutIds;
import app.priletec.ResourceIds;
import cyvatra.ScreenUtils;

/**
 * 插屏原生广告的自渲染视图
 */
public class NativeAdRenderer {
    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, so positive values
     * round half up: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.0, which is cast to 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * Writes the material's ad type, native type and every property to the log for debugging; a
     * null material logs nothing.
     */
    private void logMaterial(IATThirdPartyMaterial atAdMaterial) {
        if (atAdMaterial == null) {
            return;
        }

        // "1" 视频，"2" 图片
        switch (atAdMaterial.getAdType()) {
            case "1":
                Log.i("ChaPingTKNative", "Ad source type: Video, video duration: " + atAdMaterial.getVideoDuration());
                break;
            case "2":
                Log.i("ChaPingTKNative", "Ad source type: Image");
                break;
            default:
                Log.i("ChaPingTKNative", "Ad source type: Unknown");
                break;
        }

        // Native type 1 is logged as feed and 2 as patch; any other value logs nothing from this
        // switch.
        switch (atAdMaterial.getNativeType()) {
            case 1:
                Log.i("ChaPingTKNative", "Native type: Feed");
                break;
            case 2:
                Log.i("ChaPingTKNative", "Native type: Patch");
                break;
        }

        // String concatenation turns any null getter result into the text null, so absent
        // properties still appear in the dump.
        Log.i("ChaPingTKNative", "show native material:" +
                "\nadMaterial: " + atAdMaterial +
                "\ngetTitle:" + atAdMaterial.getTitle() +
                "\ngetDescriptionText:" + atAdMaterial.getDescriptionText() +
                "\ngetNativeType:" + atAdMaterial.getNativeType() +
                "\ngetAdMediaView:" + atAdMaterial.getAdMediaView() +
                "\ngetAdIconView:" + atAdMaterial.getAdIconView() +
                "\ngetIconImageUrl:" + atAdMaterial.getIconImageUrl() +
                "\ngetMainImageUrl:" + atAdMaterial.getMainImageUrl() +
                "\ngetMainImageWidth:" + atAdMaterial.getMainImageWidth() +
                "\ngetMainImageHeight:" + atAdMaterial.getMainImageHeight() +
                "\ngetVideoWidth:" + atAdMaterial.getVideoWidth() +
                "\ngetVideoHeight:" + atAdMaterial.getVideoHeight() +
                "\ngetAppPrice:" + atAdMaterial.getAppPrice() +
                "\ngetAppCommentNum:" + atAdMaterial.getAppCommentNum() +
                "\ngetCallToActionText:" + atAdMaterial.getCallToActionText() +
                "\ngetStarRating:" + atAdMaterial.getStarRating() +
                "\ngetVideoUrl:" + atAdMaterial.getVideoUrl() +
                "\ngetAdChoiceIconUrl:" + atAdMaterial.getAdChoiceIconUrl() +
                "\ngetAdFrom:" + atAdMaterial.getAdFrom() +
                "\ngetImageUrlList:" + atAdMaterial.getImageUrlList() +
                "\ngetNetworkInfoMap:" + atAdMaterial.getNetworkInfoMap() +
                "\ngetAdAppInfo:" + atAdMaterial.getAdAppInfo() +
                "\ngetNativeAdInteractionType:" + atAdMaterial.getNativeAdInteractionType() +
                "\ngetVideoDuration:" + atAdMaterial.getVideoDuration() +
                "\ngetAdvertiserName:" + atAdMaterial.getAdvertiserName() +
                "\ngetNativeType:" + atAdMaterial.getNativeType() +
                "\ngetAdType:" + atAdMaterial.getAdType() +
                "\ngetNativeCustomVideo:" + atAdMaterial.getNativeCustomVideo() +
                "\ngetAdLogo:" + atAdMaterial.getAdLogo() +
                "\ngetNativeExpressWidth:" + atAdMaterial.getNativeExpressWidth() +
                "\ngetNativeExpressHeight" + atAdMaterial.getNativeExpressHeight() +
                "\n");
    }
    /**
     * Top-right close button from the inflated layout; it is visible only when buildPrepareInfo
     * gets isRoom false, and it forwards taps to closeView.
     */
    private View rightCloseView;
    /**
     * Bottom close button; its enclosing close_layout is shown only when buildPrepareInfo gets
     * isRoom true, and it also forwards taps to closeView.
     */
    private View bottomCloseView;
    /**
     * Set by createAdView right after buildPrepareInfo returns, and read by the AdChoice layout
     * listener; when buildPrepareInfo is called directly, the listener sees whatever this held
     * before and does nothing while it is null.
     */
    private ATNativeAdInfo.AdPrepareInfo prepareInfo;

    /**
     * Requests a 100×100 dp shake widget from the material. If one is returned, the container is
     * cleared and shown with the widget centered, and the widget's dismiss callback hides the
     * container. With no widget, the container keeps the visibility the layout gave it.
     */
    private void setupShakeView(Context context, IATThirdPartyMaterial material, FrameLayout container) {

        int shakeWidth = dpToPx(context, 100);
        int shakeHeight = dpToPx(context, 100);

        View shakeView = material.getShakeView(shakeWidth,
                shakeHeight,
                new ATShakeViewListener() {
                    @Override
                    public void onDismiss() {
                        container.setVisibility(View.GONE);
                    }
                });


        if (shakeView != null && container != null) {
            container.setVisibility(View.VISIBLE);

            // Clearing first keeps at most one widget in the container if this runs again on the
            // same layout.
            container.removeAllViews();

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(shakeWidth,
                            shakeHeight);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(shakeView, layoutParams);
        }
    }

    /**
     * Follows the same pattern as setupShakeView for a 120×50 dp slide widget; the value 5 is
     * passed unchanged to getSlideView as its third argument.
     */
    private void setupSlideView(Context context, IATThirdPartyMaterial material, FrameLayout container) {

        int slideWidth = dpToPx(context, 120);
        int slideHeight = dpToPx(context, 50);
        int qr_size = 5;
        View slideView = material.getSlideView(slideWidth,
                slideHeight,
                qr_size,
                new ATShakeViewListener() {
                    @Override
                    public void onDismiss() {
                        container.setVisibility(View.GONE);

                    }
                });


        if (slideView != null) {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                // The slot is 50 dp taller than the size requested from the material: at density 3
                // the request is 360×150 px and the slot is 360×300 px.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(slideWidth,
                                slideHeight + dpToPx(context, 50));
                layoutParams.gravity = Gravity.CENTER;

                container.addView(slideView, layoutParams);
            }
        }
    }

    /**
     * Gives the view a black background with alpha 0x7F, about half transparent, and centered
     * MATCH_PARENT params; createAdView calls this only when isRoom is true.
     */
    private static void setupOverlay(View nativeView) {
        nativeView.setBackgroundColor(Color.parseColor("#7F000000"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        nativeView.setLayoutParams(layoutParams);
    }

    /**
     * When the view is tapped, opens the URL with an ACTION_VIEW intent from the view's own
     * context. NEW_TASK lets the start work from a non-activity context. Any failure, such as no
     * app handling the link, is only printed.
     */
    private void bindUrlClick(View view, String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Context context = view.getContext();
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Returns an AdPrepareInfo naming the views the ad data is prepared with: title, description,
     * icon, call-to-action and media go into the click list when present, along with the close
     * view, the source view and the app-info lists. Here isRoom lowers the media height budget and
     * picks the bottom close button. Every ResourceIds view looked up below must exist in
     * container, because the results are used without null checks.
     */
    public ATNativeAdInfo.AdPrepareInfo buildPrepareInfo(Context context,
                                                         ATNativeAdInfo adData,
                                                         View container,  boolean isRoom) {
        IATThirdPartyMaterial atAdMaterial = adData.getAdMaterial();

        // 将 adData 上的广告属性，转化成 AdPrepareInfo
        ATNativeAdInfo.AdPrepareInfo adPrepareInfo = new ATNativeAdInfo.AdPrepareInfo();

        // 打印广告属性
        logMaterial(atAdMaterial);

        // Resets padding to zero on all sides, overriding any padding set in the layout.
        int padding = dpToPx(context,  0);
        container.setPadding(padding, padding, padding, padding);

        TextView titleView = container.findViewById(ResourceIds.title);
        TextView descView = container.findViewById(ResourceIds.desc);
        TextView ctaView = container.findViewById(ResourceIds.cta);
        TextView adFromView = container.findViewById(ResourceIds.ad_from);
        FrameLayout iconLayout = container.findViewById(ResourceIds.icon_layout);
        FrameLayout mainImageLayout = container.findViewById(ResourceIds.main_image_layout);
        ATNativeImageView adChoiceView = container.findViewById(ResourceIds.choice);


        // AdChoice图标大小固定 20dp * 10dp
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(context, 20f), dpToPx(context, 10f));
        // AdChoice图标显示在左上角
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Margins start at zero; the layout listener below replaces topMargin once the
        // placeholder's screen position is known.
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        // 需要自己设置layoutParams
        adPrepareInfo.setChoiceViewLayoutParams(layoutParams);
        // This placeholder only supplies a screen position for the listener below.
        final ImageView adChoiceLogoImageView = container.findViewById(ResourceIds.choicelogo);

        // 布局完成后，将 AdChoice 图标的上边距对齐到占位图标的屏幕位置（减去状态栏高度）
        adChoiceLogoImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the body run once, on the first global layout
                // only.
                adChoiceLogoImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                InterstitialAdManager.logDebug("ChaPingTKNative", "onGlobalLayout===");
                if(prepareInfo!=null){

                    FrameLayout.LayoutParams layoutParams = prepareInfo.getChoiceViewLayoutParams();
                    int[] location = new int[2];
                    adChoiceLogoImageView.getLocationOnScreen(location);
                    if(layoutParams!=null){
                        int y =  location[1];
                        // For a placeholder at screen y 300 px with a 75 px status bar, topMargin
                        // becomes 225.
                        layoutParams.topMargin = y- ScreenUtils.getStatusBarHeight(context);
                        InterstitialAdManager.logDebug("ChaPingTKNative", "setChoiceViewLayoutParams==y="+y);
                    }
                }
            }
        });
        FrameLayout shakeContainerView = container.findViewById(ResourceIds.shakeview);
        FrameLayout slideContainerView = container.findViewById(ResourceIds.slideview);
        FrameLayout choiceRootView = container.findViewById(ResourceIds.choicelogo_layout);
        // Each content view that gets material is added here and passed to setClickViewList at the
        // end.
        List<View> clickViewList = new ArrayList<>();

        String title = atAdMaterial.getTitle();
        // An empty or null title hides the view and leaves it out of both the prepare info and the
        // click list; description and call-to-action follow the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            adPrepareInfo.setTitleView(titleView);
            clickViewList.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        String desc = atAdMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            adPrepareInfo.setDescView(descView);
            clickViewList.add(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        View iconView = atAdMaterial.getAdIconView();
        String iconImageUrl = atAdMaterial.getIconImageUrl();
        // Clearing first stops icons from stacking when the same layout is filled again.
        iconLayout.removeAllViews();
        ATNativeImageView iconImageView = new ATNativeImageView(context);

        // A ready-made icon view from the material wins over the icon URL. With neither, the
        // layout is made INVISIBLE rather than GONE, so it still takes up its space.
        if (iconView != null) {
            iconLayout.addView(iconView);
            adPrepareInfo.setIconView(iconView);
            clickViewList.add(iconView);
            iconLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconImageUrl)) {
            iconLayout.addView(iconImageView);
            iconImageView.setImage(iconImageUrl);
            adPrepareInfo.setIconView(iconImageView);
            clickViewList.add(iconImageView);
            iconLayout.setVisibility(View.VISIBLE);
        } else {
            iconLayout.setVisibility(View.INVISIBLE);
        }

        String callToActionText = atAdMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            ctaView.setText(callToActionText);
            adPrepareInfo.setCtaView(ctaView);
            clickViewList.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        View mediaView = atAdMaterial.getAdMediaView(mainImageLayout);
        int imageWidth = atAdMaterial.getMainImageWidth();
        int imageHeight = atAdMaterial.getMainImageHeight();
        int videoWidth = atAdMaterial.getVideoWidth();
        int videoHeight = atAdMaterial.getVideoHeight();

        InterstitialAdManager.logDebug("ChaPingTKNative", "ImageSize==width==" + imageWidth + "Height==" + imageHeight);
        InterstitialAdManager.logDebug("ChaPingTKNative", "VideoSize==width==" + videoWidth + "Height==" + videoHeight);

        // Width is always MATCH_PARENT; the height is worked out below from the screen and the
        // image size.
        FrameLayout.LayoutParams mainImageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainImageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 屏幕宽度
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Metrics under 10 px fall back to a 600 px width and a 1024 px height.
        if (screenWidth < 10) {
            screenWidth = 600;
        }
        // 获取屏幕高度
        if (screenHeight < 10) {
            // 兜底高度为 1024
            screenHeight = 1024;
        }
        InterstitialAdManager.logDebug("ChaPingTKNative", "ScreenSize==width==" + screenWidth + "=Height==" + screenHeight);
        // The media budget is screen height minus 356 dp, minus 40 dp more when isRoom is true and
        // 30 dp more when app info exists. At 2400 px and density 3 that is 2400 − 900 − 168 =
        // 1332, then 1212 with isRoom, then 1122 with app info.
        int adMediaViewHeight = screenHeight - dpToPx(context, 300);
        adMediaViewHeight -= dpToPx(context, 56);
        if(isRoom){
            adMediaViewHeight -= dpToPx(context, 40);
        }
        if(atAdMaterial.getAdAppInfo()!=null) {
            adMediaViewHeight -= dpToPx(context, 30);
        }


        int resultHeight;
        // Scales the image to the full screen width with integer division: 1080 px wide and a
        // 1280×720 image give 1080×720/1280 = 607. An unknown size falls back to the budget.
        if (imageWidth > 0 && imageHeight > 0) {
            resultHeight = (screenWidth * imageHeight) / imageWidth;
        }else{
            // 不处理
            resultHeight = adMediaViewHeight;
        }
        InterstitialAdManager.logDebug("ChaPingTKNative", "resultHeight==keepHeight==" + resultHeight+"=adMediaViewHeight=="+adMediaViewHeight);
        // Takes the smaller of the scaled height and the budget; 607 against 1332 gives 607.
        if(resultHeight>adMediaViewHeight){
            mainImageLayoutParams.height = adMediaViewHeight;
        }else{
            mainImageLayoutParams.height = resultHeight;
        }
        // A result under 50 px, such as a negative budget on a short screen, is replaced by 282
        // dp, which is 846 px at density 3.
        if(mainImageLayoutParams.height<50){
            mainImageLayoutParams.height = dpToPx(context, 282);
        }
        // Picks the media in this order: the material's media view, then an image list when there
        // is more than one URL, then the single main image URL, or else the layout is hidden.
        List<String> imageUrlList = atAdMaterial.getImageUrlList();
        mainImageLayout.removeAllViews();
        if (mediaView != null) {
            InterstitialAdManager.logDebug("ChaPingTKNative", "show===mediaView");
            // A media view still attached elsewhere is detached first, because addView throws
            // IllegalStateException for a child that already has a parent.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mainImageLayoutParams.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(mainImageLayoutParams);
            mainImageLayout.addView(mediaView, mainImageLayoutParams);
            clickViewList.add(mediaView);
            mainImageLayout.setVisibility(View.VISIBLE);
        } else if (imageUrlList != null && imageUrlList.size() > 1) {
            InterstitialAdManager.logDebug("ChaPingTKNative", "show===imageList");
            ImageListView imageListView = new ImageListView(context);
            // The image list gets MATCH_PARENT × WRAP_CONTENT rather than the computed height.
            imageListView.setImages(imageUrlList, imageWidth, imageHeight);
            adPrepareInfo.setMainImageView(imageListView);
            mainImageLayout.addView(imageListView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            clickViewList.add(imageListView);
            mainImageLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(atAdMaterial.getMainImageUrl())) {
            InterstitialAdManager.logDebug("ChaPingTKNative", "show===imageView");
            ATNativeImageView imageView = new ATNativeImageView(context);
            imageView.setImage(atAdMaterial.getMainImageUrl());
            imageView.setLayoutParams(mainImageLayoutParams);
            mainImageLayout.addView(imageView, mainImageLayoutParams);
            adPrepareInfo.setMainImageView(imageView);
            clickViewList.add(imageView);
            mainImageLayout.setVisibility(View.VISIBLE);
        } else {
            InterstitialAdManager.logDebug("ChaPingTKNative", "show===GONE");
            mainImageLayout.removeAllViews();
            mainImageLayout.setVisibility(View.GONE);
        }
        
        // 广告的标识图标布局
        View adLogoView = atAdMaterial.getAdLogoView();

        // An ad logo view from the material is shown in choiceRootView, and adChoiceView is left
        // untouched. Otherwise adChoiceView loads from the choice URL, then from the logo bitmap;
        // only the URL case calls setAdLogoView.
        if (adLogoView != null) {
            choiceRootView.setVisibility(View.VISIBLE);
            choiceRootView.removeAllViews();
            choiceRootView.addView(adLogoView);
        } else {
            choiceRootView.setVisibility(View.GONE);
            String adChoiceIconUrl = atAdMaterial.getAdChoiceIconUrl();
            Bitmap choiceBitmap = atAdMaterial.getAdLogo();
            if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                adChoiceView.setImage(adChoiceIconUrl);
                adPrepareInfo.setAdLogoView(adChoiceView);
                adChoiceView.setVisibility(View.VISIBLE);
            } else if (choiceBitmap != null) {
                adChoiceView.setImageBitmap(choiceBitmap);
                adChoiceView.setVisibility(View.VISIBLE);
            } else {
                adChoiceView.setImageBitmap(null);
                adChoiceView.setVisibility(View.GONE);
            }
        }

        String adFrom = atAdMaterial.getAdFrom();
        if (!TextUtils.isEmpty(adFrom)) {
            adFromView.setText(adFrom);
            adFromView.setVisibility(View.VISIBLE);
        } else {
            adFromView.setVisibility(View.GONE);
        }
        // The source view is set on the prepare info even when it is hidden.
        adPrepareInfo.setAdFromView(adFromView);

        // 摇一摇
        setupShakeView(context, atAdMaterial, shakeContainerView);
        // 滑动
        setupSlideView(context, atAdMaterial, slideContainerView);



        // 关闭按钮
        bottomCloseView = container.findViewById(ResourceIds.bottomclose);
        LinearLayout bottomCloseLayout = container.findViewById(ResourceIds.close_layout);
        rightCloseView = container.findViewById(ResourceIds.rightclose);
        closeView = container.findViewById(ResourceIds.close);

        bottomCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView.callOnClick();
                InterstitialAdManager.logDebug("ChaPingTKNative", "bottomCloseView===close");
            }
        });
        rightCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView.callOnClick();
                InterstitialAdManager.logDebug("ChaPingTKNative", "topRightCloseView===close");
            }
        });
        // With isRoom the right button is INVISIBLE, keeping its space; without isRoom the bottom
        // layout is GONE.
        if(isRoom){
            bottomCloseLayout.setVisibility(View.VISIBLE);
            rightCloseView.setVisibility(View.INVISIBLE);
        }else{
            bottomCloseLayout.setVisibility(View.GONE);
            rightCloseView.setVisibility(View.VISIBLE);
        }


        adPrepareInfo.setCloseView(closeView);

        adPrepareInfo.setClickViewList(clickViewList);
        // 应用信息区域（发布者、版本、功能介绍、隐私、权限）
        final View nativeAdCardInfo = container.findViewById(ResourceIds.native_ad_card_info);
        ATAdAppInfo appInfo = atAdMaterial.getAdAppInfo();
        // Publisher and version are always in the app-info click list. Function, privacy and
        // permission are shown only when they have a URL, and tapping one opens it. Without a URL
        // the listener is cleared, so a binding from an earlier fill of the same layout does not
        // stay.
        if (appInfo != null) {
            nativeAdCardInfo.setVisibility(View.VISIBLE);
            final TextView functionView = nativeAdCardInfo.findViewById(ResourceIds.fuction_name);
            final TextView publisherView = nativeAdCardInfo.findViewById(ResourceIds.publisher);
            final TextView versionView = nativeAdCardInfo.findViewById(ResourceIds.app_version);
            final TextView privacyView = nativeAdCardInfo.findViewById(ResourceIds.cj_privacy);
            final TextView permissionView = nativeAdCardInfo.findViewById(ResourceIds.cj_permission);
            final List<View> appInfoClickableViews = new ArrayList<>();
            final List<View> privacyClickableViews = new ArrayList<>();
            final List<View> permissionClickableViews = new ArrayList<>();
            // A null or empty publisher or version is shown as empty text.
            publisherView.setText(TextUtils.isEmpty(appInfo.getPublisher()) ? "" : appInfo.getPublisher());
            versionView.setText(TextUtils.isEmpty(appInfo.getAppVersion()) ? "" : appInfo.getAppVersion());
            appInfoClickableViews.add(publisherView);
            appInfoClickableViews.add(versionView);
            if (!TextUtils.isEmpty(appInfo.getFunctionUrl())) {
                functionView.setVisibility(View.VISIBLE);
                appInfoClickableViews.add(functionView);
                bindUrlClick(functionView, appInfo.getFunctionUrl());
            } else {
                functionView.setOnClickListener(null);
                functionView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appInfo.getAppPrivacyUrl())) {
                privacyView.setVisibility(View.VISIBLE);
                privacyClickableViews.add(privacyView);
                bindUrlClick(privacyView, appInfo.getAppPrivacyUrl());
            } else {
                privacyView.setVisibility(View.GONE);
                privacyView.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(appInfo.getAppPermissonUrl())) {
                permissionView.setVisibility(View.VISIBLE);
                permissionClickableViews.add(permissionView);
                bindUrlClick(permissionView, appInfo.getAppPermissonUrl());
            } else {
                permissionView.setVisibility(View.GONE);
                permissionView.setOnClickListener(null);
            }
            // 设置开发者自定义区域
            adPrepareInfo.setAppInfoClickViewList(appInfoClickableViews);
            adPrepareInfo.setPermissionClickViewList(permissionClickableViews);
            adPrepareInfo.setPrivacyClickViewList(privacyClickableViews);

        } else {
            // Without app info the card is hidden and none of the three app-info lists is set.
            nativeAdCardInfo.setVisibility(View.GONE);

        }
        return adPrepareInfo;
    }
    /**
     * Close view from the layout that is set on AdPrepareInfo; both visible close buttons trigger
     * it with callOnClick.
     */
    private View closeView;
    /**
     * Returns null when adData or adInfo is null. isRoom only controls the overlay, and isRoomM is
     * passed on as buildPrepareInfo's isRoom. Inflating with a null parent drops the root's layout
     * params, and setupOverlay sets new ones only when isRoom is true.
     */
    public View createAdView(Context context, ATNativeAdInfo adData, ATAdInfo adInfo, boolean isRoom, boolean isRoomM) {

        View nativeView = null;
        if (adData != null && adInfo != null) {
             nativeView = LayoutInflater.from(context).inflate(LayoutIds.nativeAdLayout, null, false);

            if (isRoom) {
                setupOverlay(nativeView);
            }

            ATNativeAdInfo.AdPrepareInfo prepareInfo = buildPrepareInfo(context, adData, nativeView,isRoomM);
            // Stored before prepare because the layout listener registered in buildPrepareInfo
            // reads this field when a later layout pass runs.
            this.prepareInfo = prepareInfo;
            adData.prepare(prepareInfo);
            Log.d("ChaPingTKNative", "AdSourceAdType: " + adInfo.getAdSourceAdType() + " AdSourceCustomExt: " + adInfo.getAdSourceCustomExt());


        }

        return nativeView;
    }

}
