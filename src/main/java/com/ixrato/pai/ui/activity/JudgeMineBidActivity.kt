/*
 * Shows a paged, filterable list of the user's bids, loaded from the server with the current name,
 * type, status and office filters. getData drives every load: a refresh resets to page 1 and
 * replaces the adapter's data, while load-more moves to the next page and appends to it. Two
 * spinners are filled asynchronously from the status and type lookups. Their selections become
 * filter values through statusMap and typeMap, and each selection triggers a refresh.
 * mCurrentItemCount and mServiceItemCount are updated after each successful load and decide
 * whether the next load-more request fetches again or ends paging.
 */
package com.ixrato.pai.ui.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrato.pai.R
import com.ixrato.pai.adapter.BidJudgeAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AssetStatus
import com.ixrato.pai.http.response.AssetType
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.Bid

import java.util.ArrayList

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Call
import retrofit2.Response

class JudgeMineBidActivity : BaseActivity() {

    /**
     * Starts empty and is filled only by getData's success callback.
     */
    var mAdapter: BidJudgeAdapter = BidJudgeAdapter(R.layout.item_bid_judge_list, ArrayList())

    var mBidName = ""
    var mType = ""
    var mStatus = ""
    var mOfficeId = ""
    /**
     * Page index starting at 1: reset on refresh, incremented on load-more, then replaced by the
     * server's pageNum after each success.
     */
    var mPageNumber: Int = 0
    var mPageSize: Int = 10

    /**
     * Lets the first onResume skip a reload, since initData has already requested page 1.
     */
    var isFirst = true

    /**
     * Keys are the labels shown in the spinners, so a spinner position is turned into a label
     * through assetStatus or assetTypes and then looked up here.
     */
    var statusMap: MutableMap<String, String> = mutableMapOf()
    var typeMap: MutableMap<String, String> = mutableMapOf()

    var assetStatus: MutableList<String> = mutableListOf()
    var assetTypes: MutableList<String> = mutableListOf()

    /**
     * For example, with a total of 25 and a page size of 10, this count is 25 after pages 1 to 3
     * load, and the next load-more request ends paging.
     */
    var mCurrentItemCount = 0
    var mServiceItemCount = 0

    override fun initContentView() {
        setMyContentView(R.layout.activity_bid_judge_mine_list, true, "我的拍卖")
    }

