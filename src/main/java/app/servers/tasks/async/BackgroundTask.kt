package app.servers.tasks.async

import com.proxy.jumpvpn.runOnMainThread

interface BackgroundTask {
    fun onPreExecute()

    fun doInBackground(): Any?

    fun onPostExecute(result: Any?)

    /**
     * onPreExecute runs on the caller's thread, doInBackground on a new thread, and onPostExecute
     * with its result on the main thread.
     */
    fun execute() {
        onPreExecute()
        Thread {
            val result = doInBackground()
            runOnMainThread { onPostExecute(result) }
        }.start()
    }
}
