/*
 * Connects a Flutter method channel to the AT ad SDK classes so Dart code can start the SDK, load
 * ads and show them. onAttachedToEngine stores the application context and messenger and makes
 * this object the channel's handler, and onMethodCall sends each method name to a private handler
 * that reads the argument map and replies through Result. Each ad handler branches on the
 * "provider" argument and does ad work only for "taku". Other providers usually get an immediate
 * success reply, but canShowRewardVideo returns false. Interstitial and reward-video handlers are
 * kept in fields from a load call to a show call, so loading has to come first.
 */
package app.priletec

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSharedPlacementConfig
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.ATNative
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.splashad.api.ATSplashAd
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import ads.interstitial.InterstitialAdHandler
import ads.interstitial.InterstitialAdManager
import ads.interstitial.NativeAdViewFactory
import ads.interstitial.RewardVideoAdHandler
import net.drarilin.nxe_ads.ads.SplashAdActivityExperimental
import ads.AdType
import cyvatra.CyvaTra.Utils as AdsUtils

/** PrileTecPlugin */
class PrileTecPlugin : FlutterPlugin,
    MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Created on engine attach under the AdType.PLUGIN key, and its handler is cleared again on
     * engine detach.
     */
    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * Set on activity attach and reattach; a load or show call that arrives before that reads an
     * uninitialized lateinit and throws.
     */
    private lateinit var activity: Activity
    private lateinit var messenger: BinaryMessenger
    /**
     * Kept so that onAttachedToActivity, which runs after engine attach, can reach the platform
     * view registry.
     */
    private lateinit var flutterBinding: FlutterPlugin.FlutterPluginBinding

    /// InterstitialAdHandler
    private var interstitialAd: InterstitialAdHandler? = null

    /// RewardVideoAdHandler
    private var rewardVideoAd: RewardVideoAdHandler? = null

    /**
     * Returns true only when a reward handler exists and its load state is loading or success;
     * with no handler the elvis yields false.
     */
    private fun canShowRewardVideo(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {

                val isSuccess = rewardVideoAd?.loadState?.isLoadingOrSuccess() ?: false

                result.success(isSuccess)
            }
            else -> {
                result.success(false)
            }
        }

    }

    /**
     * Dropping the handler makes the next loadRewardVideo build a fresh one, because a null
     * handler counts as needing a reload.
     */
    private fun clearRewardVideo(result: Result) {
        rewardVideoAd = null
        result.success(true)
    }

    /**
     * type, slotId and provider are cast to non-null String and throw if absent, while scenarioId
     * may be null.
     */
    private fun enterScenario(arguments: Map<String, Any>, result: Result) {
        val type = arguments["type"] as String
        val slotId = arguments["slotId"] as String
        val scenarioId = arguments["scenarioId"] as String?
        AdsUtils.logDebugWithLocation("enterScenario: $type scenarioId: $scenarioId")
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                // An unknown type makes no SDK call, yet the reply below is still true.
                when (type) {
                    "interstitial" -> ATInterstitial.entryAdScenario(slotId, scenarioId)
                    "feed" -> ATNative.entryAdScenario(slotId, scenarioId)
                    "splash" -> ATSplashAd.entryAdScenario(slotId, scenarioId)
                    "reward" -> ATRewardVideoAd.entryAdScenario(slotId, scenarioId)
                }
                result.success(true)
            }
            else -> {
                result.success(true)
            }
        }
    }

    private fun initSdk(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                // Network logging and the integration check follow the flag set by setDebug, so
                // setDebug affects init only if it is called first.
                ATSDK.setNetworkLogDebug(AdsUtils.isDebugEnabled())
                if (AdsUtils.isDebugEnabled()) {
                    ATSDK.integrationChecking(context)
                }
                val appId = arguments["appId"] as String
                val appKey = arguments["appKey"] as String
                // The SDK is initialised, then started, then given the shared native placement
                // config, in that order.
                ATSDK.init(context, appId, appKey)
                ATSDK.start()
                configureNativePlacement()
            }
        }
        // Sent for every provider, including ones that skip initialisation.
        result.success(true)
    }

    private fun configureNativePlacement() {
        val width = AdsUtils.getScreenWidth(context)
        // Height is 28% of the screen width rounded to nearest, e.g. width 720 gives 201.6 + 0.5 =
        // 202.1, truncated to 202.
        val height = (width * 0.28 + 0.5f).toInt()

        val nativeLocalExtra = hashMapOf<String, Any?>()
        nativeLocalExtra["key_width"] = width
        nativeLocalExtra["key_height"] = height
        nativeLocalExtra["tt_image_height"] = 0
        nativeLocalExtra["gdtad_height"] = -2
        // The extras map goes into a shared placement config that the SDK applies to native
        // placements.
        val sharedPlacementBuilder = ATSharedPlacementConfig.Builder()
        sharedPlacementBuilder.nativeLocalExtra(nativeLocalExtra)
        ATSDK.setSharedPlacementConfig(sharedPlacementBuilder.build())
    }

    /**
     * For "taku" the plugin sends no reply itself, because the Result goes to the new handler;
     * each call replaces any earlier handler.
     */
    private fun loadInterstitialAd(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                interstitialAd = InterstitialAdHandler(activity, arguments, result, messenger)
            }
            else -> {
                result.success(true)
            }
        }
    }

    /**
     * Native loading is handed to the InterstitialAdManager singleton, which gets the messenger
     * under the experimental interstitial key and then the arguments and activity; the reply is
     * sent at once, not when loading ends.
     */
    private fun loadNativeAd(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {

                // 分发给 插屏广告管理器进行管理
                InterstitialAdManager.getInstance().attachChannel(messenger, AdType.INTERSTITIAL_AD_EXPERIMENTAL.getKey())
                InterstitialAdManager.getInstance().configure(arguments, activity)

                result.success(true)
            }
            else -> {
                result.success(true)
            }
        }
    }

    /**
     * A new handler is built only when none exists or the last one failed or was displayed, so a
     * handler that is still loading or already loaded is kept across repeated calls. Success is
     * sent at once, not when the ad is ready.
     */
    private fun loadRewardVideo(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                val needReload = rewardVideoAd?.loadState?.isFailedOrDisplayed() ?: true
                if (needReload) {
                    AdsUtils.logDebugWithLocation("rewardVideoAdExperimental reloading.")
                    rewardVideoAd = RewardVideoAdHandler(activity, arguments, messenger)
                }
                result.success(true)
            }
            else -> {
                result.success(true)
            }
        }
    }

    private fun setDebug(arguments: Map<String, Any>, result: Result) {
        val enable = arguments["enable"] as Boolean
        AdsUtils.setDebugEnabled(enable)
        result.success(true)
    }

    private fun showInterstitialAd(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                // Showing before any load, or after the field was cleared, replies false.
                if (null == interstitialAd) {
                    AdsUtils.logDebugWithLocation("not load interstitial experimental ad.")
                    result.success(false)
                    return
                }

                // The lambda given to show clears the field when the handler invokes it, so a
                // later show replies false until loadInterstitialAd runs again.
                interstitialAd?.show(activity, result) {
                    interstitialAd = null
                }

            }
            else -> {
                result.success(true)
            }
        }
    }

    private fun showNativeAd(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                InterstitialAdManager.getInstance().showAd(arguments, result, activity)
            }
            else -> {
                result.success(true)
            }
        }
    }

    private fun showRewardVideo(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                if (null == rewardVideoAd) {
                    AdsUtils.logDebugWithLocation("not load reward ad.")
                    result.success(false)
                    return
                }

                // Reset on every show, since the same handler can be shown again with a new
                // Result.
                rewardVideoAd?.updateResultSentState(false)

                rewardVideoAd?.showAd(result)
            }
            else -> {
                result.success(true)
            }
        }
    }

    /**
     * The splash activity receives the Result and messenger and is responsible for the reply.
     */
    private fun showSplashAd(arguments: Map<String, Any>, result: Result) {
        val provider = arguments["provider"] as String
        when (provider) {
            "taku" -> {
                SplashAdActivityExperimental.launch(activity, arguments, result, messenger)
            }
            else -> {
                result.success(true)
            }
        }
    }

    /**
     * The factory lambda reads the activity field each time it runs instead of capturing the
     * current activity.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        flutterBinding.platformViewRegistry.registerViewFactory(
            AdType.FEED_AD_EXPERIMENTAL.getKey(),
            NativeAdViewFactory({ activity }, flutterBinding.binaryMessenger)
        )
    }

    /**
     * Fields are filled before the handler is set, so no call can reach a handler while context or
     * messenger is uninitialized.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.flutterBinding = flutterPluginBinding
        context = flutterPluginBinding.applicationContext
        messenger = flutterPluginBinding.binaryMessenger
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            AdType.PLUGIN.getKey()
        )
        channel.setMethodCallHandler(this)
    }

    /**
     * A config-change detach also releases the splash activity state, because it routes here.
     */
    override fun onDetachedFromActivity() {
        SplashAdActivityExperimental.release()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    /**
     * Only the handler is cleared; stored ad handlers and the activity reference remain.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {

        // Null arguments become an empty map, so handlers that cast required keys throw instead of
        // replying.
        val arguments: Map<String, Any> = call.arguments() ?: emptyMap()
        AdsUtils.logDebugWithLocation("invokeMethod: ${call.method} $arguments")
        // Any unrecognised method name gets notImplemented.
        when (call.method) {
            "initSDK" -> {
                initSdk(arguments, result)
            }
            "setDebug" -> {
                setDebug(arguments, result)
            }
            "showSplashAd" -> {
                showSplashAd(arguments, result)
            }
            "loadNativeAd" -> {
                loadNativeAd(arguments, result)
            }
            "showNativeAd" -> {
                showNativeAd(arguments, result)
            }
            "loadInterstitialAd" -> {
                loadInterstitialAd(arguments, result)
            }
            "showInterstitialAd" -> {
                showInterstitialAd(arguments, result)
            }
            "loadRewardVideo" -> {
                loadRewardVideo(arguments, result)
            }
            "showRewardVideo" -> {
                showRewardVideo(arguments, result)
            }
            "enterScenario" -> {
                enterScenario(arguments, result)
            }
            "canShowRewardVideo" -> {
                canShowRewardVideo(arguments, result)
            }
            "clearRewardVideo" -> {
                clearRewardVideo(result)
            }
            else -> result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // The view factory registered at the first attach reads this, so new views use the new
        // activity.
        this.activity = binding.activity
    }
}
