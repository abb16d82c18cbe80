package com.template.common.adapter

import android.content.Context
import android.view.*
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T : Any>(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val datas = mutableListOf<Any>()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    abstract fun getLayoutId(): Int

    abstract fun bind(view: View, item: T)

    fun seOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun updateData(list: List<T>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false)) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder.itemView, datas[position] as T)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }
}
