package app.servers

import android.text.TextUtils
import app.servers.tasks.async.BackgroundTask
import com.proxy.jumpvpn.SeverRepoFetchServerOnPostExecute
import com.proxy.jumpvpn.runOnMainThread
import e.a.b.b.g.h_2
import kotlin.jvm.internal.Ref

class ServerFetchTask(val repository: ServerRepository) : BackgroundTask {
    override fun onPostExecute(result: Any?) {
        try {
            // Posts to the main thread only when not connected. Any exception here, including one
            // from !!, is ignored.
            if (!repository.cache?.isConnected(repository.context)!!) {
                runOnMainThread(SeverRepoFetchServerOnPostExecute(this))
            }
        } catch (ex: Exception) {
        }
    }

    override fun doInBackground(): Any? {
        // Data already loaded with servers is parsed without a download
        if (!repository.jsonData!!.isEmpty()) {
            if (TextUtils.isEmpty(repository.jsonData)) {
                ServerRepository.parseServers(repository)
                return null
            }
            // Data that already mentions "country" is parsed locally, and no request is queued.
            if (repository.jsonData!!.contains("country")) {
                ServerRepository.parseServers(repository)
                return null
            }
        }
        val queue = h_2.S(repository.context)
        val cache: f.b.b.a? = queue.e
        if (null != cache) {
            (cache as f.b.b.o.d_2).a()
        }
        val fileFetched = Ref.BooleanRef()
        fileFetched.element = false
        // The outcome arrives through the two listeners, which share fileFetched to tell
        // FileDetailsSaver whether to act.
        queue.a(
            (f.b.b.o.j_2(
                0, "https://raw.githubusercontent.com/example-owner/VPN/master/app/src/main/assets/filedetails.json",
                FileDetailsSuccessListener<String>(
                    repository,
                    fileFetched
                ), FileDetailsErrorListener(repository, fileFetched)
            ))
        )
        val listener = FileDetailsSaver<String>(repository, fileFetched)
        // Synchronized on queue.j itself, so this add cannot interleave with other code that locks
        // the same list.
        synchronized(queue.j) {
            queue.j.add(listener)
        }
        // Always null; results reach callers only through repository.callbacks.
        return null
    }

    override fun onPreExecute() {}
}
