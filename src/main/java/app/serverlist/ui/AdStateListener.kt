package app.serverlist.ui

import f.d.b.b.a.b
import f.d.b.b.a.l_2

/**
 * Ad state callbacks; each one is a no-op.
 */
class AdStateListener: b() {
    override fun B() {

    }

    override fun p() {

    }

    override fun s(adError: l_2) {
        val message = "onAdFailedToLoad: " + adError
    }

    override fun D() {
    }

    override fun l() {
    }
}
