/*
 * Hosts the main VPN screen: a MainFragment in the container, a navigation drawer whose entries
 * open other activities, and a flag button that opens ServerActivity. A launch or new intent
 * carrying the connected action reaches the fragment either as a creation argument or as a
 * toggleConnection call. On each resume the fragment is re-synced with OpenVPNService.Q, and the
 * same value decides whether the server screen may open. Most calls on mainFragment first check
 * that it is attached.
 */
package com.proxy.jumpvpn.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.servers.DelayedTask
import app.vpn.core.listeners.StatusListener
import app.vpn.main.BaseActivity
import app.vpn.main.MainFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.proxy.jumpvpn.R
import com.proxy.jumpvpn.getCountryFlag
import com.proxy.jumpvpn.startDisconnectedService
import de.blinkt.openvpn.core.OpenVPNService
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MainActivity : BaseActivity(), StatusListener {
    private var drawerLayout: DrawerLayout ?= null
    private var serverImage: ImageView ?= null
    private var settingsView: TextView ?= null
    private var shareView: TextView ?= null
    private var feedbackView: TextView ?= null
    private var faqView: TextView ?= null
    private var privacyPolicyView: TextView ?= null
    private var termsOfServiceView: TextView ?= null
    private var navigationBarImage: ImageView ?= null
    /**
     * Begun when the activity is constructed and committed once in onCreate; a transaction cannot
     * be committed twice, so it must not be reused anywhere else.
     */
    private val fragmentTransaction = supportFragmentManager.beginTransaction()
    private var mainFragment: MainFragment ?= null
    /**
     * Set from the launching intent in onCreate and passed to a newly created MainFragment as an
     * argument.
     */
    private var connectedFromNotification: Boolean = false
    /**
     * Value passed to every DelayedTask in the drawer click handlers; toggleDrawer runs at once
     * while the activity launch is handed to that task.
     */
    private var clickDelay: Long = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.white)
        } else {
            window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.app_default_transpernt)
        }

        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.main_bg_color)

        // Only an exact match of the connected action sets the flag; a null or different action
        // leaves it false.
        if (!TextUtils.isEmpty(intent.action) && intent.action == "com.proxy.jumpvpnCONNECTED_ACTION") {
            connectedFromNotification = true
        }

        drawerLayout = findViewById(R.id.drawer_layout)

        // isConnectedFirstTime is always true from here; connectedFromNotification is true only
        // when the launching intent carried the connected action. A recreated activity keeps the
        // fragment that the fragment manager restored.
        mainFragment = supportFragmentManager.findFragmentById(R.id.container) as MainFragment? ?: MainFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isConnectedFirstTime", true)
                putBoolean("connectedFromNotification", connectedFromNotification)
            }
        }

        navigationBarImage = findViewById(R.id.imNavigationBar)
        serverImage = findViewById(R.id.server_image)
        settingsView = findViewById(R.id.settings)
        shareView = findViewById(R.id.share)
        feedbackView = findViewById(R.id.feedback)
        faqView = findViewById(R.id.faq)
        privacyPolicyView = findViewById(R.id.privacyPolicy)
        termsOfServiceView = findViewById(R.id.termsOfService)


        startDisconnectedService(this, "com.proxy.jumpvpnSTART")

        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        drawerLayout!!.addDrawerListener(toggle)

        // A fragment restored by the fragment manager is already added, so it is not added twice,
        // and the commit then carries no operation.
        if (!mainFragment!!.isAdded) fragmentTransaction.add(R.id.container, mainFragment!!)
        fragmentTransaction.commit()

        navigationBarImage?.setOnClickListener {
            toggleDrawer()
        }

        serverImage?.setOnClickListener {
            val status = OpenVPNService.Q

            // Servers can only be switched while no connection attempt is in progress
            if (TextUtils.isEmpty(status) || status == "DISCONNECTED" || status == "CONNECTED") {
                ServerActivity.start(this@MainActivity)
            } else {
                if (mainFragment != null) {
                    // The toast uses the fragment's context and is skipped when mainFragment is
                    // null; in either case the server screen stays closed.
                    Toast.makeText(mainFragment!!.context, "VPN is connecting, please try later!", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Each drawer entry works the same way: the drawer toggles at once and the activity start
        // goes through DelayedTask with request code 0, which onActivityResult ignores.
        settingsView?.setOnClickListener {
            DelayedTask(clickDelay) {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivityForResult(intent, 0)
            }.schedule()

            toggleDrawer()
        }

        shareView?.setOnClickListener {
            DelayedTask(clickDelay) {
                val intent = Intent(this, ShareActivity::class.java)
                startActivityForResult(intent, 0)
            }.schedule()

            toggleDrawer()
        }

        feedbackView?.setOnClickListener {
            DelayedTask(clickDelay) {
                val intent = Intent(this, FeedbackActivity::class.java)
                startActivityForResult(intent, 0)
            }.schedule()

            toggleDrawer()
        }

        faqView?.setOnClickListener {
            DelayedTask(clickDelay) {
                val intent = Intent(this, FAQActivity::class.java)
                startActivityForResult(intent, 0)
            }.schedule()

            toggleDrawer()
        }

        privacyPolicyView?.setOnClickListener {
            DelayedTask(clickDelay) {
                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                startActivityForResult(intent, 0)
            }.schedule()
            toggleDrawer()
        }

        termsOfServiceView?.setOnClickListener {
            DelayedTask(clickDelay) {
                startActivityForResult(Intent(this, TermsOfServiceActivity::class.java), 0)
            }.schedule()
            toggleDrawer()
        }
    }

    /**
     * Runs when the existing activity receives another intent; the connection is toggled only
     * while the fragment is attached and not yet connected, so a repeated connected intent does
     * not toggle a connection the fragment already reports as connected.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            if (!TextUtils.isEmpty(intent.action) && intent.action == "com.proxy.jumpvpnCONNECTED_ACTION") {
                if (mainFragment != null && mainFragment!!.isAdded) {
                    if (!mainFragment!!.connected) {
                        mainFragment!!.toggleConnection()
                    }
                }
            }
        }
    }

    /**
     * Sets a 1000-second minimum fetch interval and starts a fetch-and-activate whose completion
     * listener does nothing; any exception is caught, so super.onPostResume still runs.
     */
    override fun onPostResume() {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val settings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1000L).build()

            if (remoteConfig != null) {
                remoteConfig.setConfigSettingsAsync(settings)
            }

            if (remoteConfig != null) {
                remoteConfig.fetchAndActivate().addOnCompleteListener(this) { }
            }
        } catch (e: Exception) {
        }
        super.onPostResume()
    }

    /**
     * Also runs when returning from ServerActivity or a drawer screen, and hands the current
     * OpenVPNService.Q value to the fragment only once it is attached.
     */
    override fun onResume() {
        super.onResume()
        val sharedPreferences = getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        sharedPreferences.getString("country", "NA")

        if (mainFragment != null && mainFragment!!.isAdded) {
            mainFragment!!.handleVpnState(OpenVPNService.Q)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
    }

    /**
     * StatusListener callback that swaps the flag button image for the drawable getCountryFlag
     * returns for the given name.
     */
    override fun updateCountry(countryName: String) {
        serverImage?.setImageResource(getCountryFlag(countryName))
    }

    /**
     * Closes the start-edge drawer if it is open and opens it otherwise; drawerLayout must already
     * be set by onCreate, or the !! throws.
     */
    fun toggleDrawer() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout!!.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Stops the VPN only when the request code is 509, the result code is 56 and the fragment is
     * attached; any other pair only reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 509) {
            if (resultCode == 56) {
                if (mainFragment != null && mainFragment!!.isAdded) {
                    mainFragment!!.stopVpn()
                }
            }
        }
    }
}
