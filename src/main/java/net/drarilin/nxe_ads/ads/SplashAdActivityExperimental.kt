/*
 * Shows a full-screen splash ad in its own activity and reports each stage to Dart over a method
 * channel. Launcher.launch stores the arguments, channel and pending result in companion fields
 * and starts the activity, whose onCreate shows the logo and starts loading. Ad callbacks hop onto
 * the UI thread, and each stage (load, show, display) arms a timer that falls back if the next
 * callback does not come. markFinished lets only the first ending through, so this activity
 * replies to the pending result at most once and finishes once.
 */
package net.drarilin.nxe_ads.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ads.AdType
import app.priletec.LayoutIds
import app.priletec.ResourceIds
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.Timer
import java.util.TimerTask
import cyvatra.CyvaTra

class SplashAdActivityExperimental : AppCompatActivity(), ATSplashExListener {
    private val tag = SplashAdActivityExperimental::class.java.simpleName
    /**
     * Holds whichever stage timer is pending: the load fallback from loadAd, then ShowTimeoutTask,
     * then DisplayTimeoutTask. Each stage cancels the previous one before replacing it, and
     * markFinished cancels the last.
     */
    private var timeoutTask: TimerTask? = null
    private lateinit var splashAd: ATSplashAd
    private lateinit var container: FrameLayout
    /**
     * Set only by markFinished and read from both UI and Timer threads, so it is volatile and
     * checked before late callbacks act.
     */
    @Volatile
    private var finished = false

