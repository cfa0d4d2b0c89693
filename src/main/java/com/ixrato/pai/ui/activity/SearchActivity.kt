/*
 * Runs a keyword search over bids, shows the results in a list and opens a detail screen when a
 * row is tapped. initData starts the first search, loads asset types from the server and fills a
 * fixed status list. Each spinner choice maps its label through typeMap or statusMap to a code,
 * stores it in mType or mStatus and searches again. A drop-down popup shows area columns side by
 * side; confirming a pick writes its id into one of four office fields, chosen by column depth,
 * and searches again. A row tap calls getMaster and then starts CheckBidActivity or
 * LookBidActivity with extras built from the reply.
 */
package com.ixrato.pai.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.content.Intent

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrato.pai.R
import com.ixrato.pai.adapter.ListBidAdapter
import com.ixrato.pai.adapter.SelectedGroupAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AssetType
import com.ixrato.pai.http.response.DictArealist
import com.ixrato.pai.http.response.IsMaster
import com.ixrato.pai.http.response.ListBid
import com.ixrato.pai.http.response.MobileSearch

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.MyCallback

import org.angmarch.views.NiceSpinner

import retrofit2.Call
import retrofit2.Response

class SearchActivity : BaseActivity() {

    var mPageNumber = 0
    var mCurrentItemCount = 0
    var mServiceItemCount = 0
    /**
     * Asset-type code from the type spinner. The placeholder entry maps to "", so "" means no type
     * filter. getList passes this value to mobileSearch.
     */
    var mType = ""
    var mOfficeId = ""
    /**
     * Status code from the status spinner: "0" to "5" for the six real entries and "" for the
     * placeholder.
     */
    var mStatus = ""
    /**
     * mOfficeProvince, mOfficeCity, mOfficeId and mSysUserId are reset together on each confirmed
     * area pick. Then only the one matching the picked column depth (0 to 3) gets the id.
     */
    var mOfficeProvince = ""
    var mOfficeCity = ""//市
    var mSysUserId = ""
    var mPageSize = 10
    /**
     * Built in initView over listBidList. It is nullable, so every later call goes through ?.
     */
    var mAdapter: ListBidAdapter? = null
    /**
     * statusMap and typeMap map a displayed label to the code the search uses. getValue throws
     * NoSuchElementException if a label is absent.
     */
    var statusMap: MutableMap<String, String> = mutableMapOf()
    var typeMap: MutableMap<String, String> = mutableMapOf()
    /**
     * assetStatus and assetTypes are the spinner data sources. An index in them equals the spinner
     * position, which is how the listeners find the label.
     */
    var assetStatus: MutableList<String> = arrayListOf()
    var assetTypes: MutableList<String> = arrayListOf()

