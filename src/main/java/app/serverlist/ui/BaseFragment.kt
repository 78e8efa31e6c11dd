package app.serverlist.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.servers.NetworkChecker

/**
 * A fragment that may show a banner ad in adContainer while adNetworkChecker reports a network.
 */
open class BaseFragment : Fragment() {
    var adNetworkChecker: NetworkChecker? = null
    var adContainer: ViewGroup? = null
}
