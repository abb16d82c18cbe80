/*
 * Shows a paged list of antique cities, with a three-column grid above it that holds at most three
 * hand-picked cities taken from the same response. Tapping an item in either list opens the detail
 * screen for that city's id. initArguments runs before initView, so showTitleBar is already
 * settled when the title bar's visibility is set. Each page loaded in loadData goes first to the
 * base list through refreshData, then is filtered by id for the grid.
 */
package com.syrifen.template.ui.antiquecity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.AntiqueCity
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

/**
 * 古玩城列表.
 */
class AntiqueCityFragment : BaseListFragment() {

    private val adapterHorizontal by lazy {
        AntiqueCityAdapter(requireContext(), 0)
    }

    /**
     * Stays true when the fragment has no arguments bundle. If a bundle exists but lacks the key,
     * getBoolean's default makes it false.
     */
    var showTitleBar = true

    companion object {
        fun getInstance(): AntiqueCityFragment {
            return AntiqueCityFragment()
        }
    }

    override fun initArguments() {
        super.initArguments()
        arguments?.let {
            showTitleBar = it.getBoolean("showTitleBar", false)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        titleBar.centerTextView.text = "古玩城"
        titleBar.visibility = if (showTitleBar) View.VISIBLE else View.GONE

        recyclerView?.addDivider(
            requireContext(),
            R.drawable.shape_divider_1dp
        )

        // The grid has a fixed three columns, which matches the three items loadData passes to it.
        requireView().findViewById<RecyclerView>(R.id.rvHorizontal).run {
            layoutManager = GridLayoutManager(requireContext(), 3)
        }


        requireView().findViewById<RecyclerView>(R.id.rvHorizontal).run {
            adapter = adapterHorizontal
        }
        // Grid taps index into adapterHorizontal's own data, not the main list adapter, so
        // positions refer to the filtered items.
        adapterHorizontal.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val item = adapterHorizontal.datas[position] as AntiqueCity
                ARouterUtil.toAntiqueCityDetailActivity(item.id)
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_antique_city

    override fun initAdapter(): BaseRecyclerAdapter<*> = AntiqueCityAdapter(requireContext())

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.datas[position] as AntiqueCity
        ARouterUtil.toAntiqueCityDetailActivity(item.id)

    }

    override fun onItemChildClick(view: View, position: Int) {

    }

    override fun loadData() {
        super.loadData()

        // Runs once per page. The grid filter therefore sees only the current page, not every city
        // loaded so far.
        RetrofitManager.getAntiqueCity(page) {
            refreshData(it)

            // 只保留指定的几个古玩城
            val temp = it
                .filter { item -> item.id == "3669" || item.id == "2538" || item.id == "2813" || item.id == "3983" }

            // The grid updates only when at least three of the listed ids appear in this page.
            // With two matches it keeps its previous contents; with four it shows the first three
            // in response order.
            if (temp.size >= 3) {
                adapterHorizontal.updateData(temp.take(3))
            }
        }
    }

}
