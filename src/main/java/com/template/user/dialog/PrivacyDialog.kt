/*
 * A centered privacy popup with cancel and agree buttons. Either button dismisses the popup, then
 * tells the listener which one was chosen.
 */
package com.template.user.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.CenterPopupView
import com.template.user.R

class PrivacyDialog(context: Context, private val listener: PrivacyListener) : CenterPopupView(context) {

    interface PrivacyListener {
        fun onCancel()

        fun onAgreed()
    }

    override fun getImplLayoutId() = R.layout.dialog_privacy

    /**
     * The buttons are looked up here, after the popup has inflated dialog_privacy.
     */
    override fun onCreate() {
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            listener.onCancel()
        }
        findViewById<View>(R.id.btnAgree).setOnClickListener {
            dismiss()
            listener.onAgreed()
        }
    }
}
