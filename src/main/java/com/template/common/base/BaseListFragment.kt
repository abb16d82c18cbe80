/*
 * A base for paged lists with pull-to-refresh. initView builds the adapter, routes item taps to
 * onItemClick, wires refresh to reload page 1 and wires load-more to fetch the next page.
 * Subclasses fetch in loadData using page and pass the results to refreshData.
 */
package com.template.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

abstract class BaseListFragment : BaseFragment() {

    /**
     * Looked up on every access, so it needs the view to exist and the layout to contain titleBar.
     */
    val titleBar: CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
    var recyclerView: RecyclerView? = null
    lateinit var adapter: BaseRecyclerAdapter<*>
    var page = 1
    private lateinit var refreshLayout: SmartRefreshLayout

    open fun initArguments() {}

    abstract fun initAdapter(): BaseRecyclerAdapter<*>

    abstract fun onItemClick(view: View, position: Int)

    open fun onItemChildClick(view: View, position: Int) {}

    /**
     * The layout must contain the recyclerView and mRefreshLayout ids, or the assignments below
     * throw.
     */
    override fun initView(view: View) {
        initArguments()
        adapter = initAdapter()
        adapter.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) = this@BaseListFragment.onItemClick(view, position)
        })
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView!!.adapter = adapter
        refreshLayout = view.findViewById(R.id.mRefreshLayout)
        refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            loadData()
        }
    }

    fun refreshData(list: List<Any>) {
        // After a load-more, page is 2, so the new items are appended. After a refresh, page is 1,
        // so the old list is dropped first.
        if (page == 1) adapter.datas.clear()
        adapter.datas.addAll(list)
        adapter.notifyDataSetChanged()
        // Both finish calls run every time, which ends whichever of refresh or load-more started
        // this load.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }
}
