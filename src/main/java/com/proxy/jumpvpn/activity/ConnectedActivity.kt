/*
 * Shows a ConnectedFragment in R.id.container under the connected-server title during onCreate,
 * using a plain commit before any state is saved. The back image is optional: if the layout lacks
 * it, the safe call skips the listener, and when present it defers to normal back handling.
 */
package com.proxy.jumpvpn.activity

import android.os.Bundle
import android.widget.ImageView
import app.vpn.main.BaseActivity
import app.vpn.main.ConnectedFragment
import com.proxy.jumpvpn.R

class ConnectedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connected)


        setTitleRes(R.string.server_connected)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, ConnectedFragment())
        transaction.commit()

        findViewById<ImageView>(R.id.back)?.setOnClickListener {
            onBackPressed()
        }
    }
}
