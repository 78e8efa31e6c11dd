/*
 * Runs function once on the main thread, delayMillis after each call to schedule().
 */
package app.servers

import android.os.Handler
import android.os.Looper

class DelayedTask(val delayMillis: Long, val function: () -> Unit) :
    Runnable {

    val handler = Handler(Looper.getMainLooper())

    fun schedule() {
        handler?.postDelayed(this, delayMillis)
    }

    override fun run() {
        function?.invoke()
    }
}
