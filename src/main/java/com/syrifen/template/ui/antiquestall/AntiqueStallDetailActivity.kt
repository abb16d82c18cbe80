/*
 * Shows one antique stall fetched by id_2: a picture banner, descriptive labels, contact details
 * and a dial button. initView sets up the banner and list before initData requests the detail. The
 * detail callback fills the labels and caches contact and phoneNum. Later login and logout events
 * from LiveDataBus reuse those cached values to show or hide the contact details without fetching
 * again. Banner autoplay starts in onStart and stops in onStop.
 */
package com.syrifen.template.ui.antiquestall

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.lifecycle.Observer

import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueShopAdapter
import com.syrifen.template.util.HomeBannerImageLoader
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.net.AntiqueStallDetail
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.ScreenUtil
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.activity_antique_city_detail.*

class AntiqueStallDetailActivity : BaseActivity() {

    // @JvmField exposes id_2 as a plain public field with no getter or setter. initData sends it
    // as the stall id, so it must be set before then.
    @JvmField
    var id_2 = ""
    // Both are empty until the detail arrives, so a login event before that shows the "none"
    // placeholder texts.
    var contact = ""
    var phoneNum = ""

    private val mAdapter by lazy {
        AntiqueShopAdapter(this)
    }

    override fun getLayoutId() = R.layout.activity_antique_city_detail

    @SuppressLint("SetTextI18n")
    override fun initView() {
        //设置banner高度
        val height = ScreenUtil.getScreenWidth(this) / 2
        ScreenUtil.setViewHeight(mBanner, height)
        //设置图片加载器
        mBanner.setImageLoader(HomeBannerImageLoader())
        mBanner.setBannerStyle(BannerConfig.NUM_INDICATOR)
        rvStall.adapter = mAdapter
        tvRvLabel.text = "现场实况"
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        RetrofitManager.getAntiqueStallDetail(id_2) { it: AntiqueStallDetail ->
            titleBar.centerTextView.text = it.name
            // Strips only these literal tags and the non-breaking-space entity; other markup
            // stays. For example, "<p>Hi&nbsp;there</p>" becomes "Hithere".
            val introduce = it.introduction.replace("</p>", "")
                .replace("<p>", "")
                .replace("</P>", "")
                .replace("<P>", "")
                .replace("&nbsp;", "")
                .replace("<br/>", "")
                .replace("<br />", "")
            tvLabel1.text = "        $introduce"
            tvLabel2.text = "地址：" + it.address
            tvLabel3.text = "摆摊时间：" + it.show_time
            tvLabel4.text = "可摆摊数：" + it.stall_num

            // Contact details appear only while a user is logged in. A null or empty value shows a
            // placeholder instead.
            if (UserManager.mUser != null) {
                tvLabel5.text =
                    "联系人：" + if (it.contact_people.isNullOrEmpty()) "暂无联系人" else it.contact_people
                tvLabel6.text =
                    "联系方式：" + if (it.contact_phone.isNullOrEmpty()) "暂无联系方式" else it.contact_phone
            } else {
                tvLabel5.text = "联系人：登录后可见"
                tvLabel6.text = "联系方式：登录后可见"
            }
            // Cached whatever the login state, so a later login event can reveal the contact
            // details without another request.
            contact = it.contact_people
            phoneNum = it.contact_phone
            mBanner.setImages(it.pic)
            mBanner.start()
            mAdapter.updateData(listOf())
        }
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()

        // On login, rebuilds both labels from the cached strings. Unlike initData, it checks only
        // for empty values.
        LiveDataBus.get().with("login_success", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(aBoolean: Boolean?) {
                    tvLabel5.text = "联系人：" + if (contact.isEmpty()) "暂无联系人" else contact
                    tvLabel6.text = "联系方式：" + if (phoneNum.isEmpty()) "暂无联系方式" else phoneNum
                }
            })

        LiveDataBus.get().with("login_out_success", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(aBoolean: Boolean?) {
                    tvLabel5.text = "联系人：登录后可见"
                    tvLabel6.text = "联系方式：登录后可见"
                }
            })
    }

    override fun setListener() {
        super.setListener()

        titleBar.leftImageButton.setOnClickListener(View.OnClickListener {
            finish()
        })

        // Logged-out users are sent to the login screen and nothing else happens. Otherwise the
        // app dials only a non-empty number that is neither "0" nor "无". ACTION_DIAL opens the
        // dialer with the number filled in and does not place the call.
        tvContact.setOnClickListener(View.OnClickListener {
            if (UserManager.mUser == null) {
                ARouterUtil.toLoginActivity()
                return@OnClickListener
            }

            if (phoneNum.isNotEmpty() && phoneNum != "0" && phoneNum != "无") {
                val intent = Intent(Intent.ACTION_DIAL)
                val data: Uri = Uri.parse("tel:$phoneNum")
                intent.data = data
                startActivity(intent)
            } else {
                ToastUtils.s(this, "暂无联系方式")
            }
        })
    }

    // Autoplay cycles every 4000 ms while the activity is visible. onStop pauses it.
    override fun onStart() {
        super.onStart()
        //开始轮播
        mBanner.startAutoPlay()
        // 设置轮播间隔时间
        mBanner.setDelayTime(4000)
    }

    override fun onStop() {
        super.onStop()
        //结束轮播
        mBanner.stopAutoPlay()
    }
}
