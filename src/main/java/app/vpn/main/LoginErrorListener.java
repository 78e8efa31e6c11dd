/*
 * Volley error callback paired with LoginSuccessListener. It ignores the error details and records
 * the failure only in the shared flag and on WelcomeActivity.
 */
package app.vpn.main;

import com.android.volley.VolleyError;
import com.proxy.jumpvpn.activity.WelcomeActivity;

import app.servers.AppFlags;
import com.android.volley.Response;

public class LoginErrorListener implements Response.ErrorListener {

    public final WelcomeActivity activity;

    public LoginErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError ignored) {
        // Mirrors the success path: fileFetched becomes false and fetchFailed becomes true.
        AppFlags.fileFetched = false;
        activity.fetchFailed = true;
    }
}
