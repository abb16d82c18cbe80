// Stand-in for the title bar library, which no registry serves.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.*

class CommonTitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val centerTextView = TextView(context)
    val leftImageButton = object : ImageButton(context) {
        override fun setOnClickListener(listener: OnClickListener?) {
            super.setOnClickListener(listener)
            visibility = VISIBLE
        }
    }

    // Ignores attrs, unlike the library, which reads title text and buttons from XML.
    init {
        addView(centerTextView, LayoutParams(-2, -2, Gravity.CENTER))
        leftImageButton.setImageResource(android.R.drawable.ic_media_previous)
        leftImageButton.visibility = GONE
        addView(leftImageButton)
    }
}
