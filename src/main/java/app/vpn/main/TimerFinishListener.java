package app.vpn.main;

import i.a.a.c;

public class TimerFinishListener implements c.c_2{
    public final MainFragment fragment;

    public TimerFinishListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

        // Skipped entirely when the fragment is detached and getActivity() is null.
        if (fragment.getActivity() != null) {
            fragment.stopVpn();
            fragment.getActivity().finish();
        }
    }
}
