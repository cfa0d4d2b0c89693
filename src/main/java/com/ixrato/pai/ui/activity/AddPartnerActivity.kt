/*
 * Lets the user pick accompanying staff from a list fetched from the server and submits the choice
 * for a given bid and inquest. initData reads bidId, inquestId and isCheck from the launching
 * intent, then loads the operators into the shared partnerList and its adapter. Taps toggle each
 * item's isSelected flag and refresh the selected count. The add button builds the selected values
 * into a bracketed string and sends it through one of two endpoints. On success the whole list,
 * selected and unselected alike, is posted on the default EventBus and the screen closes.
 */
package com.ixrato.pai.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import com.ixrato.pai.R
import com.ixrato.pai.adapter.AddPartnerAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.OutsideOperator
import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback
import kotlinx.android.synthetic.main.activity_add_partner.*
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class AddPartnerActivity : BaseActivity() {

    var partnerList = mutableListOf<OutsideOperator.DataBean>()
    var bidId = ""
    var inquestId = ""
    var isCheck = true
    /**
     * Created with the still-empty list; setNewData later replaces its contents with the fetched
     * list.
     */
    var addPartnerAdapter = AddPartnerAdapter(R.layout.item_add_partner, partnerList)

    override fun initContentView() {
        setMyContentView(R.layout.activity_add_partner, true, "添加陪同人员")

    }

    override fun initData() {
        bidId = intent.getStringExtra("bidId") ?: ""
        inquestId = intent.getStringExtra("inquestId") ?: ""
        isCheck = intent.getBooleanExtra("isCheck", true)
        RetrofitClient.getApiManager().getOutsideOperator().enqueue(object : MyCallback<OutsideOperator>(this) {
            override fun onSuc(response: Response<OutsideOperator>) {

                // A missing body or missing data keeps the current list instead of clearing it.
                partnerList = response.body()?.data ?: partnerList

                addPartnerAdapter.setNewData(partnerList)
                showSelectedPartner()


            }

        })
    }

    override fun initView() {

        add_partner_rv.layoutManager = LinearLayoutManager(this)
        add_partner_rv.adapter = addPartnerAdapter
        // Toggle the selection state of the tapped partner
        addPartnerAdapter.setOnItemClickListener { adapter, view, position ->
            val imageView = view.findViewById<ImageView>(R.id.item_add_partner_iv)
            val partner = adapter.getItem(position) as OutsideOperator.DataBean
            // The icon reflects the new state, so it is chosen from the flag before the flag is
            // flipped below.
            imageView.setImageResource(if (partner.isSelected) R.drawable.point_empty else R.drawable.point_green)
            partner.isSelected=!partner.isSelected
            partnerList[position] = partner
            showSelectedPartner()

        }
        add_partner_tv_add.setOnClickListener {

            surePartner()
        }
    }

    private fun surePartner() {

        // Builds a JSON-like array of the selected partner values
        var idString = "["
        for (i in partnerList) {
            if (i.isSelected) {

                idString += "\"" + i.value + "\","

            }
        }

        // Drops the last trailing comma: values a and b give ["a","b"], and with nothing selected
        // the result is [].
        idString = (if (idString.endsWith(",")) idString.substring(0, idString.length - 1) else idString) + "]"
        // isCheck, which defaults to true when the intent lacks it, picks inquestStatus over
        // inquestStatus2; both handle success the same way.
        if (isCheck) {
            RetrofitClient.getApiManager().inquestStatus(bidId, idString, inquestId).enqueue(object : MyCallback<BaseCallModel>(this@AddPartnerActivity) {
                override fun onSuc(response: Response<BaseCallModel>) {

                    EventBus.getDefault().post(partnerList)
                    finish()
                }

            })
        } else {
            RetrofitClient.getApiManager().inquestStatus2(bidId, idString, inquestId).enqueue(object : MyCallback<BaseCallModel>(this@AddPartnerActivity) {
                override fun onSuc(response: Response<BaseCallModel>) {

                    EventBus.getDefault().post(partnerList)
                    finish()
                }

            })
        }

    }

    private fun showSelectedPartner() {
        var sum = 0
        for (partner in partnerList) {
            if (partner.isSelected) {
                sum++
            }

        }
        add_partner_tv_sum.text = "已选：${sum.toString()}人"

    }

}
