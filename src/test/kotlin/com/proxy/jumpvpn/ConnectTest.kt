package com.proxy.jumpvpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.servers.AppFlags
import app.vpn.main.MainFragment
import com.google.android.gms.ads.AdView
import com.proxy.jumpvpn.activity.ConnectedActivity
import com.proxy.jumpvpn.activity.MainActivity
import com.proxy.jumpvpn.activity.ServerActivity
import de.blinkt.openvpn.core.OpenVPNService
import net.vpn.engine.thread.VpnThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import ui.dialog.styled.StyledDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectTest : AppTest() {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    private val fragment get() = main.supportFragmentManager.findFragmentById(R.id.container) as MainFragment

    private fun open(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return main
    }

    private fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun visible(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    private fun flag() = shadowOf((main.findViewById<ImageView>(R.id.server_image)).drawable).createdFromResId

    private fun connection() = app.getSharedPreferences("connection_data", Context.MODE_PRIVATE)

    /** Taps the VPN button with the stored server file and lets the engine come up. */
    private fun connect() {
        main.findViewById<View>(R.id.vpnBtn).performClick()
        waitFor { connection().contains("country") }
        advance(100)
        runStartedServices()
        advance(2000)
    }

    private fun back(downTime: Long) =
        fragment.requireView().dispatchKeyEvent(KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))

    @Test
    fun vpnButtonPicksASupportedServerAndConnectsShowingProgressThenConnected() {
        storeServerFile(SERVER_FILE)
        open().findViewById<View>(R.id.vpnBtn).performClick()
        waitFor { connection().contains("country") }
        assertEquals("France", connection().getString("country", null))
        advance(100)
        assertTrue(fragment.connected)
        assertEquals(R.drawable.fr, flag())
        runStartedServices()
        advance(500)
        assertTrue(visible(R.id.tvProgress))
        assertTrue(text(R.id.tvProgress).matches(Regex("\\d+%")))
        advance(1500)
        assertEquals("CONNECTED", OpenVPNService.Q)
        assertTrue(visible(R.id.connection))
        assertTrue(visible(R.id.btnConnect))
        advance(2000)
        assertEquals("00:00:02", text(R.id.durationText))
    }

    @Test
    fun connectsAtStartWhenSetToAndFromTheNotificationAction() {
        storeServerFile(SERVER_FILE)
        connection().edit().putString("country", "France").putString("file", "").commit()
        app.getSharedPreferences("prefVPN", Context.MODE_PRIVATE).edit().putBoolean("connectToStart", true).commit()
        open()
        assertTrue(fragment.connected)
        assertTrue(VpnThread.process != null)

        app.getSharedPreferences("prefVPN", Context.MODE_PRIVATE).edit().putBoolean("connectToStart", false).commit()
        VpnThread.process = null
        val connectAction = Intent(app, MainActivity::class.java).setAction("com.proxy.jumpvpnCONNECTED_ACTION")
        open(connectAction)
        assertTrue(VpnThread.process != null)

        VpnThread.process = null
        open()
        assertFalse(fragment.connected)
        controller.newIntent(connectAction)
        assertTrue(VpnThread.process != null)
    }

    @Test
    fun engineStatesDriveTheMainScreenAndTheServerImage() {
        open()
        assertTrue(main.findViewById<ViewGroup>(R.id.ad_container).getChildAt(0) is AdView)
        val broadcasts = LocalBroadcastManager.getInstance(app)
        fun send(state: String) {
            broadcasts.sendBroadcast(Intent("connectionState").putExtra("state", state).putExtra("duration", "00:01:00"))
            ShadowLooper.idleMainLooper()
        }
        send("CONNECTED")
        assertTrue(fragment.connected)
        assertEquals("00:01:00", text(R.id.durationText))
        assertTrue(visible(R.id.networkImage))
        send("RECONNECTING")
        assertTrue(visible(R.id.connectingText))
        assertFalse(visible(R.id.btnConnect))

        OpenVPNService.Q = "WAIT"
        main.findViewById<View>(R.id.server_image).performClick()
        assertEquals("VPN is connecting, please try later!", ShadowToast.getTextOfLatestToast())
        send("DISCONNECTED")
        assertFalse(fragment.connected)
        assertEquals(app.getString(R.string.disconnect), text(R.id.statusText))
        assertEquals(R.drawable.flag_default, flag())
        main.findViewById<View>(R.id.server_image).performClick()
        assertEquals(ServerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        open()
        back(10000)
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(12500)
        assertFalse(main.isFinishing)
        back(14000)
        assertTrue(main.isFinishing)
    }

    @Test
    fun whileConnectedVpnButtonAsksAndYesDisconnectsAndCloses() {
        storeServerFile(SERVER_FILE)
        open()
        connect()
        main.findViewById<View>(R.id.vpnBtn).performClick()
        StyledDialog.positiveButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(fragment.connected)
        assertEquals("", OpenVPNService.Q)
        assertTrue(shadowOf(VpnThread.service).isStoppedBySelf)
        assertTrue(main.isFinishing)
    }

    @Test
    fun whileConnectedBackAsksNoKeepsTheConnectionYesStopsIt() {
        storeServerFile(SERVER_FILE)
        open()
        connect()
        assertTrue(back(10000))
        StyledDialog.negativeButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fragment.connected)
        back(20000)
        StyledDialog.positiveButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(fragment.connected)
        assertFalse(main.isFinishing)
    }

    @Test
    fun connectionDetailsShowTheServerAndDisconnectReturns56WhichStopsTheVpn() {
        storeServerFile(SERVER_FILE)
        open()
        connect()
        main.findViewById<View>(R.id.connectedDetails).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(509, request.requestCode)
        val details = Robolectric.buildActivity(ConnectedActivity::class.java, request.intent).setup().get()
        assertEquals("France", details.findViewById<TextView>(R.id.tvCountry).text.toString())
        assertEquals("127.0.0.2", details.findViewById<TextView>(R.id.tvIp).text.toString())
        advance(1000)
        assertEquals("↓0kB/s", details.findViewById<TextView>(R.id.tvByteIn).text.toString())
        assertTrue(details.findViewById<TextView>(R.id.tvDuration).text.startsWith("00:00:0"))

        details.findViewById<View>(R.id.btnDisconnect).performClick()
        StyledDialog.positiveButton.performClick()
        advance(500)
        assertTrue(details.isFinishing)
        assertEquals(56, shadowOf(details).resultCode)
        while (shadowOf(app as android.app.Application).nextStartedService != null) Unit
        shadowOf(main).receiveResult(request.intent, 56, null)
        assertEquals("com.proxy.jumpvpnSTART", shadowOf(app as android.app.Application).nextStartedService.action)
    }

    @Test
    fun connectionDetailsCloseOnABroadcastWhileNotConnected() {
        val details = Robolectric.buildActivity(ConnectedActivity::class.java).setup().get()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("connectionState").putExtra("state", "WAIT"))
        ShadowLooper.idleMainLooper()
        assertTrue(details.isFinishing)
    }

    @Test
    fun aServerChosenInTheListReconnectsWithItOnResume() {
        storeServerFile(SERVER_FILE)
        open()
        connect()
        controller.pause()
        val list = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.serverListRv)
        waitFor { rows.adapter?.itemCount == 2 }
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        rows.getChildAt(1).performClick()
        val before = VpnThread.process
        controller.resume()
        advance(100)
        assertTrue(VpnThread.process !== before)
        assertEquals(R.drawable.jp, flag())
    }

    @Test
    fun noSupportedCountryLeavesTheVpnOff() {
        storeServerFile(SERVER_FILE.replace("France", "Peru"))
        open().findViewById<View>(R.id.vpnBtn).performClick()
        Thread.sleep(300)
        advance(100)
        assertNull(connection().getString("country", null))
        assertNull(VpnThread.process)
        assertFalse(fragment.connected)
    }

    @Test
    fun theTimerRunningOutStopsTheVpn() {
        connection().edit().putString("country", "France").putString("file", "").commit()
        open()
        fragment.toggleConnection()
        Robolectric.buildService(OpenVPNService::class.java).create()
        advance(19900)
        assertTrue(fragment.connected)
        advance(200)
        assertFalse(fragment.connected)
        assertTrue(shadowOf(VpnThread.service).isStoppedBySelf)
    }

    @Test
    fun aDeniedVpnPermissionCancelsTheAttempt() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        open()
        fragment.toggleConnection()
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Jump VPN can not be \nconnected without authority!", ShadowToast.getTextOfLatestToast())
        advance(20000)
        assertFalse(AppFlags.timerFinished)
        assertNull(VpnThread.process)
    }
}
