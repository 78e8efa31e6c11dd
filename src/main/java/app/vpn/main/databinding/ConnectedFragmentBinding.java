package app.vpn.main.databinding;

import android.view.View;
import android.widget.TextView;

import com.proxy.jumpvpn.R;

/**
 * What the data-binding compiler would generate for layout/fragment_connected: its views by id.
 */
public abstract class ConnectedFragmentBinding extends ViewsOnlyBinding {
    public final TextView tvCountry;
    public final TextView tvIp;
    public final View btnDisconnect;
    public final TextView tvDuration;
    public final TextView tvByteIn;
    public final TextView tvByteOut;

    protected ConnectedFragmentBinding(Object component, View root) {
        super(component, root);
        tvCountry = root.findViewById(R.id.tvCountry);
        tvIp = root.findViewById(R.id.tvIp);
        btnDisconnect = root.findViewById(R.id.btnDisconnect);
        tvDuration = root.findViewById(R.id.tvDuration);
        tvByteIn = root.findViewById(R.id.tvByteIn);
        tvByteOut = root.findViewById(R.id.tvByteOut);
    }
}
