package de.blinkt.openvpn.core;

import android.util.Log;

/**
 * Stand-in for the OpenVPN engine's status log: m records an exception, n is the engine's
 * "state changed" flag.
 */
public class VpnStatus {
    public static boolean n = false;

    public static void m(Exception e) {
        Log.e("VpnStatus", "engine error", e);
    }
}
