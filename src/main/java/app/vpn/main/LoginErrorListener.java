package app.vpn.main;

import com.android.volley.VolleyError;
import com.proxy.jumpvpn.activity.WelcomeActivity;

import app.servers.AppFlags;
import f.b.b.k_2;

public class LoginErrorListener implements k_2.a {

    public final WelcomeActivity activity;

    public LoginErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(VolleyError ignored) {
        // Mirrors the success path: fileFetched becomes false and started becomes true.
        AppFlags.fileFetched = false;
        activity.started = true;
    }
}
