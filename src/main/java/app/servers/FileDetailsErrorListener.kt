/*
 * On a failed download, gives the repository's callback an empty server list. It also sets the
 * shared flag so FileDetailsSaver skips saving, and clears AppFlags.fileFetched.
 */
package app.servers

import app.servers.model.ServerInfo
import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref

class FileDetailsErrorListener(
    val repository: ServerRepository,
    val fetched: Ref.BooleanRef
) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError?) {
        repository.callbacks?.invoke(ArrayList<ServerInfo>())
        fetched.element = true
        AppFlags.fileFetched = false
    }
}
