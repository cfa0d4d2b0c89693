/*
 * Lists customer bookings for one inquest in a vertical list. The parent LookSignFragment supplies
 * inquestId through the arguments. It calls getCustomSignInfo each time this tab is shown, which
 * requests assetBookList and hands the result to the adapter.
 */
package com.ixrato.pai.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrato.pai.R
import com.ixrato.pai.adapter.CustomSignAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AssetBookList
import com.ixrato.pai.http.response.LookBidInfo
import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback
import retrofit2.Response

/**
 * description: 看样详情签字
 */

class LookSignCustomFragment : BaseFragment() {

    var customSignAdapter: CustomSignAdapter? = null

    /**
     * Starts empty; getCustomSignInfo replaces the reference with each response's list.
     */
    var customSignList: MutableList<LookBidInfo.Data4Bean> = arrayListOf()

    // 标的id
    var inquestId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_look_sign_custom, container, false)
    }

    override fun initData() {
        inquestId = arguments?.getString("inquestId") ?: ""
    }

    override fun initView() {
        // The adapter starts on the empty list; rows appear only after getCustomSignInfo succeeds.
        customSignAdapter = CustomSignAdapter(R.layout.item_look_bid_custom, customSignList, mBaseActivity)
        view!!.findViewById<RecyclerView>(R.id.look_sign_custom_rv).layoutManager = LinearLayoutManager(mBaseActivity)
        view!!.findViewById<RecyclerView>(R.id.look_sign_custom_rv).adapter = customSignAdapter
    }

    /**
     * 获取客户预约规定
     */
    fun getCustomSignInfo() {
        // With no inquestId no request is made and the current list stays on screen.
        if (inquestId.isNotEmpty()) {
            RetrofitClient.getApiManager().assetBookList(inquestId)
                    .enqueue(object : MyCallback<AssetBookList>(mBaseActivity) {
                        override fun onSuc(response: Response<AssetBookList>) {
                            // A missing body or data becomes an empty list, so the screen is
                            // cleared rather than keeping stale rows.
                            customSignList = response.body()?.data ?: arrayListOf()
                            customSignAdapter?.setNewData(customSignList)
                        }
                    })
        }
    }

    override fun fetchData() {

    }
}
