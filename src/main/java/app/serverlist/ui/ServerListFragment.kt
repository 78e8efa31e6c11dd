/*
 * Shows the server list in a RecyclerView inside a SwipeRefreshLayout and passes server selections
 * and refresh requests on to its own listener. onActivityCreated sets the swipe colour and refresh
 * hook, then calls loadServers. loadServers observes the view model's server LiveData for the life
 * of the view. Each delivery either builds the adapter or swaps its data, and then stops the
 * spinner. Views are found through getCachedView. onDestroyView clears that cache and drops the
 * adapter so that a recreated view gets fresh references.
 */
package app.serverlist.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.serverlist.adapter.ServerAdapter
import app.servers.listeners.ServerActionListener
import app.servers.model.ServerInfo
import com.proxy.jumpvpn.R
import com.proxy.jumpvpn.viewmodal.SeverViewModal
import java.util.HashMap

class ServerListFragment: Fragment(), ServerActionListener {

    /**
     * Receives the selections and refresh requests this fragment passes on. Taps in the list and
     * swipe gestures both end up here.
     */
    var listener: ServerActionListener?=null
    var firstLoad = true
    var viewModel:SeverViewModal? = null
    var adapter: ServerAdapter? = null
    var cachedViews: HashMap<Int, View?>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fast_sever_list, container, false)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getCachedView(R.id.swipeRefresh) as SwipeRefreshLayout?)?.setColorScheme(R.color.app_default_color)
        // Passing true marks this as the first load, which drops servers that have no country.
        loadServers(true)
        (getCachedView(R.id.swipeRefresh) as SwipeRefreshLayout?)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {

            listener?.onRefresh()
        })

    }


    override fun onServerSelected(server: ServerInfo?) {

        listener?.onServerSelected(server)
    }

    override fun onRefresh() {
        listener?.onRefresh()
    }

    /**
     * Returns the view with this id from the cache, filling the cache from the current view on a
     * miss. Returns null when the fragment has no view. A null lookup is stored as null, so later
     * calls for a missing id search the view again.
     */
    fun getCachedView(id: Int): View? {
        var result: View?
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        if (cachedViews!![id].also { result = it } == null) {
            if (view == null) {
                return null
            }
            cachedViews!![id] = requireView().findViewById(id)
            result = cachedViews!![id]
        }
        return result
    }

    fun loadServers(firstLoad:Boolean){
        this.firstLoad = firstLoad
        (getCachedView(R.id.swipeRefresh) as SwipeRefreshLayout?)?.setRefreshing(true)
        // ViewModelProvider(this) returns the same view model instance for this fragment on every
        // call, so repeated loads reuse it.
        viewModel = ViewModelProvider(this).get(SeverViewModal::class.java)
        viewModel?.getServerList()?.observe(viewLifecycleOwner, object :
            Observer<ArrayList<ServerInfo>?> {
            override fun onChanged(serverInfos: ArrayList<ServerInfo>?) {
                // This checks the argument passed to this call. When it is true, servers with an
                // empty country are removed from the delivered list in place.
                if(firstLoad){
                    serverInfos?.removeAll { TextUtils.isEmpty(it.country) }
                }
                // The first delivery to each view creates and attaches the adapter. Later
                // deliveries swap its data and clear the recycled pool before the full rebind.
                if (adapter == null) {
                    ( getCachedView(R.id.serverListRv) as RecyclerView?)?.layoutManager =
                       LinearLayoutManager(context)
                    adapter = ServerAdapter(serverInfos, context, this@ServerListFragment)
                    ( getCachedView(R.id.serverListRv) as RecyclerView?)?.adapter = adapter

                } else {
                    ( getCachedView(R.id.serverListRv) as RecyclerView?)?.getRecycledViewPool()?.clear()
                    adapter?.servers = serverInfos
                    adapter?.notifyDataSetChanged()
                }
                (getCachedView(R.id.swipeRefresh) as SwipeRefreshLayout?)?.setRefreshing(false)
            }
        })



    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view. Keeping them would hand stale views to
        // the next view.
        cachedViews?.clear()
        // A recreated view gets a new RecyclerView, which needs its own layout manager and adapter.
        adapter = null
    }
}
