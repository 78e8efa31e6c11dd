/*
 * Holds the fixtures the tests share: the server JSON, a loopback HTTP server that serves it, and
 * a base class that resets process-wide state before each test. It also holds two loops that do
 * what a device would do by itself: pumping the main looper and running services the app started.
 * Tests set FileServer.body and FileServer.status and read FileServer.hits, and AppTest puts all
 * three back before the next test.
 */
package com.proxy.jumpvpn

import android.content.Context
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.servers.AppFlags
import com.sun.net.httpserver.HttpServer
import de.blinkt.openvpn.core.OpenVPNService
import net.vpn.engine.thread.VpnThread
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tests edit this text with plain string replacement, so its exact spelling matters, for example
 * the closing "]}" and the ip field of the Japan entry.
 */
const val SERVER_FILE = """{"ovpn_file":[
 {"country":"France","file":"client\nremote 127.0.0.1 1194\n","username":"u1","password":"p1","location":"Paris","ip":"127.0.0.2"},
 {"country":"Japan","file":"client\nremote 127.0.0.1 1195\n","username":"u2","password":"p2","location":"Tokyo","ip":"127.0.0.3"}]}"""

/** The server file, served on the loopback address; the app's file-details setting points at it. */
object FileServer {
    /**
     * These fields are volatile because the HTTP handler reads them on the server's thread while
     * tests write them on the test thread.
     */
    @Volatile var body = SERVER_FILE
    @Volatile var status = 200
    val hits = AtomicInteger()
    /**
     * Port 0 lets the system pick a free port, and backlog 0 uses the system default. The server
     * starts when the object is first used and runs for the rest of the process.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/filedetails.json") { exchange ->
            hits.incrementAndGet()
            val bytes = body.toByteArray()
            // The same body is sent whatever the status, and its length is the byte count, not the
            // character count.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/filedetails.json"
}

/** Fresh process-wide state for each test: the app's flags, the engine, the file server. */
abstract class AppTest {
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetProcessState() {
        // These flags are process-wide, so without a reset they carry over from the previous test.
        AppFlags.fileFetched = false
        AppFlags.timerFinished = false
        AppFlags.disconnectPending = false
        OpenVPNService.Q = ""
        VpnThread.service = null
        VpnThread.process = null
        // A null prepare result makes VpnService.prepare report that VPN consent is already given.
        ShadowVpnService.setPrepareResult(null)
        FileServer.body = SERVER_FILE
        FileServer.status = 200
        FileServer.hits.set(0)
        System.setProperty("jumpvpn.fileDetailsUrl", FileServer.url)
        // Android keeps one Application per process; these singletons cache the previous test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The write uses commit, so the file is stored before the caller goes on. Base64.DEFAULT
     * inserts line breaks, which decoding accepts.
     */
    fun storeServerFile(json: String) {
        app.getSharedPreferences("app_values", Context.MODE_PRIVATE).edit()
            .putString("file_details", Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)).commit()
    }

    /**
     * Gives null when no file is stored.
     */
    fun storedServerFile(): String? = app.getSharedPreferences("app_values", Context.MODE_PRIVATE)
        .getString("file_details", null)?.let { String(Base64.decode(it, Base64.DEFAULT)) }
}

/** Runs the main looper until [done] holds, letting background threads (Volley, tasks) finish. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    // The default of 10 seconds gives a 10000 ms deadline.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        // Throws IllegalStateException with the message "timed out" once the deadline passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The 20 ms sleep between polls gives background threads time to post their results.
        Thread.sleep(20)
    }
}

/** Plays the system's part: runs each service the app has started, as Android would. */
fun runStartedServices() {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        // Services started while running one are picked up in the next round. The loop returns
        // once none is left.
        val intent = app.nextStartedService ?: return
        val service = Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java)
        // Each service is created and given one start command with flags 0 and start id 1, and it
        // is never destroyed.
        Robolectric.buildService(service, intent).create().startCommand(0, 1)
    }
}
