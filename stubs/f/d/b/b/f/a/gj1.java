package f.d.b.b.f.a;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;

import net.vpn.engine.thread.VpnThread;

import java.util.List;

/**
 * Stand-in for two outside pieces under one obfuscated name: the VPN engine's entry point (B0 hands
 * a config to the engine and starts its service) and the ads library's argument checks (k1, A1).
 */
public class gj1 {
    public static void B0(Context context, String config, String country, String username, String password) {
        VpnThread.process = new VpnThread(context.getApplicationContext(), config);
        context.startService(new Intent(context, OpenVPNService.class));
    }

    /** Throws a NullPointerException carrying message when value is null. */
    public static void k1(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    /** Throws when index is not a position of list; name labels the message. */
    public static void A1(String name, int index, List<?> list) {
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException(name + " index " + index + " of " + list.size());
        }
    }
}
