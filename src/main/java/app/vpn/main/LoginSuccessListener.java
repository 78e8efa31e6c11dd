/*
 * Volley success callback that keeps the raw response string in WelcomeActivity.fileDetails and
 * marks the fetch done. LoginErrorListener writes the opposite flag values.
 */
package app.vpn.main;

import com.proxy.jumpvpn.activity.WelcomeActivity;

import app.servers.AppFlags;
import com.android.volley.Response;

public class LoginSuccessListener implements Response.Listener<String> {

    public final WelcomeActivity activity;

    public LoginSuccessListener(WelcomeActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onResponse(String response) {
            // Sets fileFetched and clears fetchFailed.
            activity.fileDetails = response;
            AppFlags.fileFetched = true;
            activity.fetchFailed = false;
        }
}
