/*
 * Builds the home screen: a banner header over antique cities and stalls, plus three lists of
 * cities, stalls and coins. initView sets up each list's layout and the navigation for item
 * clicks. loadData fetches cities first and requests stalls inside that callback, so the banner
 * list is set only once both results are in. Coins are read from JSON on a separate path. Banner
 * clicks are looked up in imageNews by position, so imageNews must keep the same order as the
 * images passed to the header.
 */
package com.syrifen.template.ui.home

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.adapter.AntiqueCoinAdapter
import com.syrifen.template.adapter.AntiqueStallAdapter
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseFragment
import com.template.common.data.net.AntiqueCity
import com.template.common.data.net.AntiqueStall
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.JsonDataManager
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment() {

    private val adapterAntiqueStall by lazy {
        AntiqueStallAdapter(requireContext())
    }

    private val adapterAntiqueCity by lazy {
        AntiqueCityAdapter(requireContext())
    }

    private val adapterAntiqueCoin by lazy {
        AntiqueCoinAdapter(requireContext(), 0)
    }

    // Holds AntiqueCity and AntiqueStall items in banner order. Until loadData finishes it is
    // empty, so a banner click before then has nothing to index.
    private var imageNews = mutableListOf<Any>()

    override fun initView(view: View) {
        hhlHeader.setOnStatusBarColorChanged {
            titleBar.setBackgroundColor(it)
        }
        rvAntiqueCity.layoutManager = LinearLayoutManager(requireContext())
        rvAntiqueCity.adapter = adapterAntiqueCity
        adapterAntiqueCity.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The adapter's datas is not typed, so the item is cast to the type this adapter
                // is filled with in loadData.
                val antiqueCity = adapterAntiqueCity.datas[position] as AntiqueCity
                ARouterUtil.toAntiqueCityDetailActivity(antiqueCity.id)
            }

        })

        rvAntiqueStall.layoutManager = LinearLayoutManager(requireContext())
        rvAntiqueStall.adapter = adapterAntiqueStall
        adapterAntiqueStall.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val antiqueStall = adapterAntiqueStall.datas[position] as AntiqueStall
                ARouterUtil.toAntiqueStallDetailActivity(antiqueStall.id)
            }

        })

        // Coins scroll as a single horizontal strip; the other two lists are vertical.
        rvAntiqueCoin.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvAntiqueCoin.adapter = adapterAntiqueCoin
        adapterAntiqueCoin.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                ARouterUtil.toContainerActivity("/app/AntiqueCoinFragment", tvAntiqueCity.text.toString())
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // The header is told about start and stop so it can follow the fragment's visibility.
        hhlHeader.onStart()
    }

    override fun onStop() {
        super.onStop()
        hhlHeader.onStop()
    }

    override fun loadData() {
        super.loadData()
        //拉去古代城市数据
        RetrofitManager.getAntiqueCity(1) { list ->
            val news = list.shuffled().take(2).toMutableList<Any>()
            // This list is shuffled separately from the banner picks, so the shown cities and the
            // banner cities are drawn independently. For example, 10 cities give 4 list rows and 2
            // banner entries.
            adapterAntiqueCity.updateData(list.shuffled().take(4).toMutableList())

            // The stall request is nested so that news already holds the city picks. It ends as up
            // to 2 cities followed by up to 2 stalls.
            RetrofitManager.getAntiqueStall(1) { antiqueStalls ->
                adapterAntiqueStall.updateData(antiqueStalls.shuffled().take(4).toMutableList())
                news.addAll(antiqueStalls.shuffled().take(2))
                imageNews = news

                // Each banner image is the item's pic. Any item that is not an AntiqueCity is cast
                // to AntiqueStall.
                hhlHeader.setImages(imageNews.map {
                    if (it is AntiqueCity) {
                        it.pic
                    } else {
                        (it as AntiqueStall).pic
                    }
                })
            }
        }

        //从json拉去古币数据
        load {
            JsonDataManager.getAntiqueCoin(requireContext())
        }.then {
            // Coins are not shuffled; only the first six are shown.
            adapterAntiqueCoin.updateData(it.take(6))
        }
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            loadData()
            // The refresh indicator is finished right after loadData starts its requests, not when
            // they return.
            it.finishRefresh()
        }

        hhlHeader.setOnBannerListener {
            // The banner position indexes imageNews directly, because the images were mapped from
            // that list in the same order.
            val data = imageNews[it]
            if (data is AntiqueCity) {
                ARouterUtil.toAntiqueCityDetailActivity(data.id)
            } else {
                ARouterUtil.toAntiqueStallDetailActivity((data as AntiqueStall).id)
            }
        }
        // Each label opens its container route and passes the label's own text along.
        tvAntiqueCity.setOnClickListener {
            ARouterUtil.toContainerActivity("/app/AntiqueCityFragment", tvAntiqueCity.text.toString())
        }
        tvAntiqueStall.setOnClickListener {
            ARouterUtil.toContainerActivity("/app/AntiqueStallFragment", tvAntiqueStall.text.toString())
        }
        tvWeChat.setOnClickListener {
            ARouterUtil.toContainerActivity("/app/WeChatFragment", tvWeChat.text.toString())
        }
        tvAssociation.setOnClickListener {
            ARouterUtil.toContainerActivity("/app/AssociationFragment", tvAssociation.text.toString())
        }
    }

    override fun getLayoutId() = R.layout.fragment_home
}
