/*
 * A RecyclerView view holder that adds nothing to the item view it wraps.
 */
package app.servers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
