package net.vpn.engine.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Locale;

/**
 * Stand-in for the OpenVPN engine's management thread (a device: no tunnel is built). It goes
 * through the engine's states on the main looper and reports each as a "connectionState" local
 * broadcast (state, duration, byteIn, byteOut). A config without a "remote" line, like a destroy(),
 * ends in DISCONNECTED.
 */
public class VpnThread implements Runnable {
    public static OpenVPNService service;
    public static VpnThread process;

    private static final String[] STEPS = {"WAIT", "AUTH", "CONNECTED"};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String config;
    private int step;
    private long connectedAt = -1;

    public VpnThread() {
        this(null, "");
    }

    public VpnThread(Context context, String config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        if (!config.matches("(?s).*(^|\\n)remote \\S+.*")) {
            destroy();
            return;
        }
        if (step < STEPS.length) {
            if (STEPS[step].equals("CONNECTED")) connectedAt = SystemClock.elapsedRealtime();
            send(STEPS[step++]);
        } else {
            send("CONNECTED");
        }
        handler.postDelayed(this, 1000);
    }

    public void destroy() {
        handler.removeCallbacks(this);
        send("DISCONNECTED");
    }

    private void send(String state) {
        OpenVPNService.Q = state;
        long seconds = connectedAt < 0 ? 0 : (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        Intent intent = new Intent("connectionState")
                .putExtra("state", state)
                .putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                .putExtra("byteIn", "↓0kB/s")
                .putExtra("byteOut", "↑0kB/s");
        if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
