/*
 * Holds the state shared by a server fetch: the context, the raw JSON text, a preferences handle
 * and a network checker, plus the callback that receives parsed lists. parseServers turns the
 * JSON's "ovpn_file" array into ServerInfo objects and invokes the callback once per call, with
 * the full list or an empty one. The fetch task and its listeners read and write jsonData and
 * preferences directly.
 */
package app.servers

import android.content.Context
import android.content.SharedPreferences
import app.servers.model.ServerInfo
import com.proxy.jumpvpn.getCountryFlag
import org.json.JSONObject

class ServerRepository(
    context: Context,
    val callbacks: (ArrayList<ServerInfo>) -> Unit
) {

    var context: Context
    var jsonData: String? = null
    var preferences: SharedPreferences? = null
    var networkChecker: NetworkChecker? = NetworkChecker()

    companion object {
        fun parseServers(repository: ServerRepository) {
            val serverList = ArrayList<ServerInfo>()
            try {
                val json =
                    JSONObject(repository.jsonData.toString())
                val jsonArray = json.getJSONArray("ovpn_file")
                // Each entry must hold all six string fields. One missing field throws and
                // discards every entry parsed so far.
                for (n in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(n)
                    val server = ServerInfo()
                    server.country = jsonObject.getString("country")
                    server.file = jsonObject.getString("file")
                    server.username = jsonObject.getString("username")
                    server.password = jsonObject.getString("password")
                    server.location = jsonObject.getString("location")
                    // The flag icon comes from country, so it must be set after country.
                    server.icon = getCountryFlag(server.country!!)
                    server.ip = jsonObject.getString("ip")
                    serverList.add(server)
                }
                // Runs only when every entry parsed, so callers never get a partial list. Any
                // exception gives them an empty one instead.
                repository.callbacks?.invoke(serverList)
            } catch (e: Exception) {
                repository.callbacks?.invoke(ArrayList())
            }
        }
    }

    init {
        this.context = context
    }
}
