/*
 * Puts an inflated splash layout over the activity's content view, loads a splash ad into its
 * container and reports each ad event to Dart as a call on the channel. Timer deadlines guard each
 * phase in turn: load (timeout plus one second), show (6 s after load) and display (6 s after
 * show). The first of fallback, dismiss, error or release to claim markFinished answers the
 * pending Result once and removes the overlay. The companion keeps one splash at a time.
 */
package net.drarilin.nxe_ads.ads

import ads.AdType
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.priletec.LayoutIds
import app.priletec.ResourceIds
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import cyvatra.CyvaTra
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.Timer
import java.util.TimerTask

/**
 * The splash of SplashAdActivityExperimental shown in a FrameLayout over the activity's content
 * instead of a new activity: the same events, load, show and display deadlines, and single reply.
 */
class SplashAdView private constructor(
    private val activity: Activity,
    private val arguments: Map<String, Any>,
    private var pendingResult: MethodChannel.Result?,
    messenger: BinaryMessenger
) : ATSplashExListener {
    private val tag = SplashAdView::class.java.simpleName
    private val channel = MethodChannel(messenger, AdType.SPLASH_AD_EXPERIMENTAL.getKey())
    private val root: View = LayoutInflater.from(activity).inflate(LayoutIds.placeholderLayout, null)
    private val container: FrameLayout = root.findViewById(ResourceIds.splash_ad_container)
    private val splashAd: ATSplashAd
    private var timeoutTask: TimerTask? = null
    @Volatile
    private var finished = false

    init {
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        showLogo()
        // Timeout in seconds: the SDK gets it to load, the fallback one second more.
        val timeout = arguments["timeout"] as? Int ?: 6
        splashAd = ATSplashAd(activity, arguments["slotId"] as String, this, timeout * 1000)
        splashAd.loadAd()
        // With the default of 6, the SDK has 6000 ms to load and the fallback fires at 7000 ms, so
        // the SDK's own timeout normally arrives first through onAdLoadTimeout.
        scheduleFallback((timeout + 1) * 1000L)
    }

    @Synchronized
    private fun scheduleFallback(delay: Long) {
        // Cancelling the previous task lets each phase's deadline replace the last one, so only
        // one fallback is pending at a time.
        timeoutTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                showFallback()
            }
        }
        Timer().schedule(task, delay)
        timeoutTask = task
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        activity.runOnUiThread {
            // Once a fallback has fired, finished is set, so a late load is ignored instead of
            // being shown into a removed overlay.
            if (finished) return@runOnUiThread
            sendEvent("onAdLoadSuccess")
            try {
                // The show deadline: without onAdShow within 6000 ms the fallback ends the splash.
                scheduleFallback(6000)
                val builder = ATShowConfig.Builder()
                val scenario = arguments["scenarioId"] as? String
                if (!scenario.isNullOrEmpty()) {
                    builder.scenarioId(scenario)
                }
                splashAd.show(activity, container, null, builder.build())
            } catch (ex: Exception) {
                Log.d(tag, "showAd failed $ex")
                sendEvent("onAdDidClose")
                finishAd(false)
            }
        }
    }

    override fun onAdShow(adInfo: ATAdInfo?) {
        activity.runOnUiThread {
            if (finished) return@runOnUiThread
            reportFeedback("show", adInfo)
            sendEvent("onAdDidShow")
            // The display deadline: without onAdDismiss within 6000 ms the fallback ends it.
            scheduleFallback(6000)
        }
    }

    override fun onAdClick(adInfo: ATAdInfo?) {
        activity.runOnUiThread {
            reportFeedback("click", adInfo)
            sendEvent("onAdDidClick")
        }
    }

    /**
     * Dismissal is not gated by finished, but markFinished inside finishAd keeps a late dismissal
     * from replying twice.
     */
    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        activity.runOnUiThread {
            sendEvent("onAdDidClose")
            finishAd(true)
        }
    }

    /**
     * A load timeout is handled as a no-fill error: onAdLoadFail and a false reply.
     */
    override fun onAdLoadTimeout() {
        onNoAdError(null)
    }

    override fun onNoAdError(adError: AdError?) {
        activity.runOnUiThread {
            Log.d(tag, "onNoAdError $adError")
            sendEvent("onAdLoadFail")
            finishAd(false)
        }
    }

    override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
    }

    override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) {
    }

    private fun sendEvent(method: String, data: Map<String, Any>? = null) {
        channel.invokeMethod(method, data)
    }

    private fun showLogo() {
        val ivLogo = root.findViewById<ImageView>(ResourceIds.splash_logo)
        // An empty logo name counts as absent. The name is looked up as a mipmap in the app's
        // package, and the logo is hidden when none is found.
        val logoName = (arguments["logo"] as? String)?.ifEmpty { null }
        val id = logoName?.let { activity.resources.getIdentifier(it, "mipmap", activity.packageName) }
        if (id == null || id <= 0) {
            ivLogo.visibility = View.GONE
            return
        }
        ivLogo.setImageResource(id)
    }

    private fun reportFeedback(method: String, info: ATAdInfo?) {
        val showId = info?.showId
        if (showId.isNullOrEmpty()) return
        // Example: showId abc gives splash_topon_show_{showId:abc}; the braces are literal text,
        // since only $showId is interpolated.
        val adData = "splash_topon_${method}_{showId:$showId}"
        CyvaTra.logDebug("onFeedBack", adData)
        sendEvent("onFeedBack", mapOf("adData" to adData))
    }

    private fun showFallback() {
        // This runs on the Timer thread, so it claims finished there and only then posts the UI
        // work.
        if (!markFinished()) return
        activity.runOnUiThread {
            sendEvent("onAdFallback")
            sendResult(false)
            remove()
        }
    }

    private fun finishAd(success: Boolean) {
        if (!markFinished()) return
        sendResult(success)
        remove()
    }

    /**
     * The first caller gets true and cancels the pending deadline, and every later caller gets
     * false, which keeps the reply to one.
     */
    @Synchronized
    private fun markFinished(): Boolean {
        if (finished) return false
        finished = true
        timeoutTask?.cancel()
        timeoutTask = null
        return true
    }

    @Synchronized
    private fun sendResult(success: Boolean) {
        // Nulling the result after replying makes a second sendResult do nothing.
        pendingResult?.success(success)
        pendingResult = null
    }

    private fun remove() {
        (root.parent as? ViewGroup)?.removeView(root)
    }

    companion object {
        /**
         * Holds the single live splash so that the next launch or release can end it.
         */
        private var current: SplashAdView? = null

        fun launch(activity: Activity, arguments: Map<String, Any>, pendingResult: MethodChannel.Result, messenger: BinaryMessenger) {
            release()
            current = SplashAdView(activity, arguments, pendingResult, messenger)
        }

        /** Ends the shown splash, if any, replying false if nothing finished it yet, and removes it. */
        fun release() {
            current?.let {
                if (it.markFinished()) it.sendResult(false)
                // Removal goes through runOnUiThread because view changes need the UI thread,
                // while the reply above is sent from the caller's thread.
                it.activity.runOnUiThread { it.remove() }
            }
            current = null
        }
    }
}
