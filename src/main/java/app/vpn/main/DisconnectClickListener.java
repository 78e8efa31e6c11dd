package app.vpn.main;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.proxy.jumpvpn.R;

import de.blinkt.openvpn.core.VpnStatus;

import i.a.a.c;

/**
 * Builds a prompt with Disconnect, No and Yes texts and hands its callback to
 * DisconnectDialogListener.
 */
public class DisconnectClickListener implements View.OnClickListener {

    public final ConnectedFragment fragment;

    public DisconnectClickListener(ConnectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        c disconnectDialog = new c(fragment.getContext());
        disconnectDialog.c_3.setText("Disconnect");
        disconnectDialog.d.setText("Would you like to cancel the current VPN Connection?");
        disconnectDialog.b_3.setText("No");
        disconnectDialog.a_5.setText("Yes");
        disconnectDialog.e.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        // j and i_3 are static, so these styles apply to every instance of c, not just this one.
        c.j.setFocusBackgroundColor(Color.LTGRAY);
        c.j.setBorderColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        c.j.setBorderWidth(3);
        c.i_3.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        disconnectDialog.b_3.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        disconnectDialog.a_5.setTextColor(Color.WHITE);
        disconnectDialog.f = false;
        disconnectDialog.a(new DisconnectDialogListener(fragment));

        // Cleared on every click, before any answer to the prompt.
        VpnStatus.n = false;

    }


}
