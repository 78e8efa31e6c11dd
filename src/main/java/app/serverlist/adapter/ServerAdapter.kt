/*
 * Fills a RecyclerView with ServerInfo rows, or with a single error row holding a refresh button
 * when the list is empty. getItemCount and getItemViewType both branch on the list size. A
 * non-empty list gives one row per server of type itemViewType, and an empty one gives one row of
 * type 0. onCreateViewHolder inflates the layout that matches the type, and onBindViewHolder fills
 * it and passes taps on a server row or on the refresh button to the listener. servers must be
 * non-null whenever the RecyclerView queries the adapter.
 */
package app.serverlist.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.servers.ServerViewHolder as ErrorViewHolder
import app.servers.listeners.ServerActionListener
import app.servers.model.ServerInfo
import com.proxy.jumpvpn.R

class ServerAdapter(
    var servers: ArrayList<ServerInfo>?,
    val context: Context?,
    val listener: ServerActionListener?
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * View type of server rows. Any other type gets the error layout and holder.
     */
    var itemViewType = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ServerViewHolder) {
            val server = servers!![position]
            val country = server.country
            val location: String? = server.location

            // A missing location hides its TextView rather than leaving an empty gap in the row.
            if (!TextUtils.isEmpty(location)) {
                holder.locationText.text = location
                holder.locationText.visibility = View.VISIBLE
            } else {
                holder.locationText.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(country)) {
                holder.countryText.text = country
            } else {
                holder.countryText.text = "Unknown"
            }
            holder.icon.setImageResource(server.icon)
            // The handler captures the bind-time position, so a tap selects whatever server sits
            // at that index in servers at tap time.
            holder.layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (position > -1) {
                        listener?.onServerSelected(servers!![position])
                    }
                }
            })
        } else {
            // Any holder that is not a ServerViewHolder is the error row, so only its refresh
            // button is wired.
            holder.itemView.findViewById<View>(R.id.refreshSever)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        listener?.onRefresh()
                    }
                })
        }
    }

    class ServerViewHolder(serverView: View) :
        ViewHolder(serverView) {

        var layout = serverView.findViewById<LinearLayout>(R.id.serverItemLayout)
        var icon = serverView.findViewById<ImageView>(R.id.iconImg)
        var countryText = serverView.findViewById<TextView>(R.id.countryTv)
        var locationText = serverView.findViewById<TextView>(R.id.tvLocation)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == itemViewType) {
            val serverView =
                LayoutInflater.from(context).inflate(R.layout.server_list, parent, false)
            ServerViewHolder(serverView)
        } else {
            val serverView =
                LayoutInflater.from(parent.context).inflate(R.layout.error_server, parent, false)
            ErrorViewHolder(serverView)
        }

    }

    override fun getItemCount(): Int {
        // An empty list still yields one item so the error row shows. Size 3 gives 3 rows, and
        // size 0 gives 1.
        return if (servers!!.size > 0) servers!!.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (servers!!.size > 0) itemViewType else 0
    }
}
