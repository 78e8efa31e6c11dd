/*
 * Wraps a server fetch task as a plain no-argument function so it can be passed as a callback.
 * Invoking it takes the context from the task's repository and shows a short toast.
 */
package com.proxy.jumpvpn

import android.widget.Toast
import app.servers.ServerFetchTask

/**
 * Tells the user that the internet is not connected.
 */
class SeverRepoFetchServerOnPostExecute(private val serverFetchTask: ServerFetchTask) : () -> Unit {

    override fun invoke() {
        val context = serverFetchTask.repository.context
        Toast.makeText(
            context,
            context.getString(R.string.intenet_not_connected_massage),
            Toast.LENGTH_SHORT
        ).show()
    }

}
