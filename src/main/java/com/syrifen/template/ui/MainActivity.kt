/*
 * Shows the home page and the antique city page as two tabs in one container. Both fragments are
 * added once and then switched by show and hide, so neither is recreated.
 */
package com.syrifen.template.ui

import com.syrifen.template.R
import com.syrifen.template.ui.antiquecity.AntiqueCityFragment
import com.syrifen.template.ui.home.HomeFragment
import com.template.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Order matters: index 0 pairs with tvTabHome and index 1 with tvTabCity in setListener.
    private val fragments = listOf(HomeFragment(), AntiqueCityFragment.getInstance())

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        supportFragmentManager.beginTransaction().add(R.id.flContainer, fragments[0]).add(R.id.flContainer, fragments[1])
            .hide(fragments[1]).commit()
        tvTabHome.isSelected = true
    }

    override fun setListener() {
        listOf(tvTabHome, tvTabCity).forEachIndexed { index, tab ->
            tab.setOnClickListener {
                tvTabHome.isSelected = index == 0
                tvTabCity.isSelected = index == 1
                // 1 - index gives the other tab. Tapping index 1 shows fragments[1] and hides
                // fragments[0].
                supportFragmentManager.beginTransaction().show(fragments[index]).hide(fragments[1 - index]).commit()
            }
        }
    }
}
