/*
 * Confirms a disconnect request from ConnectedFragment's button. Each click builds a new
 * non-cancelable StyledDialog with Yes/No labels in the app's accent colour. It shows the dialog
 * with a DisconnectDialogListener, which disconnects and closes the host when Yes is chosen.
 */
package app.vpn.main;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.proxy.jumpvpn.R;

import de.blinkt.openvpn.core.VpnStatus;

import ui.dialog.styled.StyledDialog;

public class DisconnectClickListener implements View.OnClickListener {

    public final ConnectedFragment fragment;

    public DisconnectClickListener(ConnectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // A fresh dialog is built for each click, and its texts and colours are set before show.
        StyledDialog disconnectDialog = new StyledDialog(fragment.getContext());
        disconnectDialog.titleText.setText("Disconnect");
        disconnectDialog.messageText.setText("Would you like to cancel the current VPN Connection?");
        disconnectDialog.negativeText.setText("No");
        disconnectDialog.positiveText.setText("Yes");
        disconnectDialog.headerView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        // The buttons are static, so these styles apply to every StyledDialog, not just this one.
        StyledDialog.negativeButton.setFocusBackgroundColor(Color.LTGRAY);
        StyledDialog.negativeButton.setBorderColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        StyledDialog.negativeButton.setBorderWidth(3);
        StyledDialog.positiveButton.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        disconnectDialog.negativeText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.app_default_color));
        disconnectDialog.positiveText.setTextColor(Color.WHITE);
        disconnectDialog.cancelable = false;
        disconnectDialog.show(new DisconnectDialogListener(fragment));

        // Runs on every click right after show returns, whichever button is later picked.
        VpnStatus.n = false;

    }


}
