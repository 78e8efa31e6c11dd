/*
 * Handles Yes in the disconnect dialog: it calls ConnectedFragment.disconnect, then closes the
 * host with result 56 after 500 ms. The close is scheduled even when disconnect returns false.
 */
package app.vpn.main;

import android.os.Handler;

import ui.dialog.styled.StyledDialog;

public class DisconnectDialogListener implements StyledDialog.OnPositiveListener{

    public final ConnectedFragment fragment;

    public DisconnectDialogListener(ConnectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {

        fragment.disconnect();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectedFragment.closeHost(fragment);
            }
        }, 500);

    }
}
