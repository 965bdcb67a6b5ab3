package cyvatra

import android.content.Context

object ScreenUtils {
    /**
     * The status bar's height in pixels, as the system declares it; 0 when it declares none.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
