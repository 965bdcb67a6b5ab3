/*
 * Drives one AnyThink interstitial ad for a Flutter app through a process-wide singleton.
 * configure stores the slot id and close-button flag, remembers the activity, then builds an
 * ATInterstitial with its listeners and starts loading it. showAd keeps the Flutter result and
 * shows the ad once if it is ready. That result is answered true when the ad closes, and false on
 * load failure, when the ad is not ready, or when a newer showAd replaces it. SDK callbacks are
 * forwarded to Flutter on the UI thread over the channel set by attachChannel, and show and click
 * also send an "onFeedBack" event. configure must run before showAd, because every reply and
 * Flutter call is dropped while the activity is null.
 */
package ads.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import cyvatra.CyvaTra;

public class InterstitialAdManager {
  /**
   * The singleton keeps the Activity passed to configure in a field for as long as the process
   * lives or until configure replaces it.
   */
  @SuppressLint("StaticFieldLeak")
  private static volatile InterstitialAdManager instance;

  private InterstitialAdManager() {}

  /**
   * Double-checked locking: the volatile field makes the fully built instance visible to other
   * threads without locking on every call.
   */
  public static InterstitialAdManager getInstance() {
    if (instance == null) {
      synchronized (InterstitialAdManager.class) {
        if (instance == null) {
          instance = new InterstitialAdManager();
        }
      }
    }
    return instance;
  }

  private MethodChannel channel;
  /**
   * Holds the result of the latest showAd. At most one is outstanding, and it is answered once and
   * then cleared.
   */
  private MethodChannel.Result pendingResult;
  private Activity activity;
  private String slotId = "";
  private boolean closeBtnOnBottom = false;

  /**
   * A null messenger leaves any earlier channel in place.
   */
  public void attachChannel(BinaryMessenger messenger, String channelName) {
    if (messenger != null) {
      channel = new MethodChannel(messenger, channelName);
      logDebug("ChaPingTKNative","MethodChannel==" + channelName);
    }
  }

