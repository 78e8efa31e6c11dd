/*
 * Displays a live VPN session's country, IP, duration and traffic, and closes its host activity
 * once the session is no longer connected. onCreateView inflates the binding, seeds the connected
 * flag from OpenVPNService.Q and reads country and IP from the "connection_data" preferences.
 * Between onResume and onPause, statusReceiver takes local "connectionState" broadcasts and passes
 * their "state" extra through handleState. It then either refreshes the stats or calls closeHost.
 * Disconnecting runs from DisconnectClickListener's dialog to disconnect() and a delayed
 * closeHost, and AppFlags.disconnectPending triggers the same sequence on resume.
 */
package app.vpn.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.servers.AppFlags;
import app.vpn.main.databinding.ConnectedFragmentBinding;

import com.proxy.jumpvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import net.vpn.engine.thread.VpnThread;

public class ConnectedFragment extends Fragment {
    public final OpenVPNService vpnService = new OpenVPNService();
    public ConnectedFragmentBinding binding;
    public String country, ip;
    public Activity activity;
    public VpnThread vpnClient = new VpnThread();
    /**
     * Set only by updateConnected, and cleared by updateDisconnected and by a successful
     * disconnect(). The receiver reads it to choose between updating stats and closing.
     */
    public boolean connected = false;
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State handling has its own try, so an exception there cannot skip the stats step
            // below; such exceptions are dropped silently.
            try {
                handleState(intent.getStringExtra("state"));

            } catch (Exception ignored) {

            }
            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");


                // Missing extras fall back to zero readings: an intent carrying only a state shows
                // 00:00:00 and 0kB/s in both directions.
                if (duration == null) duration = "00:00:00";
                if (byteIn == null) byteIn = "↓0kB/s";
                if (byteOut == null) byteOut = "↑0kB/s";

                // handleState has already run, so an intent with state DISCONNECTED closes the
                // host at once. While connected is still false, even a WAIT or AUTH broadcast
                // closes it.
                if(connected) {
                    updateStats(duration, byteIn, byteOut);
                }else {
                    closeHost(ConnectedFragment.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static so the dialog listeners can call it. It hands result code 56 to the caller and does
     * nothing before an activity is attached.
     */
    public static void closeHost(ConnectedFragment fragment) {
        if (fragment.activity != null) {
            fragment.activity.setResult(56);
            fragment.activity.finish();
        }

    }

    /**
     * Returns true only if both the e4() call and destroying VpnThread.process succeed. On any
     * exception, connected keeps its old value and false is returned.
     */
    public boolean disconnect() {
        try {
            VpnThread.service.e4();
            VpnThread.process.destroy();

            connected = false;

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_connected, container, false);
        View view = binding.getRoot();
        // Seeds connected from OpenVPNService.Q before any broadcast arrives.
        handleState(OpenVPNService.Q);


        SharedPreferences connectionInfo = getActivity().getSharedPreferences("connection_data", Context.MODE_PRIVATE);
        // Both values default to "NA" when nothing was saved under these keys.
        country = connectionInfo.getString("country", "NA");
        ip = connectionInfo.getString("ip", "NA");

        binding.tvCountry.setText(country);
        binding.tvIp.setText(ip);

        binding.btnDisconnect.setOnClickListener(new DisconnectClickListener(this));

        // Also set in onAttach; closeHost relies on this reference.
        activity = getActivity();

        return view;
    }


    public void handleState(String state) {
            // A null or unrecognised state leaves connected unchanged, and WAIT, AUTH and
            // RECONNECTING do nothing.
            if(state != null) {
                switch (state) {
                    case "DISCONNECTED":
                        updateDisconnected();
                        break;
                    case "CONNECTED":
                        updateConnected();
                        break;
                    case "AUTH":
                        updateAuth();
                        break;
                    case "WAIT":
                        updateWait();
                        break;
                    case "RECONNECTING":
                        updateReconnect();
                        break;
                }
            }

    }

    void updateConnected(){
        connected = true;
    }

    void updateWait(){

    }

    void updateAuth(){

    }

    void updateDisconnected(){
        connected = false;

        // Clears the flag that ProgressCountDownTimer.onFinish sets.
        if(AppFlags.timerFinished) {
            AppFlags.timerFinished = false;
        }
    }

    void updateReconnect(){
    }

    public void updateStats(String duration, String byteIn, String byteOut) {
        // Needs binding, so it is valid only after onCreateView.
        binding.tvDuration.setText(duration);
        binding.tvByteIn.setText(byteIn);
        binding.tvByteOut.setText(byteOut);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPause() {
        // The receiver is registered only while the fragment is resumed, so a paused fragment
        // neither refreshes stats nor closes the host.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, new IntentFilter("connectionState"));
        super.onResume();

        // A disconnect requested while this screen was not in front is carried out on return, and
        // the host closes 100 ms later.
        if(AppFlags.disconnectPending) {
            disconnect();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeHost(ConnectedFragment.this);
                }
            }, 100);
        }
    }
}
