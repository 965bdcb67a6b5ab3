/*
 * Static helpers live in the companion object: a debug switch that gates both logging methods,
 * plus screen metrics and dp-to-pixel conversion read from the context's display metrics. The
 * switch starts off, so nothing is logged until setDebugEnabled(true) is called.
 */
package cyvatra

import android.content.Context
import android.util.Log

class CyvaTra {
    companion object Utils {
        private var debugEnabled: Boolean = false

            fun setDebugEnabled(value:Boolean){
                debugEnabled = value
            }

            fun getDensity(context: Context):Float{
                return context.resources.displayMetrics.density

            }
            
            fun getScreenWidth(context: Context): Int{
                return context.resources.displayMetrics.widthPixels
            }

            fun getScreenHeight(context: Context): Int{
                return context.resources.displayMetrics.heightPixels
            }

            fun isDebugEnabled(): Boolean {
               return debugEnabled
            }

             // The frame after this method's own is its caller (ART puts two frames before it, the JVM one)
             fun logDebugWithLocation( message: String) {
                 try {
                 // Anything thrown while logging is swallowed, so a debug log never breaks the caller.
                 if(!isDebugEnabled()){
                     return
                 }

                val stackTrace = Thread.currentThread().stackTrace
                // Finds this method's own frame by name and takes the next one, whose file and
                // line prefix the message; if no frame matches, indexOfFirst gives -1, so index 0
                // is used.
                val stackTraceElement = stackTrace[stackTrace.indexOfFirst { it.methodName == "logDebugWithLocation" } + 1]

                Log.d("CyvaTra","${stackTraceElement.fileName}:${stackTraceElement.lineNumber}: $message")
            }catch (e:Exception){

                }
            }

             fun logDebug( tag: String, msg: String) {
                 // Logs under the caller's tag and adds no location.
                 try{
                 if(!isDebugEnabled()){
                     return
                 }
                 Log.d(tag, msg)
                 }catch (e:Exception){

                 }
            }
            

            fun dpToPx(context: Context,dp: Float): Int {
                // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at
                // density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px.
                return (dp*getDensity(context) + 0.5f).toInt()
            }
    }

}