    override fun initData() {
        // Runs with empty filters, before either spinner lookup has returned.
        getData(true)

        getAssetStatus()
        getAssetType()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.judge_mine_list_rv).layoutManager = LinearLayoutManager(this)
        findViewById<SwipeRefreshLayout>(R.id.judge_mine_list_srl).setColorSchemeResources(R.color.mGreen)

        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.item_bid_judge_feedback -> {
                    var bid = adapter.getItem(i) as BaseBidInfo
                    var intent = Intent()
                    // Passes the bid id together with a fixed businessType string.
                    intent.putExtra("businessId", bid!!.id)
                    intent.putExtra("businessType", "Y01")
                    goOtherActivity(FeedbackActivity::class.java, intent)
                }
                R.id.item_bid_judge_voice -> {
                    var bid = adapter.getItem(i) as BaseBidInfo
                    Toast.makeText(this, "item_bid_judge_voice", Toast.LENGTH_LONG).show()
                }
                R.id.item_bid_judge_clShow -> {
                    var intent = Intent()
                    var item = adapter.getItem(i) as BaseBidInfo
                    // Opens BidActivity in non-editable mode and passes the bid's second inquest
                    // id.
                    intent.putExtra("id", item.id)
                    intent.putExtra("bidType", item.type)
                    intent.putExtra("listType", "search")

                    intent.putExtra("inquestId", item.inquestIdTwo)
                    intent.putExtra("mIsEditable",  false)
                    goOtherActivity(BidActivity::class.java, intent)
                }
            }
        }

        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Ends paging once the adapter holds at least the server's total. Otherwise it
                // requests the next page.
                if (mCurrentItemCount >= mServiceItemCount) {
                    mAdapter?.loadMoreEnd()
                } else {
                    getData(false)
                }
            }
        }, findViewById<RecyclerView>(R.id.judge_mine_list_rv))

        findViewById<RecyclerView>(R.id.judge_mine_list_rv).adapter = mAdapter
        findViewById<SwipeRefreshLayout>(R.id.judge_mine_list_srl).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData(true)
            }
        })

        findViewById<android.widget.Spinner>(R.id.judge_mine_list_nsStatus).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Every label in assetStatus was put into statusMap at the same time, so getValue
                // finds it. Picking the leading entry clears the status filter.
                mStatus = statusMap.getValue(assetStatus[position])
                getData(true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        findViewById<android.widget.Spinner>(R.id.judge_mine_list_nsType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Same lookup as for status. Any selection, including the initial one the spinner
                // reports after its adapter is set, reloads from page 1.
                mType = typeMap.getValue(assetTypes[position])
                getData(true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private  fun getAssetStatus(){
        // The status lookup is called with the argument "0". On success it builds the label list
        // and the map, then attaches an ArrayAdapter.
        RetrofitClient.getApiManager().getAllStatus("0").enqueue(object :MyCallback<AssetStatus>(this@JudgeMineBidActivity) {
            override fun onSuc(response: Response<AssetStatus>) {
                // The leading entry maps to an empty value, i.e. no status filter
                assetStatus.add("状态")
                statusMap.put("状态", "")
                // When the server returns no statuses, no adapter is set and the spinner stays
                // empty.
                if(response.body()?.data!!.size > 0){
                    response.body()?.data?.forEach {
                        assetStatus.add(it.name)
                        statusMap.put(it.name, it.status)
                    }
                    var adapterStatus = ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, assetStatus)
                    adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    findViewById<android.widget.Spinner>(R.id.judge_mine_list_nsStatus).adapter = adapterStatus
                }
            }
        })
    }

    private fun getAssetType() {
        RetrofitClient.getApiManager().getAssetType().enqueue(object : MyCallback<AssetType>(this@JudgeMineBidActivity) {
            override fun onSuc(response: Response<AssetType>) {
                // Unlike the status list, the placeholder here is added only when at least one
                // type comes back.
                if (response.body()?.data!!.size > 0) {
                    // The leading entry maps to an empty value, i.e. no type filter
                    assetTypes.add("标的类型")
                    typeMap.put("标的类型", "")
                    response.body()!!.data?.forEach {
                        assetTypes.add(it.label)
                        typeMap.put(it.label, it.value)
                    }
                    var adapterTypes = ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, assetTypes)
                    adapterTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    findViewById<android.widget.Spinner>(R.id.judge_mine_list_nsType).adapter = adapterTypes
                }
            }
        })
    }

    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // The page number changes before the request, so the request carries the new value.
            // For example, after page 2, load-more sends 3, and a failure steps it back to 2.
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        RetrofitClient.getApiManager().courtGetUserList(mBidName, mType, mStatus, mOfficeId, mPageNumber.toString(), mPageSize.toString()).enqueue(object : MyCallback<Bid>(this@JudgeMineBidActivity) {

            override fun onSuc(response: Response<Bid>) {
                if (isRefresh) {
                    // Replacing the data also resets the count of items already loaded.
                    mAdapter?.setNewData(response.body()?.data?.list)
                } else {
                    response.body()?.data?.list?.let { mAdapter?.addData(it) }
                    mAdapter?.loadMoreComplete()
                }
                // Uses the server's page number, so the next load-more continues from the page the
                // server reports.
                mPageNumber = response.body()?.data!!.pageNum
                // Read from the adapter after the set or add, so the count covers every page it
                // holds.
                mCurrentItemCount = mAdapter.data.size
                mServiceItemCount = response.body()?.data!!.total

                // Clears the refresh indicator after either kind of load.
                findViewById<SwipeRefreshLayout>(R.id.judge_mine_list_srl).isRefreshing = false
            }

            override fun onFailure(call: Call<Bid>?, t: Throwable?) {
                findViewById<SwipeRefreshLayout>(R.id.judge_mine_list_srl).isRefreshing = false
                // A failed load-more gives its page back, and the list may ask for it again.
                if (!isRefresh) {
                    mPageNumber--
                    mAdapter?.loadMoreComplete()
                }
                // MyCallback's own failure handling runs after the local cleanup.
                super.onFailure(call, t)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, such as returning from FeedbackActivity or BidActivity, reload page 1
        // with the current filters.
        if (isFirst) {
            isFirst = false
        } else {
            getData(true)
        }
    }

}
