/*
 * Shows one bid record as a set of tabbed fragment pages and sends its save, submit and review
 * actions to the remote API. initData reads the intent extras, then loadBidInfo either fetches the
 * record or, when there is no id, generates new ids. Both paths build the tabs and set the bottom
 * buttons, and the fetch path then fills the fragments. The bottom buttons call saveBid and
 * summitBid, which merge the field maps of three fragments and pick an endpoint by status, bidType
 * and listType; status "5" opens the opinion dialog in review instead. onStart refetches the
 * images on later starts, unless listType is "new".
 */
package com.ixrato.pai.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.ixrato.pai.R
import com.ixrato.pai.adapter.FragmentAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.InquestBidInfo
import com.ixrato.pai.ui.fragment.AuctionDetailsFragment
import com.ixrato.pai.ui.fragment.BidDetailsFragment
import com.ixrato.pai.ui.fragment.LookBidInfoFragment
import com.ixrato.pai.ui.fragment.OtherFragment
import com.ixrato.pai.ui.fragment.ProgressFragment

import java.util.UUID

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.activity_bid.*

import retrofit2.Call
import retrofit2.Response

class BidActivity : BaseActivity() {
    /**
     * Set only by loadBidInfo's fetch; it stays null for a new record, so the status checks in
     * saveBid and summitBid match nothing and fall through to the listType branches.
     */
    var bidInfo: BaseBidInfo? = null
    var fragmentAdapter: FragmentAdapter? = null
    var auctionDetailsFragment=AuctionDetailsFragment()
    var bidDetailsFragment=BidDetailsFragment()
    var otherFragment=OtherFragment()
    var lookBidInfoFragment=LookBidInfoFragment()
    var progressFragment=ProgressFragment()
    /**
     * Rebuilt on each showLookBidFragment call, with four pages, or five when the look page is
     * shown.
     */
    var fragments:MutableList<Fragment> = arrayListOf()
    /**
     * Values "0" to "3" choose the toolbar title and the family of save calls; any other value
     * leaves the toolbar untitled and makes the save and submit branches send nothing.
     */
    var bidType:String=""
    var bidId:String=""
    var listType:String=""
    var inquestId=""
    /**
     * One Bundle holding bidType, inquestId, bidId and listType, given as arguments to all five
     * fragments.
     */
    var fragmentArgs=Bundle()
    /**
     * onStart skips the first start, since loadBidInfo already fetches the record then; it is
     * cleared only when listType is not "new", so a "new" screen never refetches images.
     */
    var isFirst=true
    override fun initContentView() {
        setMyContentView(R.layout.activity_bid)

    }
    /**
     * loadBidInfo must run before fragmentArgs is filled, because for a new bid it swaps the empty
     * bidId and inquestId for generated UUIDs, and the fragments must get those ids.
     */
    override fun initData() {
        // A missing extra becomes "", and an empty id is what makes loadBidInfo treat the record
        // as new.
        bidType = intent.getStringExtra("bidType")?:""
        bidId = intent.getStringExtra("id")?:""
        listType=intent.getStringExtra("listType")?:""
        inquestId=intent.getStringExtra("inquestId")?:""
        loadBidInfo()
        fragmentArgs.putString("bidType",bidType)
        fragmentArgs.putString("inquestId",inquestId)
        fragmentArgs.putString("bidId",bidId)
        fragmentArgs.putString("listType",listType)
    }

