/*
 * Lets the user set a viewing time window and a guide for the bid whose id arrives in the intent,
 * then posts it to the server. On start it loads outside operators, whose labels become the guide
 * picker's options. On submit, the chosen label is mapped back to its operator value and sent with
 * the start and end times as a one-element JSON array, together with the "no set" switch state.
 * Turning the switch on clears and hides all three inputs.
 */
package com.ixrato.pai.ui.activity

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixrato.pai.R
import com.ixrato.pai.adapter.LookBidAdapter
import com.ixrato.pai.entity.LookBid
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.OutsideOperator
import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback
import kotlinx.android.synthetic.main.activity_set_sample_time.*
import retrofit2.Response

class SetSampleTimeActivity : BaseActivity() {
    var bidId = ""
    /**
     * Operator labels in server order; the guide picker reads this list when clicked, so it has no
     * options until getOutsideOperator succeeds.
     */
    var guides = mutableListOf<String>()
    var values = mutableListOf<String>()
    /**
     * Operators loaded from the server; getOutsideOperatorId searches this list to turn a picked
     * label back into its value.
     */
    private var lookBidList: List<LookBid> = mutableListOf()
    var partnerList: List<OutsideOperator.DataBean> = mutableListOf()
    var adapter = LookBidAdapter(R.layout.item_look_bid, lookBidList, this)

    override fun initContentView() {
        setMyContentView(R.layout.activity_set_sample_time, true, "引领看样时间")
    }

    override fun initData() {
        bidId = intent.getStringExtra("bidId") ?: ""
        getOutsideOperator()
    }

    override fun initView() {
        set_look_bid_time!!.tv_hint.setOnClickListener {
            chooseTimeToMinute(set_look_bid_time!!.tv_hint)
        }
        set_look_bid_end_time!!.tv_hint.setOnClickListener {
            chooseTimeToMinute(set_look_bid_end_time!!.tv_hint)
        }

        set_look_bid_person!!.tv_hint.setOnClickListener {
            setOptionsPicker(set_look_bid_person!!.tv_hint, guides)
        }

        set_look_bid_no_set!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                set_look_bid_time!!.tv_hint.text = ""
                set_look_bid_end_time!!.tv_hint.text = ""
                set_look_bid_person!!.tv_hint.text = ""
                set_look_bid_time!!.visibility = View.GONE
                set_look_bid_end_time!!.visibility = View.GONE
                set_look_bid_person!!.visibility = View.GONE
            } else {
                set_look_bid_time!!.visibility = View.VISIBLE
                set_look_bid_end_time!!.visibility = View.VISIBLE
                set_look_bid_person!!.visibility = View.VISIBLE
            }
        }

        look_bid_cancel!!.setOnClickListener { finish() }

        look_bid_submit!!.setOnClickListener {
            val array = JsonArray()
            val sample = JsonObject()
            // The picker gives minute precision, so seconds are appended: a picked value ending in
            // 10:30 is sent as 10:30:00.
            sample.addProperty("seeingTime", set_look_bid_time!!.tv_hint.text.toString() + ":00")
            sample.addProperty("endTime", set_look_bid_end_time!!.tv_hint.text.toString() + ":00")
            // The guide is sent by its operator value, not by its visible label.
            sample.addProperty("userId", getOutsideOperatorId(set_look_bid_person!!.tv_hint.text.toString()))
            array.add(sample)
            RetrofitClient.getApiManager().viewSample(bidId, array.toString(),
                    set_look_bid_no_set!!.isChecked)
                    .enqueue(object : MyCallback<BaseCallModel>(this@SetSampleTimeActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert("设置成功！")
                            finish()
                        }
                    })
        }
    }

    private fun getOutsideOperator() {
        RetrofitClient.getApiManager().getOutsideOperator()
                .enqueue(object : MyCallback<OutsideOperator>(this@SetSampleTimeActivity) {
                    override fun onSuc(response: Response<OutsideOperator>) {
                        // A null body or null data keeps the current list instead of replacing it.
                        partnerList = response.body()?.data ?: partnerList
                        // Labels are appended without clearing, so each successful load adds to
                        // the picker options.
                        partnerList.forEach { guides.add(it.label) }
                    }
                })
    }

    fun getOutsideOperatorId(label: String): String {
        partnerList.forEach {
            // If two operators share a label, the first one in the list wins; a label with no
            // match makes the method return an empty string.
            if (label == it.label) return it.value
        }
        return ""
    }
}
