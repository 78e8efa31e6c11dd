/*
 * On positive confirmation, stops the VPN through MainFragment and finishes its activity. It does
 * nothing when the fragment is detached and getActivity() is null.
 */
package app.vpn.main;

import ui.dialog.styled.StyledDialog;

public class StopVpnAndFinishListener implements StyledDialog.OnPositiveListener{
    public final MainFragment fragment;

    public StopVpnAndFinishListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {

        if (fragment.getActivity() != null) {
            fragment.stopVpn();
            fragment.getActivity().finish();
        }
    }
}
