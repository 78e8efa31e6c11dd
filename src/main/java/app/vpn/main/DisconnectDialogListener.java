package app.vpn.main;

import android.os.Handler;

import i.a.a.c;

public class DisconnectDialogListener implements c.c_2{

    public final ConnectedFragment fragment;

    public DisconnectDialogListener(ConnectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

        fragment.disconnect();
        // Closes the host 500 ms after disconnecting. Handler() binds to the calling thread's
        // Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectedFragment.closeHost(fragment);
            }
        }, 500);

    }
}
