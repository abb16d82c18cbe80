/*
 * Shows one antique city, fetched by the id extra: a banner of its pictures, its name,
 * introduction and address, and a list of its shops.
 */
package com.syrifen.template.ui.antiquecity

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueShopAdapter
import com.syrifen.template.util.HomeBannerImageLoader
import com.template.common.base.BaseActivity
import com.template.common.net.RetrofitManager
import com.template.common.utils.ScreenUtil
import kotlinx.android.synthetic.main.activity_antique_city_detail.*

class AntiqueCityDetailActivity : BaseActivity() {

    // Filled from the "id" extra by BaseActivity before initData runs, so the requests send the
    // routed id.
    @JvmField
    var id = ""

    private val mAdapter by lazy {
        AntiqueShopAdapter(this)
    }

    override fun getLayoutId() = R.layout.activity_antique_city_detail

    override fun initView() {
        // The banner height is half the screen width; for example, 1080 px wide gives 540 px.
        ScreenUtil.setViewHeight(mBanner, ScreenUtil.getScreenWidth(this) / 2)
        mBanner.setImageLoader(HomeBannerImageLoader())
        rvStall.adapter = mAdapter
        // This screen offers no contact action, so tvContact stays hidden.
        tvContact.visibility = View.GONE
    }

    override fun initData() {
        // The two requests run independently and either callback may land first. Each callback
        // touches only its own views.
        RetrofitManager.getAntiqueCityDetail(id) {
            titleBar.centerTextView.text = it.name
            tvLabel1.text = "        " + it.introduction
            tvLabel2.text = "地址：" + it.address
            mBanner.setImages(it.pic)
            mBanner.start()
        }
        RetrofitManager.getAntiqueShop(id) {
            mAdapter.updateData(it)
        }
    }
}
