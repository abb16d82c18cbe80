/*
 * Hosts one list fragment under a title bar. BaseActivity first fills path and name from the
 * intent extras. initView then shows name as the title, picks the fragment class whose simple name
 * prefixed with "/app/" equals path, and places a new instance in flContainer.
 */
package com.syrifen.template.ui

import android.os.Bundle
import com.syrifen.template.R
import com.syrifen.template.ui.antiquecity.AntiqueCityFragment
import com.syrifen.template.ui.antiquecoin.*
import com.syrifen.template.ui.antiquestall.AntiqueStallFragment
import com.template.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_container.*

class ContainerActivity : BaseActivity() {

    // BaseActivity's autowiring fills this from the "path" extra. @JvmField makes it a public
    // field, which getField can find.
    @JvmField
    var path = ""
    @JvmField
    var name = ""

    override fun getLayoutId() = R.layout.activity_container

    override fun initView() {
        titleBar.centerTextView.text = name
        // first throws NoSuchElementException when nothing matches. For example,
        // "/app/AntiqueStallFragment" picks AntiqueStallFragment, but "/app/Other" crashes.
        val fragment = listOf(
            AntiqueCityFragment::class.java, AntiqueStallFragment::class.java, AntiqueCoinFragment::class.java,
            WeChatFragment::class.java, AssociationFragment::class.java
        ).first { "/app/" + it.simpleName == path }.newInstance()
        fragment.arguments = Bundle()
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
    }
}
