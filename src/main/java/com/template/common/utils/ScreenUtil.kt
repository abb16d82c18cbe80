/*
 * Gives the screen width in pixels and sets a view's layout height.
 */
package com.template.common.utils

import android.content.Context
import android.view.View

object ScreenUtil {

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun setViewHeight(view: View, height: Int) {
        // The view must already have layoutParams, as inflated views do.
        view.layoutParams.height = height
    }
}
