/*
 * Bridges native ads into Flutter platform views. Flutter calls create once per embedded view, and
 * the view starts its ad request as soon as it is built. The ad SDK's load and event callbacks
 * then fill or empty a single FrameLayout and report to Dart. Each view keeps its own ATNative and
 * channel; views share only the factory's activity supplier and messenger.
 */
package ads.interstitial

import ads.AdType
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Makes the feed ad platform views. Each view loads a native ad for the slotId of its creation
 * arguments, shows it through NativeAdRenderer, and sends its events to Dart on the channel
 * "FEED_AD_EXPERIMENTAL key_viewId". Each view is built on the plugin's activity of its creation.
 */
class NativeAdViewFactory(
    private val activity: () -> Activity,
    private val messenger: BinaryMessenger
) : PlatformViewFactory() {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Args that are not a map, or that lack a string slotId, give an empty slot id rather than
        // an error.
        val slotId = (args as? Map<*, *>)?.get("slotId") as? String ?: ""
        return FeedAdView(slotId, MethodChannel(messenger, "${AdType.FEED_AD_EXPERIMENTAL.getKey()}_$viewId"))
    }

    private inner class FeedAdView(slotId: String, private val channel: MethodChannel) : PlatformView,
        ATNativeNetworkListener, ATNativeEventListener {
        private val activity = this@NativeAdViewFactory.activity()
        private val container = FrameLayout(activity)
        private val nativeAd = ATNative(activity, slotId, this)

        /**
         * The view is its own network and event listener, and the request is sent from init, so
         * loading starts before Flutter asks for getView and gets the still-empty container.
         */
        init {
            nativeAd.setAdEventListener(this)
            nativeAd.makeAdRequest()
        }

        override fun getView(): View = container

        override fun dispose() {
            // Emptying the container detaches the rendered ad view from the Flutter view being
            // disposed.
            container.removeAllViews()
        }

        override fun onNativeAdLoaded() {
            // onAdLoadSuccess is sent before the null check, so Dart hears of a load even when no
            // ad can be fetched; in that case no onAdDidShow follows.
            channel.invokeMethod("onAdLoadSuccess", null)
            val ad = nativeAd.nativeAd ?: return
            // Clearing first keeps only one ad view in the container if the load callback arrives
            // again.
            container.removeAllViews()
            container.addView(NativeAdRenderer().createAdView(activity, ad, ad.adInfo, false, false))
            channel.invokeMethod("onAdDidShow", null)
        }

        override fun onNativeAdLoadFail(adError: AdError) {
            channel.invokeMethod("onAdLoadFail", adError.fullErrorInfo)
        }

        override fun onAdClicked(adInfo: ATAdInfo) {
            channel.invokeMethod("onAdDidClick", null)
        }

        override fun onAdClosed(adInfo: ATAdInfo) {
            // Closing empties the view but leaves it in place; Dart learns of this through
            // onAdDidClose.
            container.removeAllViews()
            channel.invokeMethod("onAdDidClose", null)
        }
    }
}
