package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.data.AntiqueCoin
import com.template.common.data.net.AntiqueCity
import com.template.common.data.net.AntiqueStall

/** Type 0 shows the small card of a three-column or horizontal row, any other type a list row. */
abstract class AntiqueAdapter<T : Any>(context: Context, private val type: Int) : BaseRecyclerAdapter<T>(context) {

    override fun getLayoutId() = if (type == 0) R.layout.item_antique_card else R.layout.item_antique

    fun bind(view: View, name: String, pic: String) {
        view.findViewById<TextView>(R.id.tvName).text = name
        Glide.with(view).load(pic).into(view.findViewById<ImageView>(R.id.ivPic))
    }
}

class AntiqueCityAdapter(context: Context, type: Int = 1) : AntiqueAdapter<AntiqueCity>(context, type) {
    override fun bind(view: View, item: AntiqueCity) = bind(view, item.name, item.pic)
}

open class AntiqueStallAdapter(context: Context) : AntiqueAdapter<AntiqueStall>(context, 1) {
    override fun bind(view: View, item: AntiqueStall) = bind(view, item.name, item.pic)
}

/** A city's shops, listed as stalls. */
class AntiqueShopAdapter(context: Context) : AntiqueStallAdapter(context)

class AntiqueCoinAdapter(context: Context, type: Int = 1) : AntiqueAdapter<AntiqueCoin>(context, type) {
    override fun bind(view: View, item: AntiqueCoin) = bind(view, item.name, item.pic)
}
