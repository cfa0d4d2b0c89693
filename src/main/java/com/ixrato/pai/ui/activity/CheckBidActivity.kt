/*
 * Shows one inspection record in three swipeable tabs (basic info, bid details, images) and lets
 * the user save it as a draft or submit it. initData copies intent extras into fields and gives
 * all three fragments one shared argument Bundle before it attaches the pager and tabs. initView
 * wires the two buttons and calls loadBidInfo, which fills the fragments from one getInquestBid
 * response and, unless the status is "1" or "2", makes them read-only and hides both buttons.
 * Saving and submitting merge form values read from two of the fragments and post them to an
 * endpoint chosen by bidType; submitting then also calls outsideSubmit before closing. initView
 * reads isMaster, which only initData sets, so the submit button's visibility depends on initData
 * having run first.
 */
package com.ixrato.pai.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.ixrato.pai.R
import com.ixrato.pai.adapter.FragmentAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.InquestBidInfo
import com.ixrato.pai.ui.fragment.CheckBidDetailsFragment
import com.ixrato.pai.ui.fragment.CheckImgFragment
import com.ixrato.pai.ui.fragment.OutAuctionDetailsFragment

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.activity_bid.*

import retrofit2.Response

class CheckBidActivity : BaseActivity() {

    /**
     * Record from the latest getInquestBid response, null until one arrives; getImgInfo replaces
     * it without copying data3 into userJson.
     */
    var bidInfo: BaseBidInfo? = null
    /**
     * Page shown when the adapter is attached; nothing here changes it, so the screen opens on the
     * basic info tab.
     */
    var currentPage = 0
    /**
     * From the "isMaster" extra, default false; decides whether the submit button shows and
     * whether bid details can be edited.
     */
    var isMaster = false

    override fun initContentView() {
        setMyContentView(R.layout.activity_bid, true, "勘验详情")
    }

    /**
     * The same three instances go to the pager and are read again by saveBid and summitBid, so
     * replacing one here would detach the forms from the save path.
     */
    var outAuctionDetailsFragment = OutAuctionDetailsFragment()
    var checkBidDetailsFragment = CheckBidDetailsFragment()
    var checkImgFragment = CheckImgFragment()
    var fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Missing extras become empty strings; an empty or unknown bidType matches no branch in
     * saveBid or summitBid, so those buttons then send nothing.
     */
    var bidType: String = ""
    var bidId: String = ""
    var whether: String = ""
    var inquestId: String = ""
    var signInTime: String = ""
    var signInAddress: String = ""