    override fun initView() {
        when (bidType) {
            "0" -> setToolBar("房产详情")
            "1" -> setToolBar("机动车详情")
            "2" -> setToolBar("土地详情")
            "3" -> setToolBar("其他资产详情")
            else -> {
            }
        }

    }
    /**
     * Merges the maps of the three fragments; on a duplicate key the later putAll wins, so other
     * details override bid fields, which override auction details. Status "0" or "4" updates the
     * record through the type's save call, "5" opens the reject dialog, and otherwise only
     * listType "new" creates a bid. Each success shows the server message and closes the screen.
     */
    private fun saveBid(){
        var map=HashMap<String,String>()
        map.putAll(auctionDetailsFragment.getAuctionDetails())
        map.putAll(bidDetailsFragment.getBidFields())
        map.putAll(otherFragment.getOtherDetails())
        // A null bidInfo gives "", which matches neither branch; for example, a new record with
        // listType "new" skips straight to the create call below.
        when(bidInfo?.status?:""){
            "0","4"->{
                when (bidType) {
                    "0" -> {
                        RetrofitClient.getApiManager().saveHouse(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })

                    }
                    "1" -> {
                        RetrofitClient.getApiManager().saveCar(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })

                    }
                    "2" -> {
                        RetrofitClient.getApiManager().saveLand(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })

                    }
                    "3" -> {
                        RetrofitClient.getApiManager().saveHouse(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                showAlert(response.body()?.message)
                                finish()
                            }
                        })


                    }
                    else -> {
                    }
                }
                // The return keeps a record handled by status from also going through the listType
                // branch below.
                return
            }
            "5"->{
                // In review mode this button is labelled as reject, so false leads to the rollback
                // call.
                review(false)
                return
            }
        }

        if(listType=="new"){
            // For a new record this is the UUID generated in loadBidInfo.
            map.put("inquestIdTwo",inquestId)
            when (bidType) {
                "0" -> {
                    RetrofitClient.getApiManager().saveHouseBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                "1" -> {
                    RetrofitClient.getApiManager().saveCarBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                "2" -> {
                    RetrofitClient.getApiManager().saveLandBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                "3" -> {
                    RetrofitClient.getApiManager().saveOtherBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                else -> {
                }
            }
        }
    }
    /**
     * Status "4" saves first and checks afterwards, "5" approves through review(true), and
     * everything else goes to the listType branch. Unlike saveBid, status "0" is not caught here,
     * so a fetched record with status "0" in an "info" list is sent through the create call with
     * submit set.
     */
    private fun summitBid(){
        when(bidInfo?.status){
            "4"->{
                var map=HashMap<String,String>()
                map.putAll(auctionDetailsFragment.getAuctionDetails())
                map.putAll(bidDetailsFragment.getBidFields())
                map.putAll(otherFragment.getOtherDetails())
                // Save first, then submit the bid for checking
                when (bidType) {
                    "0" -> {
                        RetrofitClient.getApiManager().saveHouse(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {
                                // check is started only inside the save's success callback, so a
                                // failed save never reaches it; the screen closes only after both
                                // calls succeed, and no message is shown.
                                RetrofitClient.getApiManager().check(bidId).enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                    override fun onSuc(response: Response<BaseCallModel>) {
                                        finish()
                                    }
                                })


                            }
                        })

                    }
                    "1" -> {
                        RetrofitClient.getApiManager().saveCar(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {

                                RetrofitClient.getApiManager().check(bidId).enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                    override fun onSuc(response: Response<BaseCallModel>) {
                                        finish()
                                    }
                                })

                            }
                        })

                    }
                    "2" -> {
                        RetrofitClient.getApiManager().saveLand(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {


                                RetrofitClient.getApiManager().check(bidId).enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                    override fun onSuc(response: Response<BaseCallModel>) {
                                        finish()
                                    }
                                })

                            }
                        })

                    }
                    "3" -> {
                        RetrofitClient.getApiManager().saveHouse(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                            override fun onSuc(response: Response<BaseCallModel>) {

                                RetrofitClient.getApiManager().check(bidId).enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                                    override fun onSuc(response: Response<BaseCallModel>) {
                                        finish()
                                    }
                                })

                            }
                        })

                    }
                    else -> {
                    }
                }
                // Stops status "4" from also going through the create-and-submit branch below.
                return
            }
            "5"->{
                review(true)
                return
            }
        }
        // Unlike saveBid, "info" lists also reach the create call here.
        if(listType=="new"||listType=="info"){
            var map=HashMap<String,String>()
            map.putAll(auctionDetailsFragment.getAuctionDetails())
            map.putAll(bidDetailsFragment.getBidFields())
            map.putAll(otherFragment.getOtherDetails())
            map.put("inquestIdTwo",inquestId)
            // This is the same payload saveBid sends for a new record, plus this submit flag.
            map.put("submit","true")
            when (bidType) {
                "0" -> {
                    RetrofitClient.getApiManager().saveHouseBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                "1" -> {
                    RetrofitClient.getApiManager().saveCarBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                "2" -> {
                    RetrofitClient.getApiManager().saveLandBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                "3" -> {
                    RetrofitClient.getApiManager().saveOtherBid(map).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            showAlert(response.body()?.message)
                            finish()
                        }
                    })

                }
                else -> {
                }
            }
        }
    }
    /**
     * With an id the fetch is asynchronous, so the tabs, the bottom buttons and the fragment
     * contents are all set up in the callback. Without an id the tabs are built at once, with
     * status "0".
     */
    private fun loadBidInfo() {
        if(bidId.length>0){
            showLoading("正在获取信息...")
            RetrofitClient.getApiManager().getInquestBid(bidId,inquestId).enqueue(object : MyCallback<InquestBidInfo>(this@BidActivity) {
                override fun onSuc(response: Response<InquestBidInfo>) {
                    dismissLoading()
                    var info=response.body()
                    bidInfo=info?.data
                    // initBottomView sets the editable flag from the status, so it must run before
                    // the setInfo calls below read mIsEditable.
                    initBottomView(bidInfo?.status?:"")
                    // The look page appears only when samples is "2" and listType is "search";
                    // samples "2" with listType "review" still gives four pages.
                    showLookBidFragment(bidInfo?.samples=="2"&&listType=="search")
                    auctionDetailsFragment.setInfo(bidInfo!!,mIsEditable)
                    bidDetailsFragment.setInfo(bidInfo!!,mIsEditable)
                    // data2 carries the images, kept apart from the data object.
                    bidDetailsFragment.setBidImg(info?.data2!!)
                    otherFragment.setInfo(bidInfo!!,mIsEditable)
                }
            })
        }else{
            // New bid: generate fresh ids locally
            bidId=UUID.randomUUID().toString()
            // Both ids are filled here so that later save calls and the fragment arguments carry
            // real values instead of "".
            inquestId=UUID.randomUUID().toString()
            showLookBidFragment(false)
            // Status "0" with listType "new" or "info" shows save and submit and makes the fields
            // editable.
            initBottomView("0")

        }

    }
    /**
     * The first start is skipped, and later starts, such as a return from another screen, refresh
     * the bid images.
     */
    override fun onStart() {
        super.onStart()
        if(isFirst){
            if(listType!="new"){
                isFirst=false
            }
        }else{
            getImgInfo()
        }

    }

    /**
     * Fetches the same record as loadBidInfo but uses only data2 for the images; it shows no
     * loading indicator, and its empty onFailure means a failed refresh leaves the old images in
     * place.
     */
    private fun getImgInfo(){
        if(bidId.length>0){
            RetrofitClient.getApiManager().getInquestBid(bidId,inquestId).enqueue(object : MyCallback<InquestBidInfo>(this@BidActivity) {
                override fun onFailure(call: Call<InquestBidInfo>?, t: Throwable?) {
                }
                override fun onSuc(response: Response<InquestBidInfo>) {
                    bidDetailsFragment.setBidImg(response.body()?.data2!!)
                }
            })

        }
    }
    /**
     * isPass picks the call: true adopts, false rolls back. The opinion text is read at click time
     * and may be empty. The dialog is dismissed before the request starts, and only the rollback
     * path shows the server message before closing.
     */
    fun review(isPass:Boolean) {
        val dialogViews =  LayoutInflater.from(this).inflate(R.layout.dialog_opinion, null, false)
        val dialog = AlertDialog.Builder(this)
                .setView(dialogViews)
                .create()
        val cancel = dialogViews.findViewById<CardView>(R.id.opinion_cancel)
        val submit = dialogViews.findViewById<CardView>(R.id.opinion_submit)
        val opinion=dialogViews.findViewById<EditText>(R.id.opinion_opinion)
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        if(isPass){
            submit.setOnClickListener {
                dialog.dismiss()
                RetrofitClient.getApiManager().adopt(bidId,opinion.text.toString()).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                    override fun onSuc(response: Response<BaseCallModel>) {
                        finish()
                    }
                })
            }
        }else{
            submit.setOnClickListener {
                dialog.dismiss()
                RetrofitClient.getApiManager().rollback(bidId,opinion.text.toString()).enqueue(object : MyCallback<BaseCallModel>(this@BidActivity) {
                    override fun onSuc(response: Response<BaseCallModel>) {
                        showAlert(response.body()?.message)
                        finish()
                    }
                })
            }
        }
        dialog.show()
    }
    /**
     * Sets the shared arguments on every fragment, then rebuilds the page list in a fixed order:
     * auction, bid, other, an optional look page, then progress.
     */
    fun showLookBidFragment(isShow:Boolean){
        auctionDetailsFragment.setArguments(fragmentArgs)
        bidDetailsFragment.setArguments(fragmentArgs)
        progressFragment.setArguments(fragmentArgs)
        lookBidInfoFragment.setArguments(fragmentArgs)
        otherFragment.setArguments(fragmentArgs)
        fragments.clear()
        fragments.add(auctionDetailsFragment)
        fragments.add(bidDetailsFragment)
        fragments.add(otherFragment)
        if(isShow){
            fragments.add(lookBidInfoFragment)
        }
        fragments.add(progressFragment)
        fragmentAdapter= FragmentAdapter(supportFragmentManager, fragments)
        // The limit is the page count minus one, 3 for four pages and 4 for five, so every page
        // stays loaded from any position. saveBid and summitBid read their fields from these
        // fragments.
        vp_new_bid.setOffscreenPageLimit(if (isShow) 4 else 3)
        vp_new_bid.setAdapter(fragmentAdapter)
        tl.visibility=View.VISIBLE
        tl.tabMode=TabLayout.MODE_FIXED
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())
        tl.addTab(tl.newTab())
        if(isShow){
            tl.addTab(tl.newTab())
        }
        tl.setupWithViewPager(vp_new_bid)
        // Titles are set by index after setup, so the fourth title depends on isShow: the look
        // page at index 3 pushes progress to index 4.
        tl.getTabAt(0)?.setText("拍卖详情")
        tl.getTabAt(1)?.setText("标的详情")
        tl.getTabAt(2)?.setText("其他")
        if(isShow){
            tl.getTabAt(3)?.setText("看样")
            tl.getTabAt(4)?.setText("流程")
        }else{
            tl.getTabAt(3)?.setText("流程")
        }

    }

    /**
     * Status "0" or "4" in a "new" or "info" list shows save and submit and turns editing on.
     * Status "5" in a "review" list relabels the buttons as reject and pass, with editing off. Any
     * other status turns editing off. For "0", "4" or "5" in a list that does not match, the
     * buttons and mIsEditable are left as they were.
     */
    fun initBottomView(status:String){
        when(status){
            "0","4"->{
                if(listType=="new"||listType=="info"){
                    bid_save.visibility=View.VISIBLE
                    bid_summit.visibility=View.VISIBLE
                    bid_save.setOnClickListener {
                        saveBid()
                    }
                    bid_summit.setOnClickListener {
                        summitBid()
                    }
                    mIsEditable = true
                }
            }
            "5"->{
                if(listType=="review"){
                    bid_save.visibility=View.VISIBLE
                    bid_summit.visibility=View.VISIBLE
                    // The handlers stay saveBid and summitBid, which for status "5" route to
                    // review(false) and review(true).
                    bid_save.text="驳回"
                    bid_save.setBackgroundResource(R.color.grey_primary)
                    bid_summit.text="通过"
                    bid_save.setOnClickListener {
                        saveBid()
                    }
                    bid_summit.setOnClickListener {
                        summitBid()
                    }
                    mIsEditable = false
                }
            }
            else->{
                mIsEditable = false
            }
        }
    }

}
