package app.vpn.main;

import com.proxy.jumpvpn.activity.WelcomeActivity;

import app.servers.AppFlags;
import f.b.b.k_2;

public class LoginSuccessListener implements k_2.b {

    public final WelcomeActivity activity;

    public LoginSuccessListener(WelcomeActivity activity) {
        this.activity = activity;
    }

        @Override
        public void a(Object response) {
            // The response must be a String, or the cast throws. Sets fileFetched and clears
            // started.
            String resp = (String) response;
            activity.versionName = resp;
            AppFlags.fileFetched = true;
            activity.started = false;
        }
}
