/*
 * Runs the main VPN screen: it restores the last chosen server, shows an optional banner ad, and
 * drives connect, disconnect and reconnect from the main button, the server picker and the back
 * key. Picking a server loads a list through SeverViewModal; onServerListLoaded stores one random
 * entry in the "connection_data" preferences and sets AppFlags.disconnectPending. resetVpnState
 * then stops any live tunnel and posts retryConnect, which enters toggleConnection and, once VPN
 * permission is granted, startVpn reads that stored entry back. Tunnel state arrives as
 * "connectionState" local broadcasts, received only between onResume and onPause, and
 * handleVpnState turns them into the connected flag, the timer and the UI.
 */
package app.vpn.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.ConsentHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.proxy.jumpvpn.R
import com.proxy.jumpvpn.activity.ConnectedActivity
import com.proxy.jumpvpn.asActivity
import com.proxy.jumpvpn.removeAll
import com.proxy.jumpvpn.getAdSize
import com.proxy.jumpvpn.VpnApp
import com.proxy.jumpvpn.startDisconnectedService
import com.proxy.jumpvpn.viewmodal.SeverViewModal
import app.servers.AppFlags
import app.servers.NetworkChecker
import app.servers.PreferenceStore
import com.vpnclient.app.databinding.FragmentMainBinding
import app.servers.model.ServerInfo
import app.vpn.core.listeners.StatusListener
import app.serverlist.ui.AdStateListener
import app.serverlist.ui.BaseFragment
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import f.d.b.b.f.a.gj1
import com.google.firebase.FirebaseApp
import net.vpn.engine.thread.VpnThread
import ui.dialog.styled.StyledDialog
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Random

class MainFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach from the host activity; it is told the country name to show, or "Unknown"
     * once disconnected.
     */
    var statusListener: StatusListener? = null
    /**
     * Receives the "connectionState" broadcasts; the "state" extra goes to handleVpnState and the
     * "duration" extra goes to the timer text.
     */
    var statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Two separate try blocks, so a failure while handling the state still lets the
            // duration text update, and the reverse.
            try {
                handleVpnState(intent.getStringExtra("state"))
            } catch (e: Exception) {
                e.printStackTrace()
                VpnStatus.m(e)
            }
            try {
                var duration = intent.getStringExtra("duration")
                intent.getStringExtra("lastPacketReceive")
                intent.getStringExtra("byteIn")
                intent.getStringExtra("byteOut")
                // A broadcast without a duration resets the shown time to zero instead of leaving
                // the old value.
                if (duration == null) duration = "00:00:00"
                // The binding is lateinit, so this check keeps a broadcast that arrives before
                // onCreateView from throwing.
                if (this@MainFragment::binding.isInitialized) {
                    binding.durationText.setText(duration)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                VpnStatus.m(e)
            }
        }
    }

    lateinit var consentHelper: ConsentHelper


    /**
     * The event time of the last back press that showed the exit toast; a second press within 2000
     * ms of it closes the activity.
     */
    var lastBackPressTime: Long = 0
    lateinit var prefs: PreferenceStore

    lateinit var networkChecker: NetworkChecker
    @JvmField
    var counter = 0
    /**
     * The server restored in onCreateView or picked in onServerListLoaded; onStop writes it back
     * to the preferences.
     */
    var selectedServer: ServerInfo? = null
    val vpnThread = VpnThread()
    val vpnService = OpenVPNService()
    /**
     * Set by startVpn and by CONNECTED broadcasts, and cleared by stopVpn and DISCONNECTED; it
     * decides whether toggleConnection connects or disconnects and whether the back key asks to
     * disconnect.
     */
    var connected = false
    /**
     * These start as placeholders and are overwritten from "connection_data" each time startVpn
     * runs.
     */
    var configText = "NULL"
    var countryName = ""
    var username = "NULL"
    var password = "NULL"
    lateinit var configStream: InputStream
    lateinit var binding: FragmentMainBinding


    /**
     * Inflates the data-bound layout and creates the helpers and the timer that later callbacks
     * need. It also restores the stored server, adds the banner ad and installs the back-key
     * handling.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)

        var rootView = binding.root

        consentHelper = ConsentHelper(requireContext())

        prefs = PreferenceStore(context)
        //Creating Server object
        selectedServer = ServerInfo(
            prefs.preferences.getString("server_country", "Japan"),
            prefs.preferences.getString(
                "server_flag",
                Uri.parse(
                    StringBuilder()
                        .append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .append("://")
                        .append(VpnApp::class.java.getPackage()!!.getName())
                        .append('/')
                        .append(R.drawable.jp)
                        .toString()
                ).toString()
            ),
            prefs.preferences.getString("server_ovpn", "japan.ovpn"),
            prefs.preferences.getString("server_ovpn_user", "vpn"),
            prefs.preferences.getString("server_ovpn_password", "vpn"),
            prefs.preferences.getString("server_location", "Tokyo"),
            prefs.preferences.getString("server_ip", "203.0.113.10")
        )


        networkChecker = NetworkChecker()

        // Must be created before handleVpnState or updateStatus runs, because both call into this
        // lateinit timer.
        connectTimer = ProgressCountDownTimer(this, 20000, 100L, 20000)

        // The key listener below only gets key events while the root view has focus, so focus is
        // requested here.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()

        // Banner ad, shown only when online and not disabled by remote config
        adNetworkChecker = NetworkChecker()
        activity?.let { activity ->
            if (adNetworkChecker?.isConnected(activity)!!) {
                var showBanner = true
                try {
                    activity.applicationContext?.let { FirebaseApp.initializeApp(it) }
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // The banner is hidden only when the remote value equals "false", ignoring
                    // case. Any other value, or an exception in this block, leaves showBanner
                    // true.
                    showBanner =
                        !remoteConfig.getString("banner_ad_enable_key").equals("false", ignoreCase = true)
                } catch (e: Exception) {
                }
                if (showBanner) {
                    adContainer = rootView.findViewById(R.id.ad_container)
                    val adView = AdView(activity)
                    adView.setAdSize(getAdSize(activity))
                    adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id))
                    adContainer?.removeAllViews()
                    adContainer?.addView(adView)
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    adView.setAdListener(AdStateListener())
                }
            }
        }



        rootView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Keys other than back return false, so the activity still handles them.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // While connected, back opens a disconnect confirmation that cannot be
                    // dismissed by tapping outside it; StopVpnListener handles the answer.
                    if (connected) {


                        val materialDialog =
                            StyledDialog(context)
                        materialDialog.titleText.setText("Disconnect")
                        materialDialog.messageText.setText("Would you like to cancel the current VPN Connection?")
                        materialDialog.negativeText.setText("No")
                        materialDialog.positiveText.setText("Yes")

                        val app_defaultColor =
                            ContextCompat.getColor(requireContext(), R.color.app_default_color)
                        materialDialog.headerView.setBackgroundColor(
                            app_defaultColor
                        )
                        StyledDialog.negativeButton.setFocusBackgroundColor(Color.LTGRAY)

                        StyledDialog.negativeButton.setBorderColor(
                            app_defaultColor
                        )
                        StyledDialog.negativeButton.setBorderWidth(3)

                        StyledDialog.positiveButton.setBackgroundColor(app_defaultColor)

                        materialDialog.negativeText.setTextColor(app_defaultColor)
                        materialDialog.positiveText.setTextColor(Color.WHITE)
                        materialDialog.cancelable = false
                        materialDialog.show(StopVpnListener(this@MainFragment))


                        return true
                    }

                    // Example: a press whose downTime is 6500 after one recorded at 5000 gives
                    // 1500 < 2000, so the activity finishes. A press 3000 ms later only shows the
                    // toast again and records its own time.
                    if (event.downTime - lastBackPressTime < 2000) {
                        if (activity != null) {
                            activity!!.finish()
                        }
                    } else {
                        Toast.makeText(context, "Press again to exit.", Toast.LENGTH_SHORT).show()
                        lastBackPressTime = event.eventTime
                    }
                    return true
                }
                // The back key-up is consumed too, so the activity never gets a back event while
                // this view has focus.
                return true
            }
        })
        return rootView


    }


    /**
     * Wires the buttons and passes the current value of OpenVPNService.Q through handleVpnState.
     * The state is therefore set before any broadcast arrives, and the fragment may auto-connect.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vpnBtn.setOnClickListener(this)
        handleVpnState(OpenVPNService.Q)

        val args = arguments
        var connectedFromNotification = false
        val connectedFirstTime: Boolean
        if (args != null) {
            connectedFirstTime = args.getBoolean("isConnectedFirstTime", false)
            connectedFromNotification = args.getBoolean("connectedFromNotification", false)
        } else {
            connectedFirstTime = false
        }
        // Auto-connects only when the "isConnectedFirstTime" argument is true, the tunnel is not
        // already connected (as set by the replay above), and either the consent helper allows it
        // or the launch came from a notification.
        if ((consentHelper.isStartToConnect() || connectedFromNotification) && !connected && connectedFirstTime) {
            toggleConnection()
        }

        binding.serverSelect.setOnClickListener {
            showServerPicker()

        }
        binding.connectedDetails.setOnClickListener {
            openConnectedActivity(it)
        }
    }


    /**
     * Only the vpnBtn id is handled. It asks to disconnect, or opens the server picker, which
     * leads to a reconnect.
     */
    override fun onClick(v: View?) {

        if (v!!.id == R.id.vpnBtn) {

            val sharedPreferences: SharedPreferences =
                activity!!.getSharedPreferences("app_values", Context.MODE_PRIVATE)
            val fileDetails = sharedPreferences.getString("file_details", "NA")
            val file = String(Base64.decode(fileDetails, Base64.DEFAULT))

            // The dialog appears only if the Base64 text stored under "file_details" decodes to
            // something containing "country" while connected. In every other case the tap picks a
            // new server.
            if (!TextUtils.isEmpty(file) && file.contains("country") && connected) {
                val mMaterialDialog =
                    StyledDialog(context)
                mMaterialDialog.titleText.setText("Disconnect")
                mMaterialDialog.messageText.setText("Would you like to cancel the current VPN Connection?")
                mMaterialDialog.negativeText.setText("No")
                mMaterialDialog.positiveText.setText("Yes")

                val app_defaultColor =
                    ContextCompat.getColor(requireContext(), R.color.app_default_color)
                mMaterialDialog.headerView.setBackgroundColor(
                    app_defaultColor
                )
                StyledDialog.negativeButton.setFocusBackgroundColor(Color.LTGRAY)

                StyledDialog.negativeButton.setBorderColor(
                    app_defaultColor
                )
                StyledDialog.negativeButton.setBorderWidth(3)

                StyledDialog.positiveButton.setBackgroundColor(app_defaultColor)

                mMaterialDialog.negativeText.setTextColor(app_defaultColor)
                mMaterialDialog.positiveText.setTextColor(Color.WHITE)
                mMaterialDialog.cancelable = false
                mMaterialDialog.show(StopVpnAndFinishListener(this))
            } else {
                showServerPicker()
            }
        }
    }

    /**
     * true shows the idle look, with the go text and the disconnect status and the connection
     * graphics hidden. false shows the connect button and the connection graphics and hides the
     * status text. DISCONNECTED, RECONNECTING and a refused permission pass true; CONNECTED passes
     * false.
     */
    fun setConnectingUi(flag: Boolean) {
        if (flag) {
            binding.btnConnect.visibility = View.GONE
            binding.connectingText.setText(R.string.go)
            binding.connectingText.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
            binding.connection.visibility = View.GONE
            binding.networkImage.visibility = View.GONE
            binding.statusText.setText(R.string.disconnect)
            binding.statusText.visibility = View.VISIBLE
            return
        }

        binding.btnConnect.visibility = View.VISIBLE
        binding.connectingText.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.connectingText.setText(R.string.go)
        binding.statusText.visibility = View.GONE
        binding.connection.visibility = View.VISIBLE
        binding.networkImage.visibility = View.VISIBLE
    }


    lateinit var connectTimer: CountDownTimer


    /**
     * If the context or its asActivity() result is null, nothing starts. Otherwise
     * ConnectedActivity opens with request code 509.
     */
    fun openConnectedActivity(view: View) {
        val connectedAct = context?.let { Intent(it, ConnectedActivity::class.java) }
        connectedAct?.let { context?.asActivity()?.startActivityForResult(it, 509) }
    }


    /**
     * Called by the LiveData observer with the fetched servers. It filters the list, picks one at
     * random and saves it where startVpn reads it.
     */
    fun onServerListLoaded(serverInfos: ArrayList<ServerInfo>) {
        try {
            // If filtering leaves the list empty, nextInt(0) throws IllegalArgumentException. The
            // catch records it and disconnectPending stays unset, so no reconnect follows.
            removeAll(serverInfos)
            // Example: with 5 servers left, nextInt(5) yields an index from 0 to 4.
            selectedServer = serverInfos[Random().nextInt(serverInfos.size)]

            //Saving the chosen server to shared preferences
            val sharedPreferences = requireContext().getSharedPreferences(
                "connection_data",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferences.edit()
            // These keys are exactly what startVpn and onResume read back from "connection_data".
            editor.putString("country", selectedServer!!.country)
            // Stored as Base64 DEFAULT, the flag that startVpn decodes with.
            editor.putString(
                "file",
                Base64.encodeToString(selectedServer!!.file.toByteArray(), Base64.DEFAULT)
            )
            editor.putString("username", selectedServer!!.username)
            editor.putString("password", selectedServer!!.password)
            editor.putString("location", selectedServer!!.location)
            editor.putString("ip", selectedServer!!.ip)
            editor.apply()
            // Set only after all writes succeed, so the resetVpnState call below reconnects only
            // when a new server was saved.
            AppFlags.disconnectPending = true
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Runs even after a failure; with the flag unset it only clears VpnStatus.n.
        resetVpnState()
    }

    /**
     * Connects when not connected and otherwise stops the tunnel. With no network it only shows a
     * toast and starts nothing.
     */
    fun toggleConnection() {

        if (!connected) {


            if (networkChecker.isConnected(requireContext())) {

                // The timer starts before the permission check, so a refused permission must
                // cancel it in onActivityResult.
                connectTimer.start()
                val intent = VpnService.prepare(requireContext())
                if (intent != null) {
                    // When the system needs user consent, the result returns to onActivityResult,
                    // which calls startVpn on RESULT_OK.
                    startActivityForResult(intent, 1)
                } else startVpn()
                // Runs right after startVpn or after the permission screen opens, so "connecting"
                // shows either way.
                updateStatus("connecting")

            } else {

                showToast(this.getString(R.string.intenet_not_connected_massage))
            }
        } else {
            // The toast appears only when stopVpn returns true; a failed stop stays silent and
            // leaves connected unchanged.
            if (stopVpn()) {
                Toast.makeText(
                    context,
                    "Disconnect Successfully",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * Only the three listed strings have an effect; null or any other state leaves the UI and
     * flags as they are.
     */
    fun handleVpnState(status: String?) {
        when (status) {
            "CONNECTED" -> {
                connected = true
                updateStatus("connected")
                connectTimer.cancel()
                setConnectingUi(false)
            }
            "DISCONNECTED" -> {
                updateStatus("connect")
                connected = false
                // Cleared here so that a later onViewCreated replay does not match CONNECTED.
                OpenVPNService.Q = ""
                if (AppFlags.timerFinished) {
                    AppFlags.timerFinished = false
                }

                setConnectingUi(true)
                connectTimer.cancel()
            }
            "RECONNECTING" -> {
                updateStatus("connecting")
                setConnectingUi(true)
            }
        }
    }

    /**
     * Reads the server that onServerListLoaded saved, rebuilds its config text and passes it with
     * the country and credentials to gj1.B0.
     */
    fun startVpn() {
        try {
            startDisconnectedService(requireActivity(), "com.proxy.jumpvpnHIDE")

            val sharedPreferences = requireContext().getSharedPreferences(
                "connection_data",
                Context.MODE_PRIVATE
            )
            countryName = sharedPreferences.getString("country", "Unknown")!!
            // Decoded with Base64.DEFAULT to match the encoding used in onServerListLoaded.
            configText = String(Base64.decode(sharedPreferences.getString("file", "NA"), Base64.DEFAULT))
            username = sharedPreferences.getString("username", "NA")!!
            password = sharedPreferences.getString("password", "NA")!!
            sharedPreferences.getString("ip", "NA")

            configStream = ByteArrayInputStream(
                configText.toByteArray(
                    Charset.forName(
                        "UTF-8"
                    )
                )
            )

            val inputStreamReader = InputStreamReader(configStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var configData = ""
            // Rebuilds the text line by line with "\n" endings. Example: "a\r\nb" becomes
            // "a\nb\n", so the result always ends in a newline when there is any text.
            while (true) {
                val line = bufferedReader.readLine() ?: break
                configData += "$line\n"
            }

            bufferedReader.readLine()
            gj1.B0(context, configData, countryName, username, password)
            // Set as soon as the config is handed over, before any CONNECTED broadcast, so a
            // toggle right after this will disconnect.
            connected = true
        } catch (e: IOException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: RemoteException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * Returns true only if every step completes. Any exception is recorded and returns false,
     * leaving connected as it was.
     */
    fun stopVpn(): Boolean {
        return try {
            VpnThread.service.e4()
            VpnThread.process.destroy()
            startDisconnectedService(requireActivity(), "com.proxy.jumpvpnSTART")
            updateStatus("connect")
            connected = false
            true

        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }


    /**
     * "connect" means idle and reports "Unknown", "connecting" reports the country and sets the
     * status text, "connected" reports the country, and any other string only cancels the timer.
     */
    fun updateStatus(status: String) {
        if (status == "connect") {
            statusListener?.updateCountry("Unknown")
        } else if (status == "connecting") {
            statusListener?.updateCountry(countryName)
            binding.statusText.setText("connecting...")
        } else if (status == "connected") {
            statusListener?.updateCountry(countryName)
        } else {
            connectTimer.cancel()
        }
    }


    /**
     * The host activity must implement StatusListener; a non-null activity of another type makes
     * this cast throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        statusListener = activity as StatusListener?
    }

    /**
     * Only the result code decides the branch. A refusal undoes what toggleConnection began:
     * timer, status and UI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            startVpn()
        } else
        {
            Toast.makeText(
                context,
                "Jump VPN can not be \nconnected without authority!",
                Toast.LENGTH_SHORT
            ).show()
            connectTimer.cancel()
            updateStatus("connect")
            setConnectingUi(true)
        }
    }

    /**
     * Each call fetches the list again and observes it with this fragment as owner; every delivery
     * goes to onServerListLoaded.
     */
    fun showServerPicker() {
        val viewModel = ViewModelProvider(this).get(SeverViewModal::class.java)
        val serverLiveData = viewModel.fetchServers()
        serverLiveData.observe(this, Observer { this.onServerListLoaded(it) })


    }

    /**
     * Acts only once per set flag, since it clears the flag before doing anything. It stops a live
     * tunnel first, so the delayed toggleConnection sees connected as false and connects.
     */
    fun resetVpnState() {
        if (AppFlags.disconnectPending) {
            AppFlags.disconnectPending = false
            if (connected) {
                stopVpn()
            }
            // The 100 ms delay lets the stop finish before retryConnect runs on this thread's
            // looper.
            Handler().postDelayed({ retryConnect(this) }, 100)
        }
        if (VpnStatus.n) {
            VpnStatus.n = false
        }
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()


    }

    /**
     * Pairs with the registration in onResume. Clearing the flag means a reconnect requested
     * before pausing does not run on resume.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(this.statusReceiver)

        super.onPause()
        AppFlags.disconnectPending = false


    }

    /**
     * Registers for state broadcasts, runs any pending reconnect, and reloads the saved country
     * for status updates.
     */
    override fun onResume() {
        LocalBroadcastManager.getInstance(activity!!)
            .registerReceiver(this.statusReceiver, IntentFilter("connectionState"))
        super.onResume()
        resetVpnState()
        countryName =
            requireContext().getSharedPreferences("connection_data", Context.MODE_PRIVATE)
                .getString("country", "Unknown")!!

    }

    /**
     * Saves five fields of the selected server. onCreateView reads them back as the starting
     * server the next time the view is created.
     */
    override fun onStop() {
        selectedServer?.let { server ->
            prefs.editor.putString("server_country", server.country)
            prefs.editor.putString("server_flag", server.flag)
            prefs.editor.putString("server_ovpn", server.file)
            prefs.editor.putString("server_ovpn_user", server.username)
            prefs.editor.putString("server_ovpn_password", server.password)
            prefs.editor.commit()
        }

        super.onStop()
    }

    companion object {
        // Reconnects after a new server was chosen
        @JvmStatic
        fun retryConnect(fragment: MainFragment) {
            fragment.toggleConnection()
        }
    }


}
