/*
 * Maps each ad kind to a fixed string key, read back through getKey; splash, interstitial, feed
 * and reward video each have an experimental twin whose key adds "_experimental".
 */
package ads

enum class AdType(private val key: String) {
    PLUGIN("nxe_ads"),

    SPLASH_AD("nxe_ads_splash_ad"),

    SPLASH_AD_EXPERIMENTAL("nxe_ads_splash_ad_experimental"),


    INTERSTITIAL_AD("nxe_ads_interstitial_ad"),

    INTERSTITIAL_AD_EXPERIMENTAL("nxe_ads_interstitial_ad_experimental"),


    FEED_AD("nxe_ads_feed_ad"),

    FEED_AD_EXPERIMENTAL("nxe_ads_feed_ad_experimental"),

    REWARD_VIDEO("nxe_ads_reward_video_ad"),

    REWARD_VIDEO_EXPERIMENTAL("nxe_ads_reward_video_ad_experimental"),

    NATIVE_AD("nxe_ads_native_ad");

    fun getKey(): String {
        return key
    }

}
