/*
 * Shows a paged list of court-side bid cases with a name search, status and type spinners, and a
 * popup for picking an area, office or user. All of these feed the filter fields that getData
 * sends to courtGetList. fetchData loads page 1 and fills both spinners from separate requests.
 * Search, spinner picks, swipe refresh, every resume after the first, and the popup's confirm
 * button call getData(true). The adapter's load-more listener calls getData(false) until the
 * loaded row count reaches the server's total. The popup builds one column per level in curList
 * and writes the chosen id into at most one of the four office filter fields.
 */
package com.ixrato.pai.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrato.pai.R
import com.ixrato.pai.adapter.BidJudgeAdapter
import com.ixrato.pai.adapter.SelectedGroupAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AssetStatus
import com.ixrato.pai.http.response.AssetType
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.Bid
import com.ixrato.pai.http.response.DictArealist
import com.ixrato.pai.ui.activity.BidActivity
import com.ixrato.pai.ui.activity.FeedbackActivity

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Call
import retrofit2.Response

/**
 *    desc   :法院专员案件列表
 */
class HomeJudgeFragment : BaseFragment() {

    /**
     * Row count the adapter holds after the last successful load. The load-more listener compares
     * it with mServiceItemCount.
     */
    var mCurrentItemCount: Int = 0
    /**
     * Total number of rows the server reported in its last successful response.
     */
    var mServiceItemCount: Int = 0
    var mAdapter = BidJudgeAdapter(R.layout.item_bid_judge_list, mutableListOf())
    /**
     * Page counter starting at 1. A refresh sets it to 1, and a load-more raises it before the
     * request. A successful response overwrites it with the server's pageNum, and a failed
     * load-more lowers it again.
     */
    var mPageNumber = 0
    /**
     * The name, type, status and office filters below are all sent unchanged with every list
     * request. An empty string is both their reset value and the code of each spinner's
     * placeholder entry.
     */
    var mBidName = ""
    var mType = ""
    var mStatus = ""
    var mOfficeProvince = ""
    var mOfficeCity = ""
    var mOfficeId = ""
    var mSysUserId = ""
    var mPageSize = 10
    /**
     * Lets the first onResume pass without a request. Every later resume reloads page 1 with the
     * current filters.
     */
    var isFirst = true
    /**
     * Maps each status label shown in the spinner to the code sent as mStatus. If two labels are
     * the same, the later code wins for both spinner positions.
     */
    var statusMap = mutableMapOf<String, String>()
    var typeMap = mutableMapOf<String, String>()
    /**
     * Spinner labels in display order. A spinner position indexes this list directly, and the
     * label is then looked up in statusMap.
     */
    var assetStatus = mutableListOf<String>()
    var assetTypes = mutableListOf<String>()
    /**
     * The three requests are enqueued one after another and finish independently. Neither
     * spinner's contents depend on the list request.
     */
    override fun fetchData() {
        //用户可查看的列表
        getData(true)
        //获取筛选条件
        getAssetStatus()
        getAssetType()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.activity_bid_judge_list, container, false)

