package ads.interstitial

import ads.AdType
import ads.LoadState
import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * One reward video of the slotId argument, loaded at once; loadState follows it. Its events go to
 * Dart on the REWARD_VIDEO channel.
 */
class RewardVideoAdHandler(
    private val activity: Activity,
    arguments: Map<String, Any>,
    messenger: BinaryMessenger
) : ATRewardVideoListener {
    private val channel = MethodChannel(messenger, AdType.REWARD_VIDEO.getKey())
    private val rewardVideo = ATRewardVideoAd(activity, arguments["slotId"] as? String ?: "")
    private var result: MethodChannel.Result? = null
    private var resultSent = false

    var loadState = LoadState.LOADING
        private set

    init {
        rewardVideo.setAdListener(this)
        rewardVideo.load()
    }

    fun updateResultSentState(sent: Boolean) {
        resultSent = sent
    }

    /**
     * Shows the ready ad; result is answered once: true when the reward is earned, false when the
     * ad closes without it or none is ready.
     */
    fun showAd(result: MethodChannel.Result) {
        this.result = result
        if (!rewardVideo.isAdReady) {
            sendResult(false)
            return
        }
        rewardVideo.show(activity)
    }

    private fun sendResult(rewarded: Boolean) {
        if (resultSent) return
        resultSent = true
        result?.success(rewarded)
    }

    override fun onRewardedVideoAdLoaded() {
        loadState = LoadState.SUCCESS
        channel.invokeMethod("onAdLoadSuccess", null)
    }

    override fun onRewardedVideoAdFailed(adError: AdError) {
        loadState = LoadState.FAILED
        channel.invokeMethod("onAdLoadFail", adError.fullErrorInfo)
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
        loadState = LoadState.DISPLAYED
        channel.invokeMethod("onAdDidShow", null)
    }

    override fun onReward(adInfo: ATAdInfo) {
        channel.invokeMethod("onAdDidReward", null)
        sendResult(true)
    }

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
        channel.invokeMethod("onAdDidClick", null)
    }

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
        channel.invokeMethod("onAdDidClose", null)
        sendResult(false)
    }
}
