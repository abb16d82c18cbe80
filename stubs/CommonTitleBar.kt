// Stand-in for the title bar library's CommonTitleBar, which no registry here serves: a centred title, and a
// back button that shows once it has a click listener.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

class CommonTitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val centerTextView = TextView(context)
    val leftImageButton = object : ImageButton(context) {
        override fun setOnClickListener(listener: OnClickListener?) {
            super.setOnClickListener(listener)
            visibility = VISIBLE
        }
    }

    init {
        centerTextView.textSize = 18f
        addView(centerTextView, LayoutParams(-2, 120, Gravity.CENTER))
        leftImageButton.setImageResource(android.R.drawable.ic_media_previous)
        leftImageButton.visibility = GONE
        addView(leftImageButton)
    }
}
