/*
 * RecyclerView adapter that draws each app in GoCrossModel's list as a name, a short description
 * and a Glide-loaded icon. A tap hands the row's position to onClick.
 */
package com.ralretia.libgocross.view.list_app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralretia.libgocross.R
import com.ralretia.libgocross.base.GoCrossModel
import com.ralretia.libgocross.base.setPreventDoubleClick

/** Rows of the promoted apps the model holds; a tap reports the row position. */
class AdapterListApp(private val onClick: (Int) -> Unit, private val viewModel: GoCrossModel) :
    RecyclerView.Adapter<AdapterListApp.AppViewHolder>() {

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_list_app, parent, false)
    )

    /**
     * The adapter keeps no copy of the list: count and rows read the model's current value, so a
     * new list shows only after a notify call. A null list counts as empty.
     */
    override fun getItemCount() = viewModel.listAppObj.value?.size ?: 0

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = viewModel.listAppObj.value?.get(position) ?: return
        holder.itemView.findViewById<TextView>(R.id.tvNameApp).text = app.name
        holder.itemView.findViewById<TextView>(R.id.tvShortDesApp).text = app.shortDes
        Glide.with(holder.itemView).load(app.appIcon).into(holder.itemView.findViewById<ImageView>(R.id.ivIconApp))
        // Each bind replaces the click listener. adapterPosition is read at tap time, so it
        // follows moves and is NO_POSITION (-1) for a row being removed.
        holder.itemView.setPreventDoubleClick { onClick(holder.adapterPosition) }
    }
}
