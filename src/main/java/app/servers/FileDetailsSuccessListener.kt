package app.servers

import kotlin.jvm.internal.Ref

class FileDetailsSuccessListener<T>(
    val repository: ServerRepository,
    val fetched: Ref.BooleanRef
) : f.b.b.k_2.b<String> {
    /**
     * Clearing fetched is what lets FileDetailsSaver persist and parse this response.
     */
    override fun a(response: String?) {
        repository.jsonData = response
        AppFlags.fileFetched = true
        fetched.element = false
    }
}