    override fun initContentView() {
        setMyContentView(R.layout.activity_search, false)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.search_back).setOnClickListener {
            finish()
        }
        // listBidList is still the empty list from its initializer here. getList later swaps in
        // results through setNewData.
        mAdapter = ListBidAdapter(R.layout.item_bid_list_out, listBidList)
        mAdapter?.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val bid = adapter.getItem(i) as ListBid
                val intent = Intent()
                intent.putExtra("id", bid.id)
                intent.putExtra("bidType", bid.type)
                // The Intent is built first, so id and bidType are set at once. The rest is added
                // in the callback. dateType "0" sends "0" to getMaster, adds "whether" and opens
                // CheckBidActivity. Any other value sends "1" and opens LookBidActivity.
                if (bid.dateType == "0") {
                    RetrofitClient.getApiManager().getMaster(bid.id, bid.inquestIdTwo, "0").enqueue(object : MyCallback<IsMaster>(this@SearchActivity) {
                        override fun onSuc(response: Response<IsMaster>) {
                            // isMaster falls back to false when the body or isData is null.
                            intent.putExtra("isMaster", response.body()?.isData ?: false)
                            intent.putExtra("inquestIdTwo", response.body()?.data2)
                            intent.putExtra("whether", bid.whether ?: "")
                            mBaseActivity?.goOtherActivity(CheckBidActivity::class.java, intent)
                        }
                    })
                } else {
                    RetrofitClient.getApiManager().getMaster(bid.id, bid.inquestIdTwo, "1").enqueue(object : MyCallback<IsMaster>(this@SearchActivity) {
                        override fun onSuc(response: Response<IsMaster>) {
                            intent.putExtra("isMaster", response.body()?.isData ?: false)
                            intent.putExtra("inquestIdTwo", response.body()?.data2)
                            mBaseActivity?.goOtherActivity(LookBidActivity::class.java, intent)
                        }
                    })
                }

            }

        })
        findViewById<RecyclerView>(R.id.search_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.search_rv).adapter = mAdapter
        findViewById<ImageView>(R.id.search_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.search_search).setOnClickListener { getList() }

        findViewById<SwipeRefreshLayout>(R.id.search_srl).setColorSchemeResources(R.color.mGreen)
        // Pull-to-refresh reruns the same query. getList clears the refreshing flag on both
        // success and failure.
        findViewById<SwipeRefreshLayout>(R.id.search_srl).setOnRefreshListener { getList() }
        findViewById<NiceSpinner>(R.id.search_nsType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes assetTypes. For example, position 0 is the placeholder, so
                // mType becomes "" and the search drops the type filter. Each selection fires a
                // new search.
                mType = typeMap.getValue(assetTypes[position])
                getList()
            }
        }
        findViewById<NiceSpinner>(R.id.search_nsStatus).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mStatus = statusMap.getValue(assetStatus[position])
                getList()
            }

        }
        // 归属地选择
        findViewById<TextView>(R.id.search_judge).setOnClickListener {
            showJudgeWindow()
            // The arrow points up while the popup is open. The popup's dismiss listener turns it
            // back down.
            findViewById<ImageView>(R.id.search_judge_iv).setImageResource(R.drawable.arrow_up_black)
        }

    }

    // 归属地选择
    private fun showJudgeWindow() {
        // These locals are recreated each time the popup opens, so an earlier pick is not
        // remembered. A selected_level of -1 means nothing has been picked yet.
        var selectedName = ""
        var selectedId = ""
        var selected_level = -1
        var mSelectedGroupAdapter: SelectedGroupAdapter? = null
        var areaList = mutableListOf<DictArealist.ChildrenBean>()
        // Each inner list is one column. Column 0 holds the top-level areas, and each later column
        // holds the children of the entry clicked in the column before it. There are at most four
        // columns.
        val mList = mutableListOf<MutableList<DictArealist.ChildrenBean>>()
        // The request is sent before the popup is built. mSelectedGroupAdapter is only assigned
        // further down in this method, so the callback reaches it through ?.
        RetrofitClient.getApiManager().dictArealist().enqueue(object : MyCallback<DictArealist>(this) {
            override fun onSuc(response: Response<DictArealist>) {
                areaList = response.body()!!.data
                // An entry with an empty value goes first. Picking it in column 0 leaves all four
                // office fields as "".
                areaList.add(0, DictArealist.ChildrenBean("", "全部"))
                mList.add(0, areaList)
                mSelectedGroupAdapter?.setNewData(mList)
            }
        })

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_select_judge, null, false)
        // The popup spans the full screen width and is focusable. It drops down under
        // search_judge.
        val pop = PopupWindow(view, ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true)
        pop.isTouchable = true
        // Returning false lets each touch go on to normal popup handling.
        pop.setTouchInterceptor { _, _ -> false }
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pop.showAsDropDown(findViewById<TextView>(R.id.search_judge), 0, 0)
        pop.setOnDismissListener {
            findViewById<ImageView>(R.id.search_judge_iv).setImageResource(R.drawable.arrow_down_black)
        }
        val tv_sure = view.findViewById<TextView>(R.id.dialog_judge_sure)
        val tv_cancel = view.findViewById<TextView>(R.id.dialog_judge_cancel)
        val rv = view.findViewById<RecyclerView>(R.id.dialog_judge_rv)
        tv_sure.setOnClickListener {
            // Confirming with nothing picked only dismisses the popup. For example, picking a city
            // in column 1 clears all four fields, then sets mOfficeCity to its id and runs a new
            // search.
            if (selectedName.length > 0) {
                findViewById<TextView>(R.id.search_judge).text = selectedName
                mOfficeProvince = ""
                mOfficeCity = ""
                mOfficeId = ""
                mSysUserId = ""
                when (selected_level) {
                    0 -> mOfficeProvince = selectedId
                    1 -> mOfficeCity = selectedId
                    2 -> mOfficeId = selectedId
                    3 -> mSysUserId = selectedId
                }
                getList()
            }
            pop.dismiss()
        }
        tv_cancel.setOnClickListener { pop.dismiss() }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = manager
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
        // The adapter receives the same mList instance, and the click handler below changes it in
        // place.
        mSelectedGroupAdapter = SelectedGroupAdapter(R.layout.item_selected_group, mList, this, manager)
        mSelectedGroupAdapter.setListener(object : SelectedGroupAdapter.OnMyItemClickListener {
            override fun onMyItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int, parentPosition: Int) {
                // parentPosition is the column that was clicked and position is the item within it.
                // The !! throws if that column does not exist.
                val item = mSelectedGroupAdapter.getItem(parentPosition)!!
                //设置child数据
                val childrenBeans = item[position].children
                if (childrenBeans != null) {
                    // A click in column parentPosition edits only the columns after it. Clicking
                    // column 2 can grow the list to its fourth and last column.
                    if (parentPosition == 0) {
                        // Worked case: with four columns, a click in column 0 replaces column 1
                        // with the new children. Then it removes index 3 before index 2, so each
                        // index is still valid when it is removed.
                        if (mList.size == 1) {
                            mList.add(childrenBeans)
                        } else if (mList.size == 2) {
                            mList[1] = childrenBeans
                        } else if (mList.size == 3) {
                            mList[1] = childrenBeans
                            mList.removeAt(2)
                        } else if (mList.size == 4) {
                            mList[1] = childrenBeans
                            mList.removeAt(3)
                            mList.removeAt(2)
                        }
                    } else if (parentPosition == 1) {
                        if (mList.size == 2) {
                            mList.add(2, childrenBeans)
                        } else if (mList.size == 3) {
                            mList[2] = childrenBeans
                        } else if (mList.size == 4) {
                            mList[2] = childrenBeans
                            mList.removeAt(3)
                        }
                        //滚动
                        rv.smoothScrollToPosition(0)
                    } else if (parentPosition == 2) {
                        if (mList.size == 3) {
                            mList.add(3, childrenBeans)
                        } else if (mList.size == 4) {
                            mList[3] = childrenBeans
                        }
                        // Scrolls to the fourth column that was just added or replaced.
                        rv.smoothScrollToPosition(3)
                    }
                } else {
                    // A clicked entry without children drops the columns after its own.
                    while (mList.size > parentPosition + 1) {
                        mList.removeAt(parentPosition + 1)
                    }
                }
                //初始化level以下的数据选中状态
                initListSelectedStatus(mList, parentPosition)
                mList[parentPosition][position].isSelected = true
                // The id and name are read through the adapter passed to the click, at the same
                // position as the entry marked above.
                selectedId = (adapter.getItem(position) as DictArealist.ChildrenBean).value
                selectedName = (adapter.getItem(position) as DictArealist.ChildrenBean).label
                // Column depth 0 to 3. The confirm button uses it to choose which office field
                // gets selectedId.
                selected_level = parentPosition

                // The columns were changed in place, so the adapter is handed mList again to
                // redraw.
                mSelectedGroupAdapter.setNewData(mList)

            }
        })
        rv.adapter = mSelectedGroupAdapter
    }

    /**
     * For example, level 1 with three columns clears columns 1 and 2 and leaves column 0 alone. An
     * empty list does nothing.
     */
    private fun initListSelectedStatus(mList: MutableList<MutableList<DictArealist.ChildrenBean>>, level: Int) {
        for (j in 0 until mList.size) {
            if (j >= level) {
                for (datum in mList[j])
                    datum.isSelected = false
            }
        }
    }

    override fun initData() {
        // These three start independently: the first search does not wait for the asset types. The
        // status list is filled before this method returns.
        getList()
        getAssetType()
        getStatusType()
    }

    /**
     * Replaced, not mutated, on each successful search.
     */
    var listBidList: List<ListBid> = arrayListOf()
    private fun getList() {
        // Only the key text, mType, mSysUserId and mStatus go to the search.
        RetrofitClient.getApiManager().mobileSearch(findViewById<EditText>(R.id.search_key).text.toString(), mType, mSysUserId, mStatus).enqueue(object : MyCallback<MobileSearch>(this) {
            override fun onSuc(response: Response<MobileSearch>) {
                // A null body or null data gives an empty list, which clears the rows on screen.
                listBidList = response.body()?.data ?: arrayListOf()
                mAdapter?.setNewData(listBidList)
                findViewById<SwipeRefreshLayout>(R.id.search_srl).isRefreshing = false
            }

            // On failure the refresh indicator is still stopped after the base handling in
            // MyCallback.
            override fun onFailure(call: Call<MobileSearch>?, t: Throwable?) {
                super.onFailure(call, t)
                findViewById<SwipeRefreshLayout>(R.id.search_srl).isRefreshing = false
            }
        })
    }

    private fun getAssetType() {
        RetrofitClient.getApiManager().getAssetType().enqueue(object : MyCallback<AssetType>(this) {
            override fun onSuc(response: Response<AssetType>) {
                // The !! operators throw on a null body or null data. Entries are added only when
                // the server returns at least one type. The placeholder takes index 0 and maps to
                // "", so spinner position 0 means no type filter.
                if (response.body()!!.data!!.count() > 0) {
                    assetTypes.add("资产类型")
                    typeMap["资产类型"] = ""
                    response.body()?.data?.forEach {
                        assetTypes.add(it.label)
                        typeMap.put(it.label, it.value)
                    }
                    findViewById<NiceSpinner>(R.id.search_nsType).attachDataSource(assetTypes)
                }
            }
        })
    }

    private fun getStatusType() {
        // The order here fixes the spinner positions. Positions 1 to 6 map to codes "0" to "5",
        // and position 0 maps to "".
        assetStatus.add("状态")
        assetStatus.add("未勘验")
        assetStatus.add("勘验中")
        assetStatus.add("已勘验")
        assetStatus.add("未看样")
        assetStatus.add("看样中")
        assetStatus.add("已看样")
        statusMap["状态"] = ""
        statusMap["未勘验"] = "0"
        statusMap["勘验中"] = "1"
        statusMap["已勘验"] = "2"
        statusMap["未看样"] = "3"
        statusMap["看样中"] = "4"
        statusMap["已看样"] = "5"
        findViewById<NiceSpinner>(R.id.search_nsStatus).attachDataSource(assetStatus)
    }

}
