/*
 * Binds each antique item type to BaseRecyclerAdapter, whose type picks the row layout: 0 gives
 * card rows and any other value gives plain rows.
 */
package com.syrifen.template.adapter

import android.content.Context
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.data.AntiqueCoin
import com.template.common.data.net.*

class AntiqueCityAdapter(context: Context, type: Int = 1) : BaseRecyclerAdapter<AntiqueCity>(context, type)

open class AntiqueStallAdapter(context: Context) : BaseRecyclerAdapter<AntiqueStall>(context, 1)

/**
 * Shops arrive as AntiqueStall items, so the shop adapter reuses the stall adapter unchanged.
 */
class AntiqueShopAdapter(context: Context) : AntiqueStallAdapter(context)

class AntiqueCoinAdapter(context: Context, type: Int = 1) : BaseRecyclerAdapter<AntiqueCoin>(context, type)
