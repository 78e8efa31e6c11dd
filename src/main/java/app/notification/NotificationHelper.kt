/*
 * Looks up the system notification manager and, on construction, registers a low-importance,
 * non-vibrating channel under channelId. Notifications posted with that channel id attach to it.
 * The channel's visible name comes from a string resource.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.proxy.jumpvpn.R

class NotificationHelper(val context: Context) {
    /**
     * The system notification manager, or null if the service is unavailable.
     */
    var manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    val notificationId = 1
    val channelId = "channel_VPN"

    init {
        // Notification channels exist only from API 26, so older devices skip registration
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.notification_running_description)
            val notificationChannel =
                NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.enableVibration(false)
            manager?.createNotificationChannel(notificationChannel)
        }
    }

}
