package app.vpn.main;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.proxy.jumpvpn.activity.WelcomeActivity;

public class ConfigResponseListener implements RequestQueue.RequestFinishedListener<String> {

    public final WelcomeActivity activity;

    public ConfigResponseListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the request has finished, stores the answer that LoginSuccessListener kept, Base64,
     * under "file_details" in "app_values". After a failure (fetchFailed is true) nothing is stored.
     */
    @Override
    public void onRequestFinished(Request<String> request) {
        if (!activity.fetchFailed && activity.fileDetails != null) {
            activity.getSharedPreferences("app_values", Context.MODE_PRIVATE).edit()
                    .putString("file_details", Base64.encodeToString(activity.fileDetails.getBytes(), Base64.DEFAULT))
                    .apply();
        }
    }
}
