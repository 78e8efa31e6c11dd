/*
 * Positive-button callback that only stops the VPN via MainFragment.stopVpn and leaves the
 * activity open.
 */
package app.vpn.main;

import ui.dialog.styled.StyledDialog;

public class StopVpnListener implements StyledDialog.OnPositiveListener {
    public final MainFragment fragment;

    public StopVpnListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        fragment.stopVpn();
    }
}