  /**
   * The call is posted to the UI thread because Flutter method channels must be invoked on the
   * platform thread. It is silently dropped if the activity or the channel is null.
   */
  private void invokeFlutterMethod(String method, Object arguments) {
    if (activity != null) {
      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              if (channel != null) {
                logDebug("ChaPingTKNative","invokeMethod==" + method);
                channel.invokeMethod(method, arguments);
              }
            }
          });
    }
  }

  /**
   * Starts true, so showAd shows nothing before configure. configure sets it false, and the first
   * successful show sets it true again, which allows one show per configure.
   */
  private boolean showFinished = true;

  /**
   * Clearing pendingResult on the UI thread makes a second reply a no-op, so a Flutter result is
   * never answered twice.
   */
  private void replyPendingResult(boolean success) {
    if (activity != null) {
      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              if (pendingResult != null) {
                pendingResult.success(success);
                pendingResult = null;
              }
            }
          });
    }
  }

  private ATInterstitial interstitialAd;

  /**
   * The "closeBtnOnBottom" value must be a Boolean, because a null value fails when it is unboxed.
   * If the key is absent, the previous flag is kept, while slotId resets to "". Each call creates
   * a new ad object and a new load.
   */
  public void configure(Map<String, Object> params, Activity currentActivity) {
    showFinished = false;
    slotId = "";
    if (params.containsKey("slotId")) {
      slotId = (String) params.get("slotId");
    }
    if (params.containsKey("closeBtnOnBottom")) {
      closeBtnOnBottom = (boolean) params.get("closeBtnOnBottom");
    }
    logDebug("ChaPingTKNative","slotId====" + slotId);
    logDebug("ChaPingTKNative","closeBtnOnBottom====" + closeBtnOnBottom);

    this.activity = currentActivity;
    loadInterstitial(slotId);
  }

  private void loadInterstitial(String adUnitId) {
    interstitialAd = new ATInterstitial(activity, adUnitId);
    interstitialAd.setAdRevenueListener(
        new RevenueLogger());

    interstitialAd.setAdListener(
        new ATInterstitialExListener() {
          @Override
          public void onInterstitialAdLoaded() {
            Log.i("NativeAdManager", "onInterstitialAdLoaded");
            logDebug("ChaPingTKNative","onInterstitialAdLoaded");
          }

          @Override
          public void onInterstitialAdLoadFail(AdError adError) {
            // A failed load answers any waiting showAd with false before telling Flutter.
            replyPendingResult(false);
            invokeFlutterMethod("onAdLoadFail", "");
            Log.i("NativeAdManager", "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            logDebug("ChaPingTKNative","onAdLoadFail");
          }

          @Override
          public void onInterstitialAdClicked(ATAdInfo entity) {
            invokeFlutterMethod("onAdDidClick", "");
            logDebug("ChaPingTKNative","onAdDidClick");
            Log.i("NativeAdManager", "onInterstitialAdClicked:\n" + entity.toString());
            reportAdEvent("click", entity);
          }

          @Override
          public void onInterstitialAdShow(ATAdInfo entity) {
            invokeFlutterMethod("onAdDidShow", "");
            logDebug("ChaPingTKNative","onAdDidShow");
            reportAdEvent("show", entity);
            Log.i("NativeAdManager", "onInterstitialAdShow:\n" + entity.toString());
          }

          @Override
          public void onInterstitialAdClose(ATAdInfo entity) {
            // Closing the ad completes the pending showAd with true.
            replyPendingResult(true);
            invokeFlutterMethod("onAdDidClose", "");
            logDebug("ChaPingTKNative","onAdDidClose");
            Log.i("NativeAdManager", "onInterstitialAdClose:\n" + entity.toString());
          }

          @Override
          public void onInterstitialAdVideoStart(ATAdInfo entity) {
            Log.i("NativeAdManager", "onInterstitialAdVideoStart:\n" + entity.toString());
            logDebug("ChaPingTKNative","onInterstitialAdVideoStart");
          }

          @Override
          public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            Log.i("NativeAdManager", "onInterstitialAdVideoEnd:\n" + entity.toString());
            logDebug("ChaPingTKNative","onInterstitialAdVideoEnd");
          }

          @Override
          public void onInterstitialAdVideoError(AdError adError) {
            Log.i("NativeAdManager", "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            logDebug("ChaPingTKNative","onInterstitialAdVideoError");
          }

          @Override
          public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            Log.i("NativeAdManager", "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            logDebug("ChaPingTKNative","onDeeplinkCallback");
          }

          @Override
          public void onDownloadConfirm(
              Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkInfo) {
            Log.i("NativeAdManager", "onDownloadConfirm: adInfo=" + adInfo.toString());
            logDebug("ChaPingTKNative","onDownloadConfirm");
          }
        });
    interstitialAd.setAdSourceStatusListener(new SourceStatusLogger());
    loadAd();
  }

  /**
   * The ad counts as ready only when the ad object exists and the SDK returns a status that
   * reports ready. A null status counts as not ready.
   */
  private boolean isAdReady() {
    boolean isReady = false;

    if (interstitialAd != null) {
      ATAdStatusInfo statusInfo = interstitialAd.checkAdStatus();
      if (statusInfo != null) {
        isReady = statusInfo.isReady();
      }
    }
    return isReady;
  }

  /**
   * The custom render hook is installed before load so that native-format fills are drawn by
   * NativeAdRenderer. closeBtnOnBottom is read when the view is built, so the latest configured
   * value applies.
   */
  private void loadAd() {
    if (interstitialAd != null) {
      // 支持自定义渲染
      interstitialAd.setNativeAdCustomRender(
          new ATNativeAdCustomRender() {
            @Override
            public View getMediationViewFromNativeAd(
                ATNativeAdInfo nativeAd, ATAdInfo currentAdInfo) {
              NativeAdRenderer renderer = new NativeAdRenderer();
              return renderer.createAdView(activity, nativeAd, currentAdInfo, true,closeBtnOnBottom);
            }
          });

      interstitialAd.load();
    }
  }

  /**
   * Every show uses the same fixed scenario id and custom extra string.
   */
  private ATShowConfig buildShowConfig() {
    ATShowConfig.Builder builder = new ATShowConfig.Builder();
    builder.scenarioId("interstitial_ad_show_1");
    builder.showCustomExt("interstitial_ad_show_custom_ext");
    return builder.build();
  }

  public void showAd(
      Map<String, Object> params, MethodChannel.Result result, Activity currentActivity) {
    // Any earlier pending result is answered false first, so a replaced caller is not left
    // waiting.
    replyPendingResult(false);
    this.pendingResult = result;
    if (isAdReady() && interstitialAd != null) {
      logDebug("ChaPingTKNative","isAdReady=====true");
      logDebug("ChaPingTKNative","finishShowAd=====" + showFinished);
      // If the ad was already shown since the last configure, nothing is shown and the new result
      // waits for a close, a load failure or the next showAd.
      if (!showFinished) {
        interstitialAd.show(currentActivity, buildShowConfig());
        showFinished = true;
      }
    } else {
        // When the ad is not ready, the caller gets false at once.
        replyPendingResult(false);
      logDebug("ChaPingTKNative","isAdReady=====false");
    }
  }

  /**
   * Writes only while debug logging is on and swallows any exception from CyvaTra.Utils, so logging never
   * throws to callers.
   */
  public static void logDebug(String tag,String msg) {
    try {
      if (CyvaTra.Utils.isDebugEnabled()) {
        Log.e(tag,msg);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * 填充流埋点上报
   *广告展示曝光、广告点击
   * @param type “click” “show”
   */
  private void reportAdEvent(String type,ATAdInfo adInfo){
    // Skipped when adInfo is null or showId is null or empty. For example, type "click" with
    // showId "abc" gives "nativeAd_topon_click_{showId:abc}", which goes to CyvaTra.Utils and to
    // Flutter under "adData".
    if (adInfo != null) {
      String showId = adInfo.getShowId();
      if (showId != null && showId.length() > 0) {
        //拼接上报格式：nativeAd_topon_类型_{showId:showId}
        String loadEvent = "nativeAd_topon_" + type + "_{showId:" + showId + "}";
        Map<String,Object> maps = new HashMap<String,Object>();
        maps.put("adData",loadEvent);
        CyvaTra.Utils.logDebug("onFeedBack",loadEvent);
        invokeFlutterMethod("onFeedBack",maps);
      }
    }
  }

  /**
   * Only logs revenue callbacks. As an inner class, it holds a reference to the manager.
   */
  public class RevenueLogger implements ATAdRevenueListener {

    @Override
    public void onAdRevenuePaid(ATAdInfo entity) {
      Log.i("NativeAdManager", "onAdRevenuePaid: " + entity.toString());
      logDebug("ChaPingTKNative","onAdRevenuePaid");
    }
  }

  /**
   * Only logs bidding and source-load progress. tag resolves to "SourceStatusLogger" through
   * getSimpleName.
   */
  public static class SourceStatusLogger implements ATAdSourceStatusListener {
    private final String tag = getClass().getSimpleName();

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo entity) {
      Log.i("NativeAdManager", "onAdSourceBiddingAttempt: " + entity.toString());
      logDebug(tag,"onAdSourceBiddingAttempt");
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo entity) {
      Log.i("NativeAdManager", "onAdSourceBiddingFilled: " + entity.toString());
      logDebug(tag,"onAdSourceBiddingFilled");
    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
      Log.i("NativeAdManager", "onAdSourceBiddingFail Info: " + entity.toString());
      if (adError != null) {
        Log.i("NativeAdManager", "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
      }
      logDebug(tag,"onAdSourceBiddingFail");
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo entity) {
      Log.i("NativeAdManager", "onAdSourceAttempt: " + entity.toString());
      logDebug(tag,"onAdSourceAttempt");
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo entity) {
      Log.i("NativeAdManager", "onAdSourceLoadFilled: " + entity.toString());
      logDebug(tag,"onAdSourceLoadFilled");
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
      Log.i("NativeAdManager", "onAdSourceLoadFail Info: " + entity.toString());
      Log.i("NativeAdManager", "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
      logDebug(tag,"onAdSourceLoadFail");
    }
  }
}
