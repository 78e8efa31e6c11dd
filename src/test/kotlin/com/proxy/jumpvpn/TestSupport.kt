package com.proxy.jumpvpn

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Runs the main looper until [done] holds, letting background threads (Volley, tasks) finish. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Plays the system's part: runs each service the app has started, as Android would. */
fun runStartedServices() {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        val intent = app.nextStartedService ?: return
        val service = Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java)
        Robolectric.buildService(service, intent).create().startCommand(0, 1)
    }
}

/** Serves [body] at /filedetails.json on the loopback address, for the app's file-details setting. */
fun serveFileDetails(body: String, status: Int = 200): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/filedetails.json") { exchange ->
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    server.start()
    System.setProperty("jumpvpn.fileDetailsUrl", "http://127.0.0.1:${server.address.port}/filedetails.json")
    return server
}

const val SERVER_FILE = """{"ovpn_file":[
 {"country":"France","file":"client\nremote 127.0.0.1 1194\n","username":"u1","password":"p1","location":"Paris","ip":"127.0.0.2"},
 {"country":"Japan","file":"client\nremote 127.0.0.1 1195\n","username":"u2","password":"p2","location":"Tokyo","ip":"127.0.0.3"}]}"""
