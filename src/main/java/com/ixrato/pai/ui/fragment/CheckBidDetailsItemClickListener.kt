package com.ixrato.pai.ui.fragment

import android.view.View

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrato.pai.R

import java.text.SimpleDateFormat
import java.util.Date

class CheckBidDetailsItemClickListener(private val fragment: CheckBidDetailsFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.item_warrants_cardDate// 选择出证日期
            -> fragment.mBaseActivity?.chooseTime(object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // Reloads warrantList from the fragment's adapterData before indexing, so
                    // position is read against that list.
                    fragment.warrantList = fragment.getAdapterData()
                    // The date is stored as yyyy-MM-dd text, e.g. "2019-05-08". position is the
                    // row tapped, captured when the picker opened.
                    fragment.warrantList[position].cardDate = TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd"))
                    // Refreshes through the fragment's warrantAdapter rather than the callback's
                    // adapter. Nothing is refreshed while it is null.
                    fragment.warrantAdapter?.setNewData(fragment.warrantList)
                }
            })
            R.id.item_warrants_iv// 删除权证材料
            -> adapter.remove(position)
        }
    }
}
