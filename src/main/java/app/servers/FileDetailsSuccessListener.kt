/*
 * Stores the downloaded text in the repository's jsonData, sets AppFlags.fileFetched, and clears
 * the shared flag so FileDetailsSaver saves and parses it.
 */
package app.servers

import com.android.volley.Response
import kotlin.jvm.internal.Ref

class FileDetailsSuccessListener<T>(
    val repository: ServerRepository,
    val fetched: Ref.BooleanRef
) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        repository.jsonData = response
        AppFlags.fileFetched = true
        fetched.element = false
    }
}
