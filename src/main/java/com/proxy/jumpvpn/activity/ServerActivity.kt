/*
 * Lets the user pick a VPN server from a ServerListFragment and passes the choice on by saving it.
 * The two tabs reload the list with a free flag of true or false, while the refresh button and
 * onRefresh reload with the fragment's firstLoad value. Each reload calls loadServers and is
 * skipped until the fragment is attached. Choosing a server writes its details to the
 * "connection_data" preferences, which MainActivity also reads, then sets
 * AppFlags.disconnectPending and finishes.
 */
package com.proxy.jumpvpn.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.servers.AppFlags
import app.servers.listeners.ServerActionListener
import app.vpn.main.BaseActivity
import app.servers.model.ServerInfo
import app.serverlist.ui.ServerListFragment
import com.proxy.jumpvpn.R
import com.proxy.jumpvpn.loadFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ServerActivity : BaseActivity(), ServerActionListener {

    /**
     * Created in onCreate with this activity as its listener; also read through the activity by
     * the companion's updateFragment.
     */
    private var serverListFragment: ServerListFragment? = null
    private var backButton: ImageView ?= null
    private var tab1View: TextView ?= null
    private var tab2View: TextView ?= null
    private var refreshButton: ImageView ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server)


        applyBarColors()
        setTitleRes(R.string.server)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        backButton = findViewById(R.id.back)
        tab1View = findViewById(R.id.tab_1)
        tab2View = findViewById(R.id.tab_2)

        refreshButton = findViewById(R.id.refresh)
        refreshButton!!.visibility = View.VISIBLE

        serverListFragment = ServerListFragment()
        // Set before loadFragment, so the fragment already has its listener when it is attached.
        serverListFragment!!.listener = this

        serverListFragment!!.loadFragment(this, R.id.container)

        backButton!!.setOnClickListener {
            finish()
        }

        // Reloads with the fragment's firstLoad value passed as the free flag.
        refreshButton!!.setOnClickListener {
            if (serverListFragment != null) {
                val isFreeServers = serverListFragment!!.firstLoad
                updateFragment(this, isFreeServers)
            }
        }

        // Tab 1 requests the list with true and takes the highlighted background and white text;
        // tab 2 does the reverse with false, so after each click exactly one tab looks selected.
        tab1View!!.setOnClickListener {
            updateFragment(this, true)
            tab2View!!.setBackgroundResource(0)
            tab1View!!.setBackgroundResource(R.drawable.tab_1)
            tab2View!!.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_default_color))
            tab1View!!.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        }

        tab2View!!.setOnClickListener {
            updateFragment(this, false)
            tab1View!!.setBackgroundResource(0)
            tab2View!!.setBackgroundResource(R.drawable.tab_2)
            tab2View!!.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
            tab1View!!.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_default_color))
        }
    }


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Overwrites every connection key in one editor; apply updates the in-memory preferences at
     * once, so code that reads them after finish sees the new server.
     */
    override fun onServerSelected(server: ServerInfo) {
        val preferences = getSharedPreferences(
            "connection_data", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()

        editor.putString("country", server.country)
        // Base64.DEFAULT wraps lines, so readers must decode with a compatible decoder.
        editor.putString("file", Base64.encodeToString(server.file.toByteArray(), Base64.DEFAULT))

        editor.putString("username", server.username)
        editor.putString("password", server.password)
        editor.putString("location", server.location)
        editor.putString("ip", server.ip)
        editor.apply()

        // Set only after the new server details are stored, so any reader of the flag finds them
        // already saved.
        AppFlags.disconnectPending = true

        finish()
    }

    override fun onRefresh() {
        if (serverListFragment != null) {
            val isFreeServers = serverListFragment!!.firstLoad
            if (serverListFragment!!.isAdded) {
                serverListFragment!!.loadServers(isFreeServers)
            }
        }
    }

    companion object {
        /**
         * Called by the refresh and tab clicks; does nothing while the fragment is missing or not
         * attached.
         */
        fun updateFragment(activity: ServerActivity, isFreeType: Boolean) {
            if (activity.serverListFragment != null) {
                if (activity.serverListFragment!!.isAdded) {
                    activity.serverListFragment!!.loadServers(isFreeType)
                }
            }
        }

        /**
         * Opens the screen with request code 0; no result is ever set before finish, so the chosen
         * server is passed on only through the preferences and the flag written in
         * onServerSelected.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ServerActivity::class.java)
            activity.startActivityForResult(intent, 0)
        }
    }
}
