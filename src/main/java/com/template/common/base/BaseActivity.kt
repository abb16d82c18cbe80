/*
 * A base screen that sets its layout and copies intent extras into public fields of the same name.
 * Extras with no such field, or of a mismatched type, are skipped silently. It then calls
 * initView, initData, initLiveDataBus and setListener in that order.
 */
package com.template.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun initLiveDataBus() {}

    open fun setListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Autowiring: each extra goes into the public field of its name.
        intent.extras?.let { extras ->
            extras.keySet().forEach { runCatching { javaClass.getField(it).set(this, extras.get(it)) } }
        }
        // These hooks run after autowiring, so subclasses can read their extra fields here.
        initView()
        initData()
        initLiveDataBus()
        setListener()
    }
}
