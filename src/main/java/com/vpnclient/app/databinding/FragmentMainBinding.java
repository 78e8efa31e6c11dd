package com.vpnclient.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.vpn.main.databinding.ViewsOnlyBinding;

import com.proxy.jumpvpn.R;

/**
 * What the data-binding compiler would generate for layout/fragment_main: its views by id.
 */
public abstract class FragmentMainBinding extends ViewsOnlyBinding {
    public final View vpnBtn;
    public final View btnConnect;
    public final TextView connectingText;
    public final ProgressBar progressBar;
    public final TextView tvProgress;
    public final View statusView;
    public final TextView statusText;
    public final TextView durationText;
    public final View connection;
    public final View networkImage;
    public final View serverSelect;
    public final View connectedDetails;

    protected FragmentMainBinding(Object component, View root) {
        super(component, root);
        vpnBtn = root.findViewById(R.id.vpnBtn);
        btnConnect = root.findViewById(R.id.btnConnect);
        connectingText = root.findViewById(R.id.connectingText);
        progressBar = root.findViewById(R.id.progressBar);
        tvProgress = root.findViewById(R.id.tvProgress);
        statusView = root.findViewById(R.id.statusView);
        statusText = root.findViewById(R.id.statusText);
        durationText = root.findViewById(R.id.durationText);
        connection = root.findViewById(R.id.connection);
        networkImage = root.findViewById(R.id.networkImage);
        serverSelect = root.findViewById(R.id.serverSelect);
        connectedDetails = root.findViewById(R.id.connectedDetails);
    }
}
