/*
 * Timer task that sends the activity to its fallback when display time runs out.
 */
package net.drarilin.nxe_ads.ads

import java.util.TimerTask

class DisplayTimeoutTask(val activity: SplashAdActivityExperimental) : TimerTask() {
    override fun run() {
        SplashAdActivityExperimental.onTimeout(activity)
    }
}
