/*
 * Lists coins read from the bundled JSON under a key, "coin" by default; WeChatFragment and
 * AssociationFragment reuse it with their own keys. The read runs on an IO thread, and the adapter
 * is updated on the main thread.
 */
package com.syrifen.template.ui.antiquecoin

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCoinAdapter
import com.template.common.base.BaseFragment
import com.template.common.ext.*
import com.template.common.manager.JsonDataManager
import kotlinx.android.synthetic.main.recycler_view.*

open class AntiqueCoinFragment(private val key: String = "coin") : BaseFragment() {

    override fun getLayoutId() = R.layout.recycler_view

    override fun initView(view: View) {
        recyclerView.adapter = AntiqueCoinAdapter(requireContext())
    }

    override fun loadData() {
        // If reading fails, then only prints the error, and the list stays empty.
        load {
            JsonDataManager.read(requireContext(), key)
        }.then {
            (recyclerView.adapter as AntiqueCoinAdapter).updateData(it)
        }
    }
}

class WeChatFragment : AntiqueCoinFragment("wechat")

class AssociationFragment : AntiqueCoinFragment("association")
