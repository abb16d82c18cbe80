package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.*
import com.bumptech.glide.Glide
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.data.AntiqueCoin
import com.template.common.data.net.*

/** Type 0 is the small card of a top or horizontal row. */
abstract class AntiqueAdapter<T : AntiqueItem>(context: Context, private val type: Int) : BaseRecyclerAdapter<T>(context) {

    override fun getLayoutId() = if (type == 0) R.layout.item_antique_card else R.layout.item_antique

    override fun bind(view: View, item: T) {
        view.findViewById<TextView>(R.id.tvName).text = item.name
        Glide.with(view).load(item.pic).into(view.findViewById<ImageView>(R.id.ivPic))
    }
}

class AntiqueCityAdapter(context: Context, type: Int = 1) : AntiqueAdapter<AntiqueCity>(context, type)

open class AntiqueStallAdapter(context: Context) : AntiqueAdapter<AntiqueStall>(context, 1)

class AntiqueShopAdapter(context: Context) : AntiqueStallAdapter(context)

class AntiqueCoinAdapter(context: Context, type: Int = 1) : AntiqueAdapter<AntiqueCoin>(context, type)
