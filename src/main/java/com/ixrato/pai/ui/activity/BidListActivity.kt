/*
 * Shows a paged list of bids loaded from one of three server endpoints, chosen by the "listType"
 * extra, and lets the user filter it by name, status, type and area. initData reads the extras,
 * requests the first page and loads the status and type dictionaries, which fill two spinners.
 * Those spinners turn a chosen label back into a code through statusMap and typeMap. A filter
 * change, swipe-refresh, search tap or later resume calls getData(true), and scrolling to the end
 * calls getData(false); the page fields kept by getData decide when load-more stops. The area
 * popup builds up to four drill-down columns and writes the chosen id into exactly one of the four
 * office fields.
 */
package com.ixrato.pai.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrato.pai.R
import com.ixrato.pai.adapter.BidAdapter
import com.ixrato.pai.adapter.SelectedGroupAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AssetStatus
import com.ixrato.pai.http.response.AssetType
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.Bid
import com.ixrato.pai.http.response.DictArealist
import com.ixrato.pai.utils.selection.SelectionClient

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.activity_bid_list.*

import retrofit2.Call
import retrofit2.Response

class BidListActivity : BaseActivity() {
    /**
     * Page last requested. getData sets it to 1 on refresh or adds one on load-more, a successful
     * response then overwrites it with the server's pageNum, and giveBackPage subtracts one after
     * a failed load-more.
     */
    var mPageNumber: Int = 0
    /**
     * Row count in the adapter after the latest success. When it reaches mServiceItemCount,
     * load-more stops. For example, with a total of 23 and a page size of 10, pages 1 to 3 bring
     * it to 23, and the next scroll calls loadMoreEnd instead of requesting page 4.
     */
    var mCurrentItemCount: Int = 0
    var mServiceItemCount: Int = 0
    var mAdapter = BidAdapter(R.layout.item_bid_list, ArrayList())
    /**
     * Filter values are passed unchanged to every list request. An empty string stands for no
     * filter.
     */
    var mBidName = ""
    var officeName = ""
    var mType = ""
    var mStatus = ""
    /**
     * Only one of these four area fields is non-empty at a time, because the popup's confirm
     * button clears all of them before setting one.
     */
    var mOfficeProvince = ""
    var mOfficeCity = ""
    var mOfficeId = ""
    var mSysUserId = ""
    //上拉加载默认获取数量
    var mPageSize = 10
    /**
     * Selects the list endpoint in getData. A value other than "search", "info" or "review" means
     * no request is sent.
     */
    var listType = ""
    /**
     * Skips the reload on the first onResume, because initData has already requested page 1.
     */
    var isFirst = true
    override fun initContentView() {
        setMyContentView(R.layout.activity_bid_list, false)
    }

    override fun initData() {
        // The elvis operator keeps these fields non-null, so later string comparisons and the when
        // in getData still work when the extra is absent.
        listType = intent.getStringExtra("listType") ?: ""
        officeName = intent.getStringExtra("officeName") ?: ""
        getData(true)
        getAssetStatus()
        getAssetType()
    }

