/*
 * A shared list adapter for antique items. Each row shows the item's name and its picture loaded
 * by Glide, and a tap reports the view and position to at most one listener. Constructor type 0
 * inflates card rows and any other value inflates plain rows, the same for every item.
 */
package com.template.common.adapter

import android.content.Context
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrifen.template.R
import com.template.common.data.net.AntiqueItem

abstract class BaseRecyclerAdapter<T : AntiqueItem>(val context: Context, private val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed Any so BaseListFragment can append untyped lists. onBindViewHolder casts each entry to
     * AntiqueItem, so only AntiqueItem values may go in.
     */
    val datas = mutableListOf<Any>()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun seOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Replaces the whole list and redraws every row; an empty list clears it.
     */
    fun updateData(list: List<T>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(if (type == 0) R.layout.item_antique_card else R.layout.item_antique, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datas[position] as AntiqueItem
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name
        Glide.with(context).load(item.pic).into(holder.itemView.findViewById<ImageView>(R.id.ivPic))
        // adapterPosition is read at click time, so it reflects moves made since binding. It is -1
        // if the row has been removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }
}
