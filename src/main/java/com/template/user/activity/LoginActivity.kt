package com.template.user.activity

import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.utils.LiveDataBus
import com.template.user.R
import com.template.user.manager.*
import kotlinx.android.synthetic.main.activity_login.*

/** A stand-in for the sign-in service, with no server: any phone number signs in. */
class LoginActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_login

    override fun setListener() {
        btnLogin.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.s(this, "请输入手机号")
                return@setOnClickListener
            }
            UserManager.mUser = User(phone)
            LiveDataBus.get().with("login_success", Boolean::class.java).value = true
            finish()
        }
    }
}
