/*
 * A base fragment that inflates its layout and, once the view exists, calls initView, setListener
 * and loadData in that order.
 */
package com.template.common.base

import android.os.Bundle
import android.view.*
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    open fun initView(view: View) {}

    open fun setListener() {}

    open fun loadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * loadData runs last, so subclasses can rely on their adapter and listeners being in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        setListener()
        loadData()
    }
}