    /**
     * Spinner labels in display order. Index 0 is a placeholder mapped to "", so selecting it
     * clears that filter. The lists are filled only by the two dictionary requests.
     */
    var assetStatus = mutableListOf<String>()
    var assetTypes = mutableListOf<String>()
    var statusMap = mutableMapOf<String, String>()
    var typeMap = mutableMapOf<String, String>()
    override fun initView() {
        // The add button stays hidden unless this is the "info" list and officeName is not "游客".
        if (listType == "info" && officeName != "游客") {
            add_bid.visibility = View.VISIBLE
            add_bid.setOnClickListener { goOtherActivity(BidTypeListActivity::class.java) }
        }
        bid_list_judge.setOnClickListener {
            showJudgeWindow()
            // The arrow is set back to pointing down by the popup's dismiss listener.
            bid_list_judge_iv.setImageResource(R.drawable.arrow_up_black)
        }
        ivBack.setOnClickListener { finish() }
        rv.layoutManager = LinearLayoutManager(this)
        //检索按钮的监听
        bid_lit_iv_Search.setOnClickListener {
            // The search text is read only when the icon is tapped. Typing alone does not filter
            // the list.
            mBidName = bid_lit_et_search.text.toString()
            getData(true)
        }
        srl.setColorSchemeResources(R.color.mGreen)
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        //列表点击事件（查看，发布，流拍，变卖，重新拍卖，结束并设置成交价）
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.clShow -> {
                    val intent = Intent()
                    val info = adapter.getItem(i) as BaseBidInfo
                    intent.putExtra("id", info.id)
                    intent.putExtra("bidType", info.type)
                    intent.putExtra("listType", listType)
                    intent.putExtra("inquestId", info.inquestIdTwo)
                    goOtherActivity(BidActivity::class.java, intent)
                }
                R.id.item_bid_look -> {
                    val info = adapter.getItem(i) as BaseBidInfo
                    // The sample-time screen opens only for status "7". Any other status shows an
                    // alert and goes nowhere.
                    if (info.status == "7") {
                        val intent = Intent()
                        intent.putExtra("bidId", info.id)
                        goOtherActivity(SetSampleTimeActivity::class.java, intent)
                    } else {
                        showAlert("发布完成后才可操作")
                    }
                }
                R.id.item_bid_modify_status -> {
                    val info = adapter.getItem(i) as BaseBidInfo
                    // A null number or status is passed to the dialog as an empty string.
                    showModifyBidStatusDialog(info.id, info.numbers ?: "", info.status ?: "")
                }
                R.id.item_bid_price -> {
                    val info = adapter.getItem(i) as BaseBidInfo
                    // "13" is the same code the status dialog sends for its "拍卖结束" option, and
                    // only that status allows a final price.
                    if (info.status == "13") {
                        showDealPriceDialog(info.id)
                    } else {
                        showAlert("拍卖结束后才可设置成交价")
                    }
                }
                R.id.item_bid_publish -> {
                    Toast.makeText(this, "请到PC端进行发布", Toast.LENGTH_LONG).show()
                }
            }
        }
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Compares the loaded row count with the server total, so no request goes out once
                // every row is shown.
                if (mCurrentItemCount >= mServiceItemCount) {
                    //数据全部加载完毕
                    mAdapter?.loadMoreEnd()
                } else {
                    getData(false)
                }
            }
        }, rv)
        rv.adapter = mAdapter
        srl.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData(true)
            }
        })
        nsStatus.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes assetStatus, and the label is looked up in statusMap to get
                // the code. Any selection reloads from page 1.
                mStatus = statusMap.getValue(assetStatus.get(position))
                getData(true)
            }
        })
        nsType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mType = typeMap.getValue(assetTypes.get(position))
                getData(true)
            }

        })
    }


    /**
     * Adds the "状态" placeholder first, then each server name with its code. The placeholder is
     * added even when the data is empty, but the spinner is attached only when there is data. If
     * two items share a name, the list shows both while the map keeps the last code.
     */
    private fun getAssetStatus() {
        RetrofitClient.getApiManager().getAllStatus("0").enqueue(object : MyCallback<AssetStatus>(this@BidListActivity) {
            override fun onSuc(response: Response<AssetStatus>) {
                //assets
                assetStatus.add("状态")
                statusMap.put("状态", "")
                if (response.body()?.data?.size!! > 0) {
                    response.body()?.data?.forEach {
                        assetStatus.add(it.name)
                        statusMap.put(it.name, it.status)
                    }
                    nsStatus.attachDataSource(assetStatus)
                }
            }
        })
    }

    /**
     * Unlike the status load, this adds the "标的类型" placeholder only when the server returns at
     * least one type.
     */
    private fun getAssetType() {
        RetrofitClient.getApiManager().getAssetType().enqueue(object : MyCallback<AssetType>(this@BidListActivity) {
            override fun onSuc(response: Response<AssetType>) {
                //assets
                if (response.body()?.data?.size!! > 0) {
                    assetTypes.add("标的类型")
                    typeMap.put("标的类型", "")
                    response.body()?.data?.forEach {
                        assetTypes.add(it.label)
                        typeMap.put(it.label, it.value)
                    }
                    nsType.attachDataSource(assetTypes)
                }
            }
        })
    }

    /**
     * The three branches differ only in the endpoint called. Each sends the same filters, page
     * number and page size, and handles the result the same way.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // For example, with page 2 loaded, a load-more requests page 3, and a refresh requests
            // page 1 again.
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        when (listType) {
            "search" ->
                RetrofitClient.getApiManager().getbidPc2(mBidName, mType, mStatus, mOfficeProvince, mOfficeCity, mOfficeId, mSysUserId, mPageNumber.toString(), mPageSize.toString())
                .enqueue(object : MyCallback<Bid>(this@BidListActivity) {
                    override fun onSuc(response: Response<Bid>) {
                        if (isRefresh)
                            // A refresh replaces the adapter contents. A load-more appends the new
                            // rows and ends the adapter's loading footer.
                            mAdapter.setNewData(response.body()?.data?.list)
                        else {
                            response.body()?.data?.list?.let { mAdapter?.addData(it) }
                            mAdapter?.loadMoreComplete()
                        }
                        // The page number is taken from the server, and the two counts are updated
                        // for the next load-more check.
                        mPageNumber = response.body()?.data!!.pageNum
                        mCurrentItemCount = mAdapter?.data!!.size
                        mServiceItemCount = response.body()?.data!!.total
                        srl.isRefreshing = false
                    }

                    // Stops the refresh indicator and undoes the page increment before the base
                    // callback handles the failure.
                    override fun onFailure(call: Call<Bid>?, t: Throwable?) {
                        srl.isRefreshing = false
                        giveBackPage(isRefresh)
                        super.onFailure(call, t)
                    }
                })
            "info" ->
                RetrofitClient.getApiManager().getbidPc(mBidName, mType, mStatus, mOfficeProvince, mOfficeCity, mOfficeId, mSysUserId, mPageNumber.toString(), mPageSize.toString()).enqueue(object : MyCallback<Bid>(this@BidListActivity) {
                    override fun onSuc(response: Response<Bid>) {
                        if (isRefresh)
                            mAdapter.setNewData(response.body()?.data?.list)
                        else {
                            response.body()?.data?.list?.let { mAdapter?.addData(it) }
                            mAdapter?.loadMoreComplete()
                        }
                        mPageNumber = response.body()?.data!!.pageNum
                        mCurrentItemCount = mAdapter?.data!!.size
                        mServiceItemCount = response.body()?.data!!.total
                        srl.isRefreshing = false
                    }

                    override fun onFailure(call: Call<Bid>?, t: Throwable?) {
                        srl.isRefreshing = false
                        giveBackPage(isRefresh)
                        super.onFailure(call, t)
                    }
                })
            "review" ->
                RetrofitClient.getApiManager().getbidPcAudit(mBidName, mType, mStatus, mOfficeProvince, mOfficeCity, mOfficeId, mSysUserId, mPageNumber.toString(), mPageSize.toString()).enqueue(object : MyCallback<Bid>(this@BidListActivity) {
                    override fun onSuc(response: Response<Bid>) {
                        if (isRefresh)
                            mAdapter.setNewData(response.body()?.data?.list)
                        else {
                            response.body()?.data?.list?.let { mAdapter?.addData(it) }
                            mAdapter?.loadMoreComplete()
                        }
                        mPageNumber = response.body()?.data!!.pageNum
                        mCurrentItemCount = mAdapter?.data!!.size
                        mServiceItemCount = response.body()?.data!!.total
                        srl.isRefreshing = false
                    }

                    override fun onFailure(call: Call<Bid>?, t: Throwable?) {
                        srl.isRefreshing = false
                        giveBackPage(isRefresh)
                        super.onFailure(call, t)
                    }
                })
        }
    }

    /**
     * A failed load-more gives its page back, and the list may ask for it again.
     */
    private fun giveBackPage(isRefresh: Boolean) {
        // Only a load-more advanced the page. A refresh set it straight to 1, so there is nothing
        // to undo.
        if (!isRefresh) {
            mPageNumber--
            mAdapter?.loadMoreComplete()
        }
    }

    /**
     * 设置成交价的对话框
     */
    private fun showDealPriceDialog(assetBaseId: String) {
        // The dialog closes before the request. The trimmed text is sent as the price, and the
        // server's message is shown as the result.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_deal_price, null, false)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val cancel = view.findViewById<CardView>(R.id.dialog_deal_price_cancel)
        val submit = view.findViewById<CardView>(R.id.dialog_deal_price_submit)
        val price = view.findViewById<EditText>(R.id.dialog_deal_price_price)
        cancel.setOnClickListener { dialog.dismiss() }
        submit.setOnClickListener {
            dialog.dismiss()
            RetrofitClient.getApiManager().setFinalPrice(assetBaseId, price.text.toString().trim()).enqueue(object : MyCallback<BaseCallModel>(this@BidListActivity) {
                override fun onSuc(response: Response<BaseCallModel>) {
                    showAlert(response.body()?.message)
                }
            })
        }
        dialog.show()
    }

    /**
     * 状态变更的对话框
     */
    private fun showModifyBidStatusDialog(assetBaseId: String, num: String, status: String) {
        // Shows the bid number and the label for its current status, then offers six target
        // options in a spinner.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_bid_status, null, false)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val assetNum = view.findViewById<TextView>(R.id.modify_status_num)
        val currentStatus = view.findViewById<TextView>(R.id.modify_status_current)
        val cancel = view.findViewById<TextView>(R.id.modify_status_cancel)
        val submit = view.findViewById<TextView>(R.id.modify_status_submit)
        val remark = view.findViewById<EditText>(R.id.modify_status_remark)
        val planStatus = view.findViewById<Spinner>(R.id.modify_status_plan_status)

        assetNum.text = num
        // SelectionClient turns the status code into the label shown in the dialog.
        currentStatus.text = SelectionClient.getStatusLabel(status)

        // 初始化Spinner数据源
        val spinnerAdapter = ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                mutableListOf("拍卖结束", "流拍 ", "中止", "撤回", "第二次拍卖", "变卖")
        )
        // The labels in this list must match the when branches below character for character,
        // including the trailing space in "流拍 ". Otherwise that choice sends two empty values.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        planStatus.adapter = spinnerAdapter

        // The submit lambda reassigns these on each tap. Exactly one of the two is non-empty:
        // "第二次拍卖" and "变卖" set a stage of "1" or "2", and the other options set status 13, 14, 15
        // or 16.
        var modifyStatus = ""
        var modifyStage = ""
        cancel.setOnClickListener { dialog.dismiss() }
        submit.setOnClickListener {
            dialog.dismiss()
            when (planStatus.selectedItem.toString()) {
                "第二次拍卖" -> {
                    modifyStage = "1"
                    modifyStatus = ""
                }
                "中止" -> {
                    modifyStatus = "15"
                    modifyStage = ""
                }
                "变卖" -> {
                    modifyStage = "2"
                    modifyStatus = ""
                }
                "撤回" -> {
                    modifyStatus = "16"
                    modifyStage = ""
                }
                "流拍 " -> {
                    modifyStatus = "14"
                    modifyStage = ""
                }
                "拍卖结束" -> {
                    modifyStatus = "13"
                    modifyStage = ""
                }
            }
            // Sends the bid id, its current status, the new status, the trimmed remark and the
            // stage, with an empty last argument.
            RetrofitClient.getApiManager().changeStatus(assetBaseId, status, modifyStatus, remark.text.toString().trim(), modifyStage, "").enqueue(object : MyCallback<BaseCallModel>(this@BidListActivity) {
                override fun onSuc(response: Response<BaseCallModel>) {
                    showAlert(response.body()?.message)
                    dialog.dismiss()
                }
            })
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Every resume after the first reloads page 1, so changes made in screens opened from this
        // list appear on return.
        if (isFirst) isFirst = false else getData(true)
    }

    private fun showJudgeWindow() {
        // These locals are captured by the lambdas below and start fresh each time the popup
        // opens. The area tree is also requested again each time.
        var selectedName = ""
        var selectedId = ""
        var selectedLevel = -1
        // Holds one list per visible column, indexed by level: 0 province, 1 city, 2 office, 3
        // user, as applied by the confirm button.
        val curList: MutableList<MutableList<DictArealist.ChildrenBean>> = ArrayList()
        var selectedGroupAdapter: SelectedGroupAdapter? = null
        var areaList: MutableList<DictArealist.ChildrenBean> = ArrayList()
        RetrofitClient.getApiManager().dictArealist().enqueue(object : MyCallback<DictArealist>(this@BidListActivity) {
            override fun onSuc(response: Response<DictArealist>) {
                areaList = response.body()!!.data
                // "全部" with an empty value is put at the top of level 0. Choosing it sets
                // selectedLevel to 0 with an empty id, which clears every area filter.
                areaList.add(0, DictArealist.ChildrenBean("", "全部"))
                // The level-0 list becomes column 0. setNewData then shows it in the column
                // adapter created further down.
                curList.add(0, areaList)
                selectedGroupAdapter?.setNewData(curList)
            }
        })
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_select_judge, null, false)
        val popWindow = PopupWindow(
                view,
                ScreenUtils.getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        )
        popWindow.isTouchable = true
        // Returning false lets every touch reach the popup's own views normally.
        popWindow.setTouchInterceptor { _, _ ->
            false
        }
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popWindow.showAsDropDown(bid_list_judge, 0, 0)
        popWindow.setOnDismissListener {
            bid_list_judge_iv.setImageResource(R.drawable.arrow_down_black)
        }
        val tvSure = view.findViewById<TextView>(R.id.dialog_judge_sure)
        val tvCancel = view.findViewById<TextView>(R.id.dialog_judge_cancel)
        val rv = view.findViewById<RecyclerView>(R.id.dialog_judge_rv)
        tvSure.setOnClickListener {
            // Nothing is applied until an item has been tapped. Then all four area filters are
            // cleared and the chosen level's field gets the id. For example, tapping a column-1
            // item sets only mOfficeCity. "全部" is at level 0 with an empty id, so it leaves every
            // field empty.
            if (selectedName.isNotEmpty()) {
                bid_list_judge.text = selectedName
                mOfficeProvince = ""
                mOfficeCity = ""
                mOfficeId = ""
                mSysUserId = ""
                when (selectedLevel) {
                    0 -> {
                        mOfficeProvince = selectedId
                    }
                    1 -> {
                        mOfficeCity = selectedId
                    }
                    2 -> {
                        mOfficeId = selectedId
                    }
                    3 -> {
                        mSysUserId = selectedId
                    }
                }
                getData(true)
            }
            popWindow.dismiss()
        }
        tvCancel.setOnClickListener { popWindow.dismiss() }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = manager
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
        // The adapter is given curList itself, the same list the click handler changes in place
        // before each setNewData call.
        selectedGroupAdapter = SelectedGroupAdapter(R.layout.item_selected_group, curList, this, manager).apply {
            setListener(object : SelectedGroupAdapter.OnMyItemClickListener {
                override fun onMyItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, parentPosition: Int) {
                    // The tapped item's children, when present, become the column to the right of
                    // the tapped one.
                    val temp: List<DictArealist.ChildrenBean> = selectedGroupAdapter?.getItem(parentPosition)!!
                    val mList = temp[position].children
                    if (mList != null) {
                        // A tap in column 0 replaces column 1 and drops columns 2 and 3. With four
                        // columns, index 3 is removed before index 2, so index 2 still refers to
                        // the intended column.
                        if (parentPosition == 0) {
                            when {
                                curList.size == 1 -> {
                                    curList.add(mList)
                                }
                                curList.size == 2 -> {
                                    curList[1] = mList
                                }
                                curList.size == 3 -> {
                                    curList[1] = mList
                                    curList.removeAt(2)
                                }
                                curList.size == 4 -> {
                                    curList[1] = mList
                                    curList.removeAt(3)
                                    curList.removeAt(2)
                                }
                            }
                            selectedGroupAdapter?.setNewData(curList)

                        } else if (parentPosition == 1) {
                            // A tap in column 1 puts its children in column 2 and drops column 3,
                            // whatever the current size.
                            if (curList.size == 2) {
                                curList.add(2, mList)
                            } else if (curList.size == 3) {
                                curList[2] = mList
                            } else if (curList.size == 4) {
                                curList[2] = mList
                                curList.removeAt(3)
                            }
                            rv.smoothScrollToPosition(0)
                        } else if (parentPosition == 2) {
                            // A tap in column 2 fills or replaces the last column, index 3, and
                            // scrolls the strip to it.
                            if (curList.size == 3) {
                                curList.add(3, mList)
                            } else if (curList.size == 4) {
                                curList[3] = mList
                            }
                            rv.smoothScrollToPosition(3)
                        }
                    } else {
                        // An item without children drops every column to the right of its own.
                        while (curList.size > parentPosition + 1) {
                            curList.removeAt(parentPosition + 1)
                        }
                    }
                    // Clears the flags in the tapped column and every column to its right, then
                    // marks the tapped item, so the highlighted path to its left is kept.
                    initListSelectedStatus(curList, parentPosition)
                    curList[parentPosition][position].isSelected = true
                    // The item is read from the tapped column's own adapter, whose positions match
                    // curList[parentPosition].
                    selectedId = (adapter.getItem(position) as DictArealist.ChildrenBean).value
                    selectedName = (adapter.getItem(position) as DictArealist.ChildrenBean).label
                    selectedGroupAdapter?.setNewData(curList)
                    // The tapped column's index becomes the level that the confirm button maps to
                    // an area field.
                    selectedLevel = parentPosition
                }
            })
        }
        rv.adapter = selectedGroupAdapter
    }

    /**
     * Clears isSelected on every item in the columns at index level and above. For example, with
     * three columns and level 1, columns 1 and 2 are cleared and column 0 keeps its highlight.
     */
    private fun initListSelectedStatus(mList: List<List<DictArealist.ChildrenBean>>, level: Int) {
        for (i in 0 until mList.size) {
            if (i >= level) {
                mList[i].forEach { it.isSelected = false }
            }
        }
    }
}