    override fun onAdClick(adInfo: ATAdInfo?) {
        runOnUiThread {
            Log.d(tag, "onAdClick $adInfo")
            reportFeedback("click", adInfo)
            sendEvent("onAdDidClick")
        }
    }

    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        runOnUiThread {
            Log.d(tag, "onAdDismiss")
            sendEvent("onAdDidClose")
            // Dismiss is the only path that replies true.
            finishAd(true)
        }
    }

    override fun onAdLoadTimeout() {
        runOnUiThread {
            Log.d(tag, "onAdLoadTimeout")
            sendEvent("onAdLoadFail")
            finishAd(false)
        }
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        runOnUiThread {
            // A load that arrives after the fallback or another ending has fired is ignored, so no
            // ad is shown on a finishing activity.
            if (finished) return@runOnUiThread
            Log.d(tag, "onADLoaded")
            sendEvent("onAdLoadSuccess")
            try {
                // Swaps the load fallback for a show timer; if onAdShow does not follow within
                // 6000 ms, ShowTimeoutTask triggers the fallback.
                timeoutTask?.cancel()
                val task = ShowTimeoutTask(this)
                Timer().schedule(task, 6000)
                timeoutTask = task
                val builder = ATShowConfig.Builder()
                val scenario = arguments?.get("scenarioId") as? String
                // An absent or empty scenarioId leaves the config's scenario unset.
                if (!scenario.isNullOrEmpty()) {
                    builder.scenarioId(scenario)
                }
                splashAd.show(this, container, null, builder.build())
            } catch (ex: Exception) {
                // Any failure while showing is reported as a close and replies false.
                Log.d(tag, "showAd failed $ex")
                sendEvent("onAdDidClose")
                finishAd(false)
            }
        }
    }

    override fun onAdShow(adInfo: ATAdInfo?) {
        runOnUiThread {
            if (finished) return@runOnUiThread
            Log.d(tag, "onAdDisplay")
            reportFeedback("show", adInfo)
            sendEvent("onAdDidShow")
            // Swaps the show timer for a display timer; if onAdDismiss has not ended the ad within
            // 6000 ms, DisplayTimeoutTask sends onAdFallback and replies false.
            timeoutTask?.cancel()
            val task = DisplayTimeoutTask(this)
            Timer().schedule(task, 6000)
            timeoutTask = task
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.placeholderLayout)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        container = findViewById(ResourceIds.splash_ad_container)
        showLogo()
        loadAd()
    }

    override fun onDestroy() {
        timeoutTask?.cancel()
        timeoutTask = null
        // Leaving before any callback finished the ad (back, or the system) replies false; a
        // rotation leaves the reply to the recreated activity.
        if (!isChangingConfigurations && markFinished()) sendResult(false)
        super.onDestroy()
    }

    override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
    }

    override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) {
    }

    override fun onNoAdError(adError: AdError?) {
        runOnUiThread {
            Log.d(tag, "onNoAdError $adError")
            sendEvent("onAdLoadFail")
            finishAd(false)
        }
    }

    private fun loadAd() {
        // The value is in seconds; a missing or non-Int value becomes 6.
        var timeout = arguments?.get("timeout") as? Int ?: 6
        // Requires slotId as a String in the launch arguments.
        val slotId = arguments?.get("slotId") as String
        splashAd = ATSplashAd(this, slotId, this, timeout * 1000)
        splashAd.loadAd()
        // Falls back one second after the load timeout if no callback finished the ad
        val task = object : TimerTask() {
            override fun run() {
                onTimeout(this@SplashAdActivityExperimental)
            }
        }
        // ++timeout turns the default 6 into 7, so the fallback fires at 7000 ms. A timeout
        // argument of 3 gives the SDK 3000 ms and this timer 4000 ms.
        Timer().schedule(task, ((++timeout) * 1000).toLong())
        timeoutTask = task
    }

    private fun sendEvent(method: String, data: Map<String, Any>? = null) {
        // Events go to the channel made in launch; with no channel set, nothing is sent.
        channel?.invokeMethod(method, data)
    }

    private fun showLogo() {
        val ivLogo = findViewById<ImageView>(ResourceIds.splash_logo)
        // An empty logo name counts as none.
        val logoName = (arguments?.get("logo") as? String)?.ifEmpty { null }
        val id = logoName?.let { resources.getIdentifier(logoName, "mipmap", packageName) }
        // getIdentifier yields 0 for an unknown mipmap name, so both a missing name and an unknown
        // one hide the logo.
        if (id == null || id <= 0) {
            Log.d(tag, "splash logo not found.")
            ivLogo.visibility = View.GONE
            return
        }
        ivLogo.setImageResource(id)
    }

    private fun reportFeedback(method: String, info: ATAdInfo?) {
        val showId = info?.showId
        // Without a showId, nothing is logged or sent.
        if (showId.isNullOrEmpty()) return
        // For example, method click and showId abc give splash_topon_click_{showId:abc}.
        val adData = "splash_topon_${method}_{showId:$showId}"
        val data = mutableMapOf<String, Any>("adData" to adData)
        CyvaTra.logDebug("onFeedBack", adData)
        sendEvent("onFeedBack", data)
    }

    private fun showFallback() {
        // Called on the Timer thread. Marking finished here, before posting to the UI thread,
        // stops a racing callback from also ending the ad.
        if (!markFinished()) return
        runOnUiThread {
            Log.d(tag, "onAdFallback")
            sendEvent("onAdFallback")
            sendResult(false)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    @Synchronized
    private fun finishAd(success: Boolean) {
        // Second and later endings return here, so the reply and finish happen once.
        if (!markFinished()) return
        sendResult(success)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @Synchronized
    private fun markFinished(): Boolean {
        // The first caller wins and cancels the pending timer, so that timer cannot end the ad a
        // second time.
        if (finished) return false
        finished = true
        timeoutTask?.cancel()
        timeoutTask = null
        return true
    }

    @Synchronized
    private fun sendResult(success: Boolean) {
        try {
            // Clearing the result in finally means it is answered at most once; an exception from
            // success is swallowed.
            pendingResult?.success(success)
        } catch (_: Exception) {

        } finally {
            pendingResult = null
        }
    }

    companion object Launcher {
        /**
         * These are set by launch before the activity starts and are read by the new instance.
         * Because they are companion fields, a later launch replaces them.
         */
        private var arguments: Map<String, Any>? = null
        private var channel: MethodChannel? = null
        private var pendingResult: MethodChannel.Result? = null

        fun launch(
            activity: Activity,
            arguments: Map<String, Any>,
            pendingResult: MethodChannel.Result,
            messenger: BinaryMessenger
        ) {
            // A useFrameLayout value of true hands the whole request to SplashAdView instead of
            // this activity.
            if (arguments["useFrameLayout"] == true) {
                SplashAdView.launch(activity, arguments, pendingResult, messenger)
                return
            }
            // These must be stored before startActivity, since onCreate reads arguments straight
            // away.
            this.pendingResult = pendingResult
            this.arguments = arguments
            this.channel = MethodChannel(messenger, AdType.SPLASH_AD_EXPERIMENTAL.getKey())
            activity.startActivity(
                Intent(
                    activity,
                    SplashAdActivityExperimental::class.java
                )
            )
        }

        fun release() {
            SplashAdView.release()
        }

        /**
         * Shared entry point for all three stage timers; showFallback does the ending.
         */
        internal fun onTimeout(activity: SplashAdActivityExperimental) {
            activity.showFallback()
        }
    }
}
