/*
 * Pages through antique stalls from the server, using BaseListFragment's refresh and load-more,
 * and opens a stall's detail screen on tap.
 */
package com.syrifen.template.ui.antiquestall

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueStallAdapter
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.AntiqueStall
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

class AntiqueStallFragment : BaseListFragment() {

    override fun getLayoutId() = R.layout.fragment_list

    override fun initAdapter(): BaseRecyclerAdapter<*> = AntiqueStallAdapter(requireContext())

    override fun onItemClick(view: View, position: Int) {
        // datas holds Any, so this cast relies on the adapter receiving only AntiqueStall items.
        ARouterUtil.toAntiqueStallDetailActivity((adapter.datas[position] as AntiqueStall).id)
    }

    override fun loadData() {
        // BaseListFragment keeps page: 1 on refresh, incremented on load-more. refreshData
        // replaces or appends according to it.
        RetrofitManager.getAntiqueStall(page) {
            refreshData(it)
        }
    }
}
