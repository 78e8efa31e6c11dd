package app.vpn.main;

import i.a.a.c;

/**
 * Only stops the VPN; the host activity stays open.
 */
public class TimerStopListener implements c.c_2 {
    public final MainFragment fragment;

    public TimerStopListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.stopVpn();
    }
}
