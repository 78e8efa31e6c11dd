package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

import net.vpn.engine.thread.VpnThread;

/**
 * Stand-in for the OpenVPN engine's service (a device: no tunnel is built). It hosts the VpnThread
 * that f.d.b.b.f.a.gj1.B0 prepared; Q holds the engine's current state.
 */
public class OpenVPNService extends VpnService {
    public static String Q = "";

    @Override
    public void onCreate() {
        super.onCreate();
        VpnThread.service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (VpnThread.process != null) {
            VpnThread.process.run();
        }
        return START_NOT_STICKY;
    }

    /** Stops the service; the thread's destroy() ends the connection. */
    public void e4() {
        stopSelf();
    }
}
