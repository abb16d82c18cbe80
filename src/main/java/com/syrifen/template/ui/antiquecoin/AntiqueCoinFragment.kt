package com.syrifen.template.ui.antiquecoin

import android.content.Context
import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCoinAdapter
import com.template.common.base.BaseFragment
import com.template.common.data.AntiqueCoin
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.JsonDataManager
import kotlinx.android.synthetic.main.fragment_coin.*

/**
 * A list of the app's JSON asset: every coin here, the WeChat groups and the associations below.
 */
open class AntiqueCoinFragment : BaseFragment() {

    private val adapter by lazy {
        AntiqueCoinAdapter(requireContext())
    }

    open fun read(context: Context): List<AntiqueCoin> = JsonDataManager.getAntiqueCoin(context)

    override fun getLayoutId() = R.layout.fragment_coin

    override fun initView(view: View) {
        recyclerView.adapter = adapter
    }

    override fun loadData() {
        load {
            read(requireContext())
        }.then {
            adapter.updateData(it)
        }
    }
}

class WeChatFragment : AntiqueCoinFragment() {
    override fun read(context: Context) = JsonDataManager.getWeChat(context)
}

class AssociationFragment : AntiqueCoinFragment() {
    override fun read(context: Context) = JsonDataManager.getAssociation(context)
}
