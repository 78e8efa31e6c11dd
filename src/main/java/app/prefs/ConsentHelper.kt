/*
 * Keeps two Boolean settings in the private "prefVPN" preferences file, each wrapped in a
 * BooleanPreference built in init. The setter and getter methods call the delegates directly and
 * pass the matching reference from properties as the KProperty argument.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

class ConsentHelper(context: Context) {

    var prefs: SharedPreferences?
    val properties = arrayOf(
        ::notConnectedNotification,
        ::startToConnect
    )
    val notConnectedNotification: ReadWriteProperty<Any, Boolean>
    val startToConnect: ReadWriteProperty<Any, Boolean>

    init {
        prefs = context.getSharedPreferences("prefVPN", Context.MODE_PRIVATE)
        // prefs is set just above, and the !! makes construction throw if it is ever null.
        notConnectedNotification = prefs?.let {
            BooleanPreference(
                "notConnectedNotification",
                false,
                it
            )
        }!!
        // This setting is stored under the key "connectToStart". Both settings read false when
        // unset.
        startToConnect =
            prefs?.let { BooleanPreference("connectToStart", false, it) }!!
    }

    fun setStartToConnect(startToCon: Boolean) {
        // properties[1] is ::startToConnect, but BooleanPreference ignores the property argument
        // and uses its own key.
        startToConnect.setValue(this, properties[1], startToCon)
    }

    fun isStartToConnect(): Boolean {
        return startToConnect.getValue(this, properties[1])
    }

    fun setNotConnectedNotification(notconnected: Boolean) {
        notConnectedNotification.setValue(this, properties[0], notconnected)
    }
}
