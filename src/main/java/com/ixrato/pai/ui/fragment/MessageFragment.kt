/*
 * Lists the user's messages in a vertical RecyclerView. initData builds the adapter over an empty
 * list, attaches it, and then requests the list, and the callback hands the server's reply to the
 * adapter.
 */
package com.ixrato.pai.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrato.pai.R
import com.ixrato.pai.adapter.MessageAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.Message

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.fragment_message.*

import retrofit2.Response

class MessageFragment :BaseFragment(){
    /**
     * Starts empty so the adapter has a list to show before the response arrives.
     */
    var messages: List<Message.DataBean> = ArrayList()
    var adapter :MessageAdapter?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun initData() {
        // The adapter is created before getList runs, because onSuc updates it through a null-safe
        // call that would skip the update otherwise.
        adapter = MessageAdapter(R.layout.item_message, messages)
        message_rv.layoutManager = LinearLayoutManager(mBaseActivity)
        message_rv.adapter = adapter
        getList()
    }

    override fun fetchData() {
    }

    override fun initView() {
    }

    fun getList(){
        RetrofitClient.getApiManager().messageeGetList().enqueue(object : MyCallback<Message>(mBaseActivity){
            override fun onSuc(response: Response<Message>) {
                // Missing data shows an empty list. setNewData replaces the shown list instead of
                // appending to it.
                messages = response.body()?.data ?: ArrayList()
                adapter?.setNewData(messages)
            }
        })
    }
}