    override fun initData() {
        bidType = intent.getStringExtra("bidType") ?: ""
        bidId = intent.getStringExtra("id") ?: ""
        isMaster = intent.getBooleanExtra("isMaster", false)
        inquestId = intent.getStringExtra("inquestIdTwo") ?: ""
        whether = intent.getStringExtra("whether") ?: ""
        signInTime = intent.getStringExtra("signInTime") ?: ""
        signInAddress = intent.getStringExtra("signInAddress") ?: ""

        // One Bundle serves all three fragments, and isCheck is always true on this screen.
        val bundle = Bundle()
        bundle.putString("bidType", bidType)
        bundle.putString("bidId", bidId)
        bundle.putString("inquestId", inquestId)
        bundle.putBoolean("isCheck", true)
        bundle.putString("signInTime", signInTime)
        bundle.putString("signInAddress", signInAddress)
        bundle.putString("whether", whether)
        bundle.putBoolean("isMaster", isMaster)
        outAuctionDetailsFragment.arguments = bundle
        checkBidDetailsFragment.arguments = bundle
        checkImgFragment.arguments = bundle

        // Insertion order fixes the tab positions: 0 basic info, 1 bid details, 2 images, matching
        // the titles set below.
        fragments.add(outAuctionDetailsFragment)
        fragments.add(checkBidDetailsFragment)
        fragments.add(checkImgFragment)

        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        // Keeps every page within two of the current one alive, which with three pages is all of
        // them, so no fragment is torn down while swiping.
        vp_new_bid.offscreenPageLimit = 2
        vp_new_bid.adapter = adapter
        vp_new_bid.currentItem = currentPage
        tl.tabMode = TabLayout.MODE_FIXED
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())
        tl.setupWithViewPager(vp_new_bid)
        // Titles are set by index after setupWithViewPager, because that call rebuilds the tab
        // list from the adapter.
        tl.getTabAt(0)?.text = "基本信息"
        tl.getTabAt(1)?.text = "标的详情"
        tl.getTabAt(2)?.text = "图片"
        tl.visibility = View.VISIBLE
    }

    override fun initView() {
        bid_save.setOnClickListener {
            saveBid()
        }
        bid_summit.setOnClickListener {
            summitBid()
        }
        // Save starts visible for everyone; loadBidInfo may hide it again once the record's status
        // is known.
        bid_save.visibility = View.VISIBLE
        bid_summit.visibility = if (isMaster) View.VISIBLE else View.GONE
        loadBidInfo()
    }

    /**
     * Values from checkBidDetailsFragment overwrite auction values under the same key, and submit
     * and assetBaseId overwrite both. Types "0" and "3" both go to saveHouseInquest. On success
     * the server message is shown and the screen closes.
     */
    private fun saveBid() {
        val params = HashMap<String, String>()
        params.putAll(outAuctionDetailsFragment.getAuctionDetails())
        params.putAll(checkBidDetailsFragment.getBidFields())
        params["submit"] = "false"
        params["assetBaseId"] = bidId
        when (bidType) {
            "0" -> {
                RetrofitClient.getApiManager().saveHouseInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })
            }
            "1" -> {
                RetrofitClient.getApiManager().saveCarInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })
            }
            "2" -> {
                RetrofitClient.getApiManager().saveLandInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })
            }
            "3" -> {
                RetrofitClient.getApiManager().saveHouseInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })
            }
        }
    }

    /**
     * Runs in two steps: the form is saved with submit "true" and, only if that call succeeds,
     * outsideSubmit(bidId) is sent. The screen closes only after both succeed. No server message
     * is shown on this path.
     */
    private fun summitBid() {
        val params = HashMap<String, String>()
        params.putAll(outAuctionDetailsFragment.getAuctionDetails())
        params.putAll(checkBidDetailsFragment.getBidFields())
        params["submit"] = "true"
        params["assetBaseId"] = bidId
        when (bidType) {
            "0" -> {
                RetrofitClient.getApiManager().saveHouseInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                // Inside an object expression, this means the callback itself, so
                                // the nested callback is given mBaseActivity as its activity.
                                RetrofitClient.getApiManager().outsideSubmit(bidId)
                                        .enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                            override fun onSuc(response: Response<BaseCallModel>) {
                                                finish()
                                            }
                                        })
                            }
                        })
            }
            "1" -> {
                RetrofitClient.getApiManager().saveCarInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                RetrofitClient.getApiManager().outsideSubmit(bidId)
                                        .enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                            override fun onSuc(response: Response<BaseCallModel>) {
                                                finish()
                                            }
                                        })
                            }
                        })
            }
            "2" -> {
                RetrofitClient.getApiManager().saveLandInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                RetrofitClient.getApiManager().outsideSubmit(bidId)
                                        .enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                            override fun onSuc(response: Response<BaseCallModel>) {
                                                finish()
                                            }
                                        })
                            }
                        })
            }
            "3" -> {
                RetrofitClient.getApiManager().saveHouseInquest(params)
                        .enqueue(object : MyCallback<BaseCallModel>(this) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                RetrofitClient.getApiManager().outsideSubmit(bidId)
                                        .enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                            override fun onSuc(response: Response<BaseCallModel>) {
                                                finish()
                                            }
                                        })
                            }
                        })
            }
        }
    }

    /**
     * Fetches the record by bidId and inquestId and spreads the response over the tabs: data
     * becomes bidInfo, data3 its userJson (an empty list when absent), data4 goes to the basic
     * info tab and data2 to the images tab. It relies on data, data2 and data4 being present.
     */
    private fun loadBidInfo() {
        showLoading("正在加载...")
        RetrofitClient.getApiManager().getInquestBid(bidId, inquestId)
                .enqueue(object : MyCallback<InquestBidInfo>(this) {
                    override fun onSuc(response: Response<InquestBidInfo>) {
                        dismissLoading()
                        bidInfo = response.body()?.data
                        if (bidInfo != null) {
                            bidInfo!!.userJson = response.body()?.data3 ?: arrayListOf()
                        }
                        outAuctionDetailsFragment.setInfo(bidInfo!!, response.body()?.data4!!)
                        // Status "1" or "2" means the record can still be edited. For example,
                        // status "2" with isMaster false gives editable images, read-only details,
                        // a visible save button and a hidden submit button. Status "3" makes
                        // everything read-only.
                        if (bidInfo?.status != "1" && bidInfo?.status != "2") {
                            checkBidDetailsFragment.setInfo(bidInfo!!, false)
                            checkImgFragment.setBidImg(response.body()?.data2!!, false)
                        } else {
                            checkBidDetailsFragment.setInfo(bidInfo!!, isMaster)
                            checkImgFragment.setBidImg(response.body()?.data2!!, true)
                        }
                        // Same status test as above: a non-editable record loses both buttons,
                        // overriding the visibility set in initView.
                        if (bidInfo?.status != "1" && bidInfo?.status != "2") {
                            findViewById<TextView>(R.id.bid_save).visibility = View.GONE
                            findViewById<TextView>(R.id.bid_summit).visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * Repeats loadBidInfo's request but refreshes only the images tab, using the same status rule
     * to decide whether images can be edited. It shows no loading dialog.
     */
    private fun getImgInfo() {
        RetrofitClient.getApiManager().getInquestBid(bidId, inquestId)
                .enqueue(object : MyCallback<InquestBidInfo>(this) {
                    override fun onSuc(response: Response<InquestBidInfo>) {
                        bidInfo = response.body()?.data
                        if (bidInfo?.status != "1" && bidInfo?.status != "2") {
                            checkImgFragment.setBidImg(response.body()?.data2!!, false)
                        } else {
                            checkImgFragment.setBidImg(response.body()?.data2!!, true)
                        }
                    }
                })
    }

    /**
     * Cleared by the first onStart, so only later starts trigger getImgInfo.
     */
    var isFirst: Boolean = true

    // Reload the images whenever the screen is shown again after the first start
    override fun onStart() {
        super.onStart()
        // The first start is skipped because loadBidInfo already loads the images. Later starts,
        // such as returning from another screen, refetch only the images.
        if (isFirst) {
            isFirst = false
        } else {
            getImgInfo()
        }
    }
}
