/*
 * Backs a Boolean property with one SharedPreferences entry. Reads return defaultValue when
 * prefKey is absent, and writes go through an editor under the same key.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPreference(
    val prefKey: String,
    val defaultValue: Boolean,
    val preferences: SharedPreferences
) : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.getBoolean(prefKey, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no success result comes back.
        preferences.edit().putBoolean(prefKey, value).apply()
    }
}
