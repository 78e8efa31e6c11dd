/*
 * When the queue reports a finished request, stores the downloaded JSON Base64-encoded under
 * "file_details" in the "app_values" preferences, then parses it into the server list. It does
 * this unless the error listener has set the shared flag.
 */
package app.servers

import android.content.Context
import android.util.Base64
import com.android.volley.Request
import com.android.volley.RequestQueue
import kotlin.jvm.internal.Ref

class FileDetailsSaver<T>(val repository: ServerRepository, val fetched: Ref.BooleanRef) :
    RequestQueue.RequestFinishedListener<String> {
    override fun onRequestFinished(request: Request<String>) {
        // fetched starts false and becomes true only in FileDetailsErrorListener, so a failed
        // download is neither saved nor parsed here.
        if (!fetched.element) {
            try {
                repository.preferences =
                    repository.context.getSharedPreferences("app_values", Context.MODE_PRIVATE)
                val save = repository.preferences?.edit()
                save?.putString(
                    "file_details",
                    Base64.encodeToString(repository.jsonData?.toByteArray(), Base64.DEFAULT)
                )
                save?.apply()
                // Parsing runs only after the save is queued. Any exception before that point
                // skips the parse and is swallowed.
                ServerRepository.parseServers(repository)
            } catch (e: Exception) {

            }
        }
    }
}
