/*
 * Loads the server list as a background task. If the repository already holds JSON containing
 * "country", it parses that directly. Otherwise it queues a Volley GET for the file details.
 * FileDetailsSuccessListener, FileDetailsErrorListener and FileDetailsSaver share one BooleanRef,
 * which lets the saver tell whether the response succeeded. After the background step, a missing
 * network connection posts SeverRepoFetchServerOnPostExecute to the main thread.
 */
package app.servers

import android.text.TextUtils
import app.servers.tasks.async.BackgroundTask
import com.proxy.jumpvpn.SeverRepoFetchServerOnPostExecute
import com.proxy.jumpvpn.runOnMainThread
import com.android.volley.Cache
import com.android.volley.Request
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref

class ServerFetchTask(val repository: ServerRepository) : BackgroundTask {
    override fun onPostExecute(result: Any?) {
        try {
            // If networkChecker is null, the !! throws. The catch swallows that along with any
            // other failure, so nothing is posted.
            if (!repository.networkChecker?.isConnected(repository.context)!!) {
                runOnMainThread(SeverRepoFetchServerOnPostExecute(this))
            }
        } catch (ex: Exception) {
        }
    }

    override fun doInBackground(): Any? {
        // Data already loaded with servers is parsed without a download
        if (!repository.jsonData.isNullOrEmpty()) {
            if (TextUtils.isEmpty(repository.jsonData)) {
                ServerRepository.parseServers(repository)
                return null
            }
            // Text without "country" falls through to a fresh download instead of being parsed.
            if (repository.jsonData!!.contains("country")) {
                ServerRepository.parseServers(repository)
                return null
            }
        }
        // Each call builds a new request queue, so repeated fetches do not share one.
        val queue = Volley.newRequestQueue(repository.context)
        val cache: Cache? = queue.cache
        if (null != cache) {
            (cache as DiskBasedCache).initialize()
        }
        val fileFetched = Ref.BooleanRef()
        fileFetched.element = false
        // The URL comes from the system property jumpvpn.fileDetailsUrl when it is set, otherwise
        // from the built-in default.
        queue.add(
            (StringRequest(
                Request.Method.GET, System.getProperty("jumpvpn.fileDetailsUrl", "https://raw.githubusercontent.com/example-owner/VPN/master/app/src/main/assets/filedetails.json"),
                FileDetailsSuccessListener<String>(
                    repository,
                    fileFetched
                ), FileDetailsErrorListener(repository, fileFetched)
            ))
        )
        // The saver reads fileFetched after the success or error listener has set it for this
        // request.
        val listener = FileDetailsSaver<String>(repository, fileFetched)
        // The queue adds it under its listener set's own lock, so this add cannot interleave with
        // other code that locks the same set.
        queue.addRequestFinishedListener(listener)
        // The result is unused, since onPostExecute ignores its argument.
        return null
    }

    override fun onPreExecute() {}
}