    override fun initView() {
        // Opens the filter popup and turns the arrow up. The popup's dismiss listener turns it
        // back down.
        view!!.findViewById<TextView>(R.id.judge_list_judge).setOnClickListener {
            showJudgeWindow()
            view!!.findViewById<ImageView>(R.id.judge_list_judge_iv).setImageResource(R.drawable.arrow_up_black)
        }
        view!!.findViewById<RecyclerView>(R.id.judge_list_rv).apply {
            layoutManager = LinearLayoutManager(mBaseActivity)
        }
        view!!.findViewById<ImageView>(R.id.judge_list_iv_Search).setOnClickListener {
            // The typed text is kept in mBidName, so later refreshes and load-more pages keep
            // filtering by it until the next search.
            mBidName = view!!.findViewById<EditText>(R.id.judge_list_et_search).text.toString()
            getData(true)
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.judge_list_srl).setColorSchemeResources(R.color.mGreen)
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_bid_judge_clShow -> {
                    val intent = Intent()
                    // Opens the case read-only, since mIsEditable is false and listType is
                    // "search". It passes the row's id, type and inquestIdTwo.
                    intent.putExtra("id", (adapter.getItem(position) as BaseBidInfo).id)
                    intent.putExtra("bidType", (adapter.getItem(position) as BaseBidInfo).type)
                    intent.putExtra("listType", "search")
                    intent.putExtra("inquestId", (adapter.getItem(position) as BaseBidInfo).inquestIdTwo)
                    intent.putExtra("mIsEditable", false)
                    mBaseActivity?.goOtherActivity(BidActivity::class.java, intent)
                }
                R.id.item_bid_judge_feedback -> {
                    val mBaseInfo = adapter.getItem(position) as BaseBidInfo
                    val intent = Intent()
                    intent.putExtra("businessId", mBaseInfo.id)
                    intent.putExtra("businessType", "Y01")
                    mBaseActivity?.goOtherActivity(FeedbackActivity::class.java, intent)
                }
                R.id.item_bid_judge_voice -> {
                    val mBaseInfo = adapter.getItem(position) as BaseBidInfo
                    Toast.makeText(mBaseActivity, "item_bid_judge_voice", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Stops when loaded rows reach the server total. With a total of 23 and a page size of 10,
        // page 3 is requested while 20 are held. After it arrives, 23 >= 23, so the next trigger
        // ends loading.
        mAdapter?.setOnLoadMoreListener({
            if (mCurrentItemCount >= mServiceItemCount) {
                mAdapter?.loadMoreEnd()
            } else {
                getData(false)
            }
        }, view!!.findViewById<RecyclerView>(R.id.judge_list_rv))
        // The adapter is attached after the load-more listener, which was bound to this same
        // RecyclerView.
        view!!.findViewById<RecyclerView>(R.id.judge_list_rv).adapter = mAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.judge_list_srl).setOnRefreshListener { getData(true) }
        view!!.findViewById<Spinner>(R.id.judge_list_nsStatus).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // A Spinner also reports its initial selection after it gets an adapter. Filling the
            // list therefore triggers one page-1 reload with the placeholder's empty status code.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mStatus = statusMap.getValue(assetStatus[position])
                getData(true)
            }
        }
        view!!.findViewById<Spinner>(R.id.judge_list_nsType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mType = typeMap.getValue(assetTypes[position])
                getData(true)
            }
        }
    }

    private fun getAssetStatus() {

        RetrofitClient.getApiManager()
                .getAllStatus("0")
                .enqueue(object : MyCallback<AssetStatus>(mBaseActivity) {

                    // The placeholder is added before the data check, but the spinner gets an
                    // adapter only when the server returned at least one status.
                    override fun onSuc(response: Response<AssetStatus>) {
                        assetStatus.add("状态")
                        statusMap.put("状态", "")
                        //如果有数据
                        if (response.body()?.data?.size!! > 0) {
                            //赋值给筛选列表
                            response.body()?.data?.forEach({
                                assetStatus.add(it.name)
                                statusMap.put(it.name, it.status)
                            })
                            // The adapter wraps the same assetStatus list, so positions reported
                            // by the spinner match the indexes used in onItemSelected.
                            val adapterStatus =
                                    ArrayAdapter<String>(mBaseActivity, android.R.layout.simple_spinner_item, assetStatus)
                            adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            view!!.findViewById<Spinner>(R.id.judge_list_nsStatus).adapter = adapterStatus
                        }
                    }

                })
    }

    private fun getAssetType() {

        RetrofitClient.getApiManager()
                .getAssetType()
                .enqueue(object : MyCallback<AssetType>(mBaseActivity) {

                    override fun onSuc(response: Response<AssetType>) {
                        //如果有数据
                        if (response.body()?.data?.size!! > 0) {
                            // Unlike the status list, the type placeholder is added only when the
                            // server returned types.
                            assetTypes.add("标的类型")
                            typeMap.put("标的类型","")
                            //赋值给筛选列表
                            response.body()?.data?.forEach({
                                assetTypes.add(it.getLabel())
                                typeMap.put(it.getLabel(), it.getValue())
                            })
                            val adapterTypes =
                                    ArrayAdapter<String>(mBaseActivity, android.R.layout.simple_spinner_item, assetTypes)
                            adapterTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            view!!.findViewById<Spinner>(R.id.judge_list_nsType).adapter = adapterTypes
                        }
                    }

                })
    }


    /**
     *
     * 获取网络数据
     *
     */
    fun getData(isRefresh: Boolean) {
        // A refresh always restarts at page 1. A load-more asks for the next page.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }
        RetrofitClient.getApiManager()
                .courtGetList(mBidName, mType, mStatus, mOfficeProvince, mOfficeCity, mOfficeId, mSysUserId, mPageNumber.toString(), mPageSize.toString())
                .enqueue(object : MyCallback<Bid>(mBaseActivity) {

                    // A refresh replaces all rows. A load-more appends rows and ends the adapter's
                    // loading footer.
                    override fun onSuc(response: Response<Bid>) {
                        if (isRefresh) {
                            mAdapter.setNewData(response.body()?.data?.list)
                        } else {
                            response.body()?.data?.list?.let {
                                mAdapter?.addData(it)
                            }
                            mAdapter?.loadMoreComplete()
                        }
                        // The server's page number replaces the local counter, so the next
                        // load-more asks for the page after the one actually returned.
                        mPageNumber = response.body()?.data!!.pageNum
                        // The refreshed row count and the server total together decide whether the
                        // load-more listener asks for another page.
                        mCurrentItemCount = mAdapter?.data?.size!!
                        mServiceItemCount = response.body()?.data?.total!!
                        // Stops the pull-to-refresh indicator after every successful response,
                        // whether it was a refresh or a load-more.
                        view!!.findViewById<SwipeRefreshLayout>(R.id.judge_list_srl).isRefreshing = false
                    }

                    override fun onFailure(call: Call<Bid>?, t: Throwable?) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.judge_list_srl).isRefreshing = false
                        // A failed load-more gives its page back, and the list may ask for it again.
                        if (!isRefresh) {
                            mPageNumber -= 1
                            mAdapter?.loadMoreComplete()
                        }
                        super.onFailure(call, t)
                    }
                })
    }

    /**
     *    视图可见后，加载数据
     */
    override fun onResume() {
        super.onResume()
        // The first resume is skipped. Later resumes reload page 1 so that returning from a detail
        // screen shows current data.
        if (isFirst) {
            isFirst = false
        } else {
            getData(true)
        }
    }

    /**
     *    筛选条件弹窗
     */
    private fun showJudgeWindow() {
        // These locals are captured by the callbacks below. Each popup starts with no selection
        // (level -1) and fetches the area dictionary again.
        var selectedId = ""
        var selectedName = ""
        var selectedLevel = -1
        var selectedGroupAdapter: SelectedGroupAdapter? = null
        var areaList: MutableList<DictArealist.ChildrenBean> = mutableListOf()
        var curList: MutableList<List<DictArealist.ChildrenBean>> = mutableListOf()
        // The request is enqueued before the column adapter is built. The safe call skips
        // setNewData while selectedGroupAdapter is still null.
        RetrofitClient.getApiManager().dictArealist().enqueue(object : MyCallback<DictArealist>(mBaseActivity) {

            override fun onSuc(response: Response<DictArealist>) {
                areaList = response.body()!!.data
                // A "全部" entry with an empty value goes first. Confirming it at level 0 leaves the
                // province filter empty.
                areaList.add(0, DictArealist.ChildrenBean("", "全部"))
                // The top-level list becomes column 0. Each later column holds the children of the
                // entry picked in the column before it.
                curList.add(0, areaList)
                selectedGroupAdapter?.setNewData(curList)
            }

        })
        //布局
        val rootView = LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_select_judge, null, false)
        // The popup is screen-wide, as tall as its content, and focusable. The transparent
        // background lets it close on outside touches.
        val popWindow = PopupWindow(rootView, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isTouchable = true
        popWindow.setTouchInterceptor { _, _ -> false }
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popWindow.showAsDropDown(view!!.findViewById<TextView>(R.id.judge_list_judge), 0, 0)
        popWindow.setOnDismissListener { view!!.findViewById<ImageView>(R.id.judge_list_judge_iv).setImageResource(R.drawable.arrow_down_black) }
        val sure: TextView = rootView.findViewById(R.id.dialog_judge_sure)
        val cancel: TextView = rootView.findViewById(R.id.dialog_judge_cancel)
        val rv: RecyclerView = rootView.findViewById(R.id.dialog_judge_rv)
        sure.setOnClickListener {
            // The title changes only after a pick. The four office filters are reset on every
            // confirm, even without a pick.
            if (selectedName.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.judge_list_judge).text = selectedName
            }
            mOfficeProvince = ""
            mOfficeCity = ""
            mOfficeId = ""
            mSysUserId = ""
            // selectedLevel is the level of the last tapped entry. Only the field for that level
            // gets the id, and the other three are cleared, so filters from an earlier pick never
            // linger.
            when (selectedLevel) {
                0 -> mOfficeProvince = selectedId
                1 -> mOfficeCity = selectedId
                2 -> mOfficeId = selectedId
                3 -> mSysUserId = selectedId
            }
            // Reloads page 1 with the new office filter, then closes the popup.
            getData(true)

            popWindow.dismiss()
        }
        cancel.setOnClickListener {
            popWindow.dismiss()
        }
        val manager = LinearLayoutManager(mBaseActivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = manager
        rv.addItemDecoration(DividerItemDecoration(mBaseActivity, DividerItemDecoration.HORIZONTAL))
        // Each adapter item is one column, a list of entries at one level. The column index is the
        // level passed to onMyItemClick.
        selectedGroupAdapter = SelectedGroupAdapter(R.layout.item_selected_group, curList, mBaseActivity, manager)
        selectedGroupAdapter.setListener(object : SelectedGroupAdapter.OnMyItemClickListener {
            /**
             * 列表的Item点击事件
             * @param adapter adapter
             * @param view view
             * @param position position
             * @param level level
             */
            override fun onMyItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, level: Int) {
                // Children of the tapped entry. Null means it is a leaf.
                val list = selectedGroupAdapter.getItem(level)!![position].children
                if (list != null) {
                    // The tapped level's children replace the next column, and any deeper columns
                    // are dropped. For example, with four columns, a new province tap removes
                    // columns 3 and 2 and replaces column 1, leaving two columns.
                    when (level) {
                        0 -> {
                            when {
                                curList.size == 1 -> curList.add(list)
                                curList.size == 2 -> curList[1] = list
                                curList.size == 3 -> {
                                    curList.removeAt(2)
                                    curList[1] = list
                                }
                                curList.size == 4 -> {
                                    curList.removeAt(3)
                                    curList.removeAt(2)
                                    curList[1] = list
                                }
                            }
                        }
                        1 -> {
                            when {
                                curList.size == 2 -> curList.add(2, list)
                                curList.size == 3 -> curList[2] = list
                                curList.size == 4 -> {
                                    curList.removeAt(3)
                                    curList[2] = list
                                }
                            }
                            // Scrolls back to the first column after a city-level pick.
                            rv.smoothScrollToPosition(0)
                        }
                        2 -> {
                            when {
                                curList.size == 3 -> curList.add(3, list)
                                curList.size == 4 -> curList[3] = list
                            }
                            // Scrolls to the last column, which holds the children of the picked
                            // office.
                            rv.smoothScrollToPosition(3)
                        }
                    }
                } else {
                    // A leaf entry with no children drops the levels below the tapped one.
                    while (curList.size > level + 1) {
                        curList.removeAt(level + 1)
                    }
                }
                // Clears the marks from the tapped column and all deeper ones, then marks the
                // tapped entry. Marks in earlier columns stay, so the chosen path remains visible.
                initListSelectedStatus(curList, level)
                curList[level][position].isSelected = true
                // The id and label come from the column adapter that reported the click, and that
                // same position was just marked in curList[level].
                selectedId = (adapter?.getItem(position) as DictArealist.ChildrenBean).value
                selectedName = (adapter?.getItem(position) as DictArealist.ChildrenBean).label
                selectedGroupAdapter.setNewData(curList)
                // Records the tapped level, which decides which office filter the confirm button
                // fills.
                selectedLevel = level
            }
        })
        rv.adapter = selectedGroupAdapter
    }

    /**
     * Resets isSelected on every entry in the columns from level onward. Columns before level keep
     * their flags.
     */
    private fun initListSelectedStatus(mList: MutableList<List<DictArealist.ChildrenBean>>, level: Int) {
        for (index in 0 until mList.size) {
            if (index >= level) {
                mList[index].forEach { it.isSelected = false }
            }
        }
    }

}
