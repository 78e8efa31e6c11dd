package com.proxy.jumpvpn.activity

import android.content.Intent
import android.os.Bundle
import app.vpn.main.BaseActivity
import com.proxy.jumpvpn.R

/**
 * Hands the app's store link to the system's share sheet and closes.
 */
class ShareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val share = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent.createChooser(share, getString(R.string.share)))
        finish()
    }
}
