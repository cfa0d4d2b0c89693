/*
 * Stateless shared item-child click listener with an empty handler, for adapters whose child views
 * should react to no taps.
 */
package com.ixrato.pai.ui.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 一个 noop 的监听
 * 空的
 */
object BidDetailsNoopItemClickListener : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
    }
}
