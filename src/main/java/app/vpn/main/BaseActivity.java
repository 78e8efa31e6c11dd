/*
 * Common base for activities that adds a title setter and system bar colouring.
 */
package app.vpn.main;

import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.proxy.jumpvpn.R;

public class BaseActivity extends AppCompatActivity {

    public void setTitleRes(int title) {
        // Does nothing when the current layout has no titleTv view, so it is harmless on screens
        // without a title bar.
        TextView titleView = findViewById(R.id.titleTv);
        if (titleView != null) {
            titleView.setText(getString(title));
        }
    }

    public void applyBarColors() {
        // API 23 and above gets white status and navigation bars. Older versions use the
        // app_default_transpernt colour for both instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.app_default_transpernt));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.app_default_transpernt));
        }
    }
}
