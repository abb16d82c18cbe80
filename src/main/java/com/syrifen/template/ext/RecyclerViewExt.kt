/*
 * Adds a vertical divider to a list, drawn with a given drawable resource.
 */
package com.syrifen.template.ext

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.*

fun RecyclerView.addDivider(context: Context, drawableId: Int) {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
        // The !! throws if the resource id yields no drawable.
        it.setDrawable(ContextCompat.getDrawable(context, drawableId)!!)
    })
}
