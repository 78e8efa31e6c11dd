/*
 * Subscribes to Google Mobile Ads lifecycle events by overriding AdListener's click, close,
 * failure, impression and load hooks.
 */
package app.serverlist.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdStateListener: AdListener() {
    override fun onAdClicked() {

    }

    override fun onAdClosed() {

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val message = "onAdFailedToLoad: " + adError
    }

    override fun onAdImpression() {
    }

    override fun onAdLoaded() {
    }
}
