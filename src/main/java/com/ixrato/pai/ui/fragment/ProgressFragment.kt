/*
 * Shows the progress records of one bid in a vertical list. initData reads bidId from the
 * arguments, using empty if it is absent. initView attaches the adapter, and fetchData requests
 * the records for that id and hands the returned list to the adapter.
 */
package com.ixrato.pai.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrato.pai.R
import com.ixrato.pai.adapter.ProcessAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.Process

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.fragment_bid_progress.*

import retrofit2.Response

class ProgressFragment : BaseFragment() {

    var progressList: MutableList<Process.DataBean> = mutableListOf()
    /**
     * Created when the fragment is constructed; setNewData later replaces its data.
     */
    var progressAdapter: ProcessAdapter = ProcessAdapter(R.layout.item_progress, progressList, mBaseActivity)
    var bidId = ""

    override fun fetchData() {
        RetrofitClient.getApiManager().processGetByAssetId(bidId).enqueue(object : MyCallback<Process>(mBaseActivity) {
            override fun onSuc(response: Response<Process>) {
                // `!!` throws if the body or its data is null; the returned list replaces
                // progressList instead of being copied into it.
                progressList = response.body()?.data!!
                progressAdapter.setNewData(progressList)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bid_progress, container, false)
    }

    override fun initData() {
        bidId = arguments?.getString("bidId") ?: ""
    }

    override fun initView() {
        progress_rv.layoutManager = LinearLayoutManager(mBaseActivity)
        progress_rv.adapter = progressAdapter
    }

}
