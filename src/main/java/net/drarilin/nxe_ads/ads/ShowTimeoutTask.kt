/*
 * Timer task that sends the activity to its fallback when a loaded ad never shows.
 */
package net.drarilin.nxe_ads.ads

import java.util.TimerTask

class ShowTimeoutTask(val activity: SplashAdActivityExperimental) : TimerTask() {
    override fun run() {
        SplashAdActivityExperimental.onTimeout(activity)
    }
}
