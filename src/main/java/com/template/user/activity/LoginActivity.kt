/*
 * Signs the user in from the phone field. An empty entry shows a toast; otherwise the phone
 * becomes the current user, and a login_success event is posted before the screen closes.
 */
package com.template.user.activity

import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.utils.LiveDataBus
import com.template.user.R
import com.template.user.manager.*
import kotlinx.android.synthetic.main.activity_login.*

/** Signs in locally, standing in for the sign-in service. */
class LoginActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_login

    override fun setListener() {
        btnLogin.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.s(this, "请输入手机号")
                return@setOnClickListener
            }
            // Only the phone is kept, and any non-empty text is accepted.
            UserManager.mUser = phone
            // Observers of login_success receive true. setValue must run on the main thread, as
            // this click handler does.
            LiveDataBus.get().with("login_success", Boolean::class.java).value = true
            finish()
        }
    }
}
