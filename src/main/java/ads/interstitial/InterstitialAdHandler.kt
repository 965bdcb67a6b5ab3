package ads.interstitial

import ads.AdType
import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * One interstitial of the slotId argument, loaded at once. The load call is answered once: true
 * when the ad loads, false when it fails. Its events go to Dart on the INTERSTITIAL_AD channel.
 */
class InterstitialAdHandler(
    activity: Activity,
    arguments: Map<String, Any>,
    private var loadResult: MethodChannel.Result?,
    messenger: BinaryMessenger
) : ATInterstitialExListener {
    private val channel = MethodChannel(messenger, AdType.INTERSTITIAL_AD.getKey())
    private val interstitial = ATInterstitial(activity, arguments["slotId"] as? String ?: "")
    private var showResult: MethodChannel.Result? = null
    private var onDone: (() -> Unit)? = null

    init {
        interstitial.setAdListener(this)
        interstitial.load()
    }

    /**
     * Shows the loaded ad and answers result with true when it closes, then calls onDone. With no
     * ad ready it answers false at once and keeps this handler.
     */
    fun show(activity: Activity, result: MethodChannel.Result, onDone: () -> Unit) {
        if (!interstitial.checkAdStatus().isReady) {
            result.success(false)
            return
        }
        showResult = result
        this.onDone = onDone
        interstitial.show(activity, ATShowConfig.Builder().build())
    }

    private fun replyLoad(loaded: Boolean) {
        loadResult?.success(loaded)
        loadResult = null
    }

    override fun onInterstitialAdLoaded() {
        channel.invokeMethod("onAdLoadSuccess", null)
        replyLoad(true)
    }

    override fun onInterstitialAdLoadFail(adError: AdError) {
        channel.invokeMethod("onAdLoadFail", adError.fullErrorInfo)
        replyLoad(false)
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo) {
        channel.invokeMethod("onAdDidShow", null)
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
        channel.invokeMethod("onAdDidClick", null)
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo) {
        channel.invokeMethod("onAdDidClose", null)
        showResult?.success(true)
        showResult = null
        onDone?.invoke()
        onDone = null
    }

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoError(adError: AdError) {
    }

    override fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean) {
    }

    override fun onDownloadConfirm(context: Context, adInfo: ATAdInfo, networkConfirmInfo: ATNetworkConfirmInfo) {
    }
}
