/*
 * Shows a sample-inspection bid on three swipeable tabs: basic details, images and sign-in. The
 * Intent extras are copied into fields by initData, and initView relies on those fields already
 * being set. initView packs them into one Bundle shared by all three fragments, wires the action
 * buttons, builds the pager and tabs, then calls loadBidInfo to fetch the bid and pass its parts
 * to the fragments. Save hands off to the image fragment's remark save, and submit saves before
 * posting. After the first start, each return to the foreground refetches only the image list.
 */
package com.ixrato.pai.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View

import com.ixrato.pai.R
import com.ixrato.pai.adapter.FragmentAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.LookBidInfo
import com.ixrato.pai.ui.fragment.LookImgFragment
import com.ixrato.pai.ui.fragment.LookSignFragment
import com.ixrato.pai.ui.fragment.OutAuctionDetailsFragment

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.activity_look_bid.*

import retrofit2.Response

class LookBidActivity : BaseActivity() {

    /**
     * These fragments are created with the activity, so initView and the network callbacks all
     * work on the same instances.
     */
    private var outAuctionDetailsFragment = OutAuctionDetailsFragment()

    private var lookImgFragment = LookImgFragment()
    private var lookSignFragment = LookSignFragment()

    /**
     * The list order is the tab order: 0 is details, 1 is images and 2 is sign-in.
     */
    var fragments: MutableList<Fragment> = ArrayList()

    var currentPage: Int = 0
    var isMaster: Boolean = false
    var bidInfo: BaseBidInfo? = null

    var bidType: String = ""
    var bidId: String = ""
    var inquestIdTwo: String = ""
    var whether: String = ""
    var signInTime: String = ""
    var signInAddress: String = ""

    override fun initContentView() {
        setMyContentView(R.layout.activity_look_bid, true, "看样详情")
    }

    override fun initData() {
        // A missing extra becomes an empty string, so these fields and the Bundle values are never
        // null.
        bidType = intent.getStringExtra("bidType") ?: ""
        bidId = intent.getStringExtra("id") ?: ""
        inquestIdTwo = intent.getStringExtra("inquestIdTwo") ?: ""
        isMaster = intent.getBooleanExtra("isMaster", false)
        whether = intent.getStringExtra("whether") ?: ""
        signInTime = intent.getStringExtra("signInTime") ?: ""
        signInAddress = intent.getStringExtra("signInAddress") ?: ""
    }

    override fun initView() {
        // Masters get both save and submit buttons; everyone else gets only the plain save button.
        if (this.isMaster) {
            look_bid_out_save.visibility = View.VISIBLE
            look_bid_out_summit.visibility = View.VISIBLE
            look_bid_out_save.setOnClickListener(View.OnClickListener {
                saveBid()
            })
            look_bid_out_summit.setOnClickListener(View.OnClickListener {
                summitBid()
            })
        } else {
            look_bid_just_save.visibility = View.VISIBLE
            look_bid_just_save.setOnClickListener(View.OnClickListener {
                saveBid()
            })
        }

        var bundle = Bundle()
        bundle.putString("bidType", bidType)
        bundle.putString("inquestId", inquestIdTwo)
        bundle.putString("bidId", bidId)
        bundle.putBoolean("isCheck", false)
        bundle.putString("whether", whether)
        bundle.putString("signInTime", signInTime)
        bundle.putString("signInAddress", signInAddress)
        bundle.putBoolean("isMaster", isMaster)

        outAuctionDetailsFragment.arguments = bundle
        // All three fragments get the same Bundle object.
        lookSignFragment.arguments = bundle
        lookImgFragment.arguments = bundle

        fragments.add(outAuctionDetailsFragment)
        fragments.add(lookImgFragment)
        fragments.add(lookSignFragment)

        // With three pages, a limit of 2 keeps every page alive from any position, so the
        // fragments stay attached while setInfo and setBidImg are called on them.
        vp_new_bid.offscreenPageLimit = 2
        vp_new_bid.adapter = FragmentAdapter(supportFragmentManager, fragments)
        vp_new_bid.currentItem = currentPage

        tl.tabMode = TabLayout.MODE_FIXED
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())

        tl.setupWithViewPager(vp_new_bid)
        // The titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter.
        tl.getTabAt(0)?.text = "基本信息"
        tl.getTabAt(1)?.text = "看样图片"
        tl.getTabAt(2)?.text = "看样签到"
        loadBidInfo()
    }

    private fun saveBid() {
        lookImgFragment.saveRemark()
    }

    private fun summitBid() {
        // Remarks are saved first, then the submit request is queued, and the screen closes only
        // when onSuc reports success.
        saveBid()
        RetrofitClient.getApiManager().outsideSampleSubmit(bidId).enqueue(object : MyCallback<BaseCallModel>(this) {
            override fun onSuc(response: Response<BaseCallModel>) {
                finish()
            }
        })
    }

    private fun loadBidInfo() {
        showLoading("正在加载...")
        RetrofitClient.getApiManager().getInquestBid2(bidId, inquestIdTwo).enqueue(object : MyCallback<LookBidInfo>(this) {
            override fun onSuc(response: Response<LookBidInfo>) {
                dismissLoading()
                bidInfo = response.body()?.data
                // The master buttons stay only while the status is "9". A null bidInfo also hides
                // them, and for non-masters they were never shown.
                if (bidInfo?.status != "9") {
                    look_bid_out_save.visibility = View.GONE
                    look_bid_out_summit.visibility = View.GONE
                }

                // Users come from data3, with an empty list when data3 is absent, so userJson is
                // never left null.
                bidInfo?.userJson = response.body()?.data3 ?: kotlin.collections.ArrayList()

                // The double-bang calls throw if the body or data2 is null.
                outAuctionDetailsFragment.setInfo(response.body()!!.data, response.body()!!.data4)
                lookImgFragment.setInfo(response.body()!!.data)
                lookImgFragment.setBidImg(response.body()?.data2!!, true)
            }
        })
    }

    private fun getImgInfo() {
        // This sends the same request as loadBidInfo but only refreshes the images, with no
        // loading dialog.
        RetrofitClient.getApiManager().getInquestBid2(bidId, inquestIdTwo).enqueue(object : MyCallback<LookBidInfo>(this) {
            override fun onSuc(response: Response<LookBidInfo>) {
                lookImgFragment.setBidImg(response.body()?.data2!!, true)
            }
        })
    }

    /**
     * This flag separates the first onStart, which comes right after initView, from later returns
     * to the screen.
     */
    var isFirst: Boolean = true

    // Reload the images whenever the screen comes back to the foreground
    override fun onStart() {
        super.onStart()
        // The first onStart follows initView, which already loads everything through loadBidInfo,
        // so only later returns reload the images.
        if (isFirst) {
            isFirst = false
        } else {
            getImgInfo()
        }
    }
}
