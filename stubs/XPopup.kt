// Stand-in for XPopup, which no registry serves.
package com.lxj.xpopup

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout

class XPopup {
    class Builder(context: Context) {
        private var touchOutside = true
        private var backPressed = true

        fun dismissOnTouchOutside(value: Boolean) = apply { touchOutside = value }

        fun dismissOnBackPressed(value: Boolean) = apply { backPressed = value }

        fun asCustom(popup: CenterPopupView) = popup.also {
            it.dialog.setCancelable(backPressed)
            it.dialog.setCanceledOnTouchOutside(touchOutside)
        }
    }
}

abstract class CenterPopupView(context: Context) : FrameLayout(context) {
    internal val dialog = Dialog(context)

    protected abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    /**
     * Shows a plain dialog, without the animation and dimmed backdrop XPopup adds by default.
     */
    fun show() {
        inflate(context, getImplLayoutId(), this)
        onCreate()
        dialog.setContentView(this)
        dialog.show()
    }

    fun dismiss() = dialog.dismiss()
}
