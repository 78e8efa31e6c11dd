/*
 * Starts the main screen with Robolectric and checks the notification with id 1. The not-connected
 * setting is written straight into the prefVPN preferences before the activity starts. Robolectric
 * only records the services the app starts, so runStartedServices runs them after every step that
 * may start one.
 */
package com.proxy.jumpvpn

import android.app.NotificationManager
import android.content.Context
import app.vpn.main.MainFragment
import com.proxy.jumpvpn.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTest() {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * commit writes synchronously, so the value is in place before the activity reads it.
     */
    private fun notifyWhenNotConnected(on: Boolean) =
        app.getSharedPreferences("prefVPN", Context.MODE_PRIVATE).edit().putBoolean("notConnectedNotification", on).commit()

    @Test
    fun mainScreenStartShowsTheNotConnectedNotificationAndConnectingHidesIt() {
        notifyWhenNotConnected(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runStartedServices()
        val shown = notifications.getNotification(1)
        assertEquals("channel_VPN", shown.channelId)
        // The notification's tap intent is recovered from its PendingIntent to check its action
        // and target activity.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("com.proxy.jumpvpnCONNECTED_ACTION", tap.action)
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        app.getSharedPreferences("connection_data", Context.MODE_PRIVATE).edit().putString("file", "").commit()
        (main.supportFragmentManager.findFragmentById(R.id.container) as MainFragment).toggleConnection()
        // Toggling starts services again, and these must run before the notification is gone.
        runStartedServices()
        assertNull(notifications.getNotification(1))
    }

    @Test
    fun startWithTheSettingOffShowsNothing() {
        notifyWhenNotConnected(false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        runStartedServices()
        // A size of 0 means no notification at all was posted, not only none with id 1.
        assertEquals(0, notifications.size())
    }
}
