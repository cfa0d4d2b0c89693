/*
 * Shows and collects the auction details of a bid. It loads court labels and external partner
 * options from the server, fills its rows from a BaseBidInfo in setInfo, and reads the rows back
 * into a string map in getAuctionDetails. Partner options translate between the label shown in the
 * auction_inquestId row and the value that is uploaded. Department and staff are picked in a popup
 * with four cascading horizontal columns; the picks are held locally and copied into the
 * fragment's fields only on confirm. The partner list arrives asynchronously, so its callback
 * relabels the inquest row from mInquestId in case setInfo ran first.
 */
package com.ixrato.pai.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R
import com.ixrato.pai.adapter.SelectedGroupAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AllCourt
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.DictArealist
import com.ixrato.pai.http.response.OutsideOperator
import com.ixrato.pai.utils.selection.SelectionClient

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Response

/**
 * 拍卖详情Fragment
 */
class AuctionDetailsFragment: BaseFragment() {
    /**
     * Filled with court labels by the getAllCourt callback in fetchData.
     */
    var courtArr:MutableList<String> = ArrayList()
    /**
     * Source for both label/value lookups of the inquest partner; replaced wholesale when the
     * partner response arrives.
     */
    var partnerList:MutableList<OutsideOperator.DataBean> = ArrayList()
    /**
     * Labels offered by the inquest picker; appended to on each successful partner response and
     * never cleared here.
     */
    var partnerNameList:MutableList<String> = ArrayList()

    /**
     * These four ids are set either by setInfo or by confirming the popup, and getAuctionDetails
     * sends them as they stand.
     */
    var officeProvince: String = ""
    var officeCity: String = ""
    var sysOfficeId: String = ""
    var sysUserId: String = ""
    /**
     * Inquest value remembered from setInfo, so the partner callback can turn it into a label once
     * partnerList is loaded.
     */
    var mInquestId: String = ""
    var bidId:String = ""
    var inquestId:String = ""
    override fun initData() {
        // arguments!! throws if the fragment was created without a Bundle; a missing key becomes
        // an empty string.
        bidId = arguments!!.getString("bidId") ?: ""
        inquestId = arguments!!.getString("inquestId") ?: ""
    }
    /**
     * Starts two independent requests whose completion order is not fixed relative to each other
     * or to setInfo.
     */
    override fun fetchData() {
        //法院
        RetrofitClient.getApiManager().getAllCourt().enqueue(object : MyCallback<AllCourt>(mBaseActivity){
            override fun onSuc(response: Response<AllCourt>) {
                // data!! throws if the body or its data is null; labels are appended in server
                // order.
                response.body()?.data!!.forEach {
                    courtArr.add(it.label)
                }
            }
        })
        //外部合作人
        RetrofitClient.getApiManager().getOutsideOperator().enqueue(object : MyCallback<OutsideOperator>(mBaseActivity){
            override fun onSuc(response: Response<OutsideOperator>) {
                // A null body or null data keeps the previous partnerList instead of clearing it.
                partnerList = response.body()?.data ?: partnerList
                partnerList.forEach {
                    partnerNameList.add(it.label)
                }
                // Relabels the inquest row; if setInfo has not run yet, mInquestId is empty and
                // the row is set to an empty label.
                requireView().findViewById<SelectRow>(R.id.auction_inquestId).tv_hint.text = getInquestName(mInquestId)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auction_details, container, false)
    }

    /**
     * Builds a fresh map on each call from whatever the rows show now; no field is validated here.
     */
    fun getAuctionDetails(): HashMap<String,String>{
        var map = HashMap<String,String>()
        map["transferDate"] = requireView().findViewById<SelectRow>(R.id.transferDate).tv_hint.text.toString().trim() //拍卖日期
        map["sysOffice"] = sysOfficeId  //部门
        map["sysUser"] = sysUserId    //员工

        map["officeProvince"] = officeProvince    //员工省
        map["officeCity"] = officeCity    //员工市
        map["biddingCycle"] = requireView().findViewById<InputRow>(R.id.bidding_cycle).et_content.text.toString().trim() //超次加价
        map["price"] = requireView().findViewById<InputRow>(R.id.price).et_content.text.toString().trim() //加价幅度
        // SelectionClient converts the displayed choice into its upload code, the reverse of the
        // getAuctionShow call in setInfo.
        map["auction"] = SelectionClient.getAuctionUpload(requireView().findViewById<SelectRow>(R.id.auction).tv_hint.text.toString().trim()) //线上、下
        map["auctionPlatform"] = requireView().findViewById<EditText>(R.id.et_auction_platform).text.toString().trim() //拍卖平台
        map["auctionLink"] = requireView().findViewById<EditText>(R.id.et_auction_link).text.toString().trim() //竞拍链接
        map["bond"] = requireView().findViewById<InputRow>(R.id.bond).et_content.text.toString().trim() //保证金
        map["reservePrice"] = SelectionClient.getHaveNoUpload(requireView().findViewById<SelectRow>(R.id.reservePrice).tv_hint.text.toString().trim()) //是否设置保留价
        map["preemption"] = SelectionClient.getHaveNoUpload(requireView().findViewById<SelectRow>(R.id.preemption).tv_hint.text.toString().trim()) //是否允许优先购买权
        // inquestDate is the only key that can be missing: if the trimmed text is blank, it is
        // left out rather than sent empty.
        if(requireView().findViewById<SelectRow>(R.id.inquestDate).tv_hint.text.toString().trim().isNotEmpty()) {
            // Appends ":00" to the untrimmed row text before upload.
            map["inquestDate"] = requireView().findViewById<SelectRow>(R.id.inquestDate).tv_hint.text.toString() + ":00"
        }
        // Reverse lookup from the shown label; yields "" when no partner matches, including when
        // partners have not loaded yet.
        map["inquestId"] = getInquestValue(requireView().findViewById<SelectRow>(R.id.auction_inquestId).tv_hint.text.toString().trim())
        return map
    }

    /**
     * Wires every picker row; each listener looks its view up again at click time.
     */
    override fun initView() {
        requireView().findViewById<SelectRow>(R.id.transferDate).tv_hint.setOnClickListener {
            mBaseActivity?.chooseTimeToMinute(requireView().findViewById<SelectRow>(R.id.transferDate).tv_hint)
        }
        requireView().findViewById<SelectRow>(R.id.inquestDate).tv_hint.setOnClickListener {
            mBaseActivity?.chooseTimeToMinute(requireView().findViewById<SelectRow>(R.id.inquestDate).tv_hint)
        }
        // The office and user rows open the same cascading popup, which sets both rows together.
        requireView().findViewById<SelectRow>(R.id.sysOffice).tv_hint.setOnClickListener {
            showJudgeWindow()
        }
        requireView().findViewById<SelectRow>(R.id.sysUser).tv_hint.setOnClickListener {
            showJudgeWindow()
        }
        //是否在线上
        requireView().findViewById<SelectRow>(R.id.auction).tv_hint.setOnClickListener {
            mBaseActivity?.setOptionsPicker(requireView().findViewById<SelectRow>(R.id.auction).tv_hint,SelectionClient.ON_OFF_LINE_ARR)
        }
        //是否设置保留价
        requireView().findViewById<SelectRow>(R.id.reservePrice).tv_hint.setOnClickListener {
            mBaseActivity?.setOptionsPicker(requireView().findViewById<SelectRow>(R.id.reservePrice).tv_hint,SelectionClient.HAVE_NO_ARR)
        }
        //是否允许优先购买权
        requireView().findViewById<SelectRow>(R.id.preemption).tv_hint.setOnClickListener {
            mBaseActivity?.setOptionsPicker(requireView().findViewById<SelectRow>(R.id.preemption).tv_hint,SelectionClient.HAVE_NO_ARR)
        }
        //调查人
        requireView().findViewById<SelectRow>(R.id.auction_inquestId).tv_hint.setOnClickListener {
            // The picker receives partnerNameList as it is at click time, so it is empty until the
            // partner response has been handled.
            mBaseActivity?.setOptionsPicker(requireView().findViewById<SelectRow>(R.id.auction_inquestId).tv_hint,partnerNameList)
        }
    }

    /**
     * 信息填充
     */
    fun setInfo(bidInfo: BaseBidInfo, isEditable:Boolean){
        // Null fields from bidInfo become empty strings so that no row shows "null".
        requireView().findViewById<SelectRow>(R.id.transferDate).tv_hint.text = bidInfo.transferDate ?: ""
        requireView().findViewById<SelectRow>(R.id.sysOffice).tv_hint.text = bidInfo.sysOffice.name ?: ""
        requireView().findViewById<SelectRow>(R.id.sysUser).tv_hint.text = bidInfo.sysUser.name ?: ""
        // The ids are kept apart from the shown names; getAuctionDetails uploads these ids, not
        // the row text.
        officeProvince = bidInfo.officeProvince.id ?: ""
        officeCity = bidInfo.officeCity.id ?: ""
        sysOfficeId = bidInfo.sysOffice.id ?: ""
        sysUserId = bidInfo.sysUser.id ?: ""
        requireView().findViewById<InputRow>(R.id.bidding_cycle).et_content.setText(bidInfo.biddingCycle ?: "")
        requireView().findViewById<InputRow>(R.id.price).et_content.setText(bidInfo.price ?: "")
        // Stored codes are converted to display text here, and getAuctionDetails converts them
        // back on upload.
        requireView().findViewById<SelectRow>(R.id.auction).tv_hint.text = SelectionClient.getAuctionShow(bidInfo.auction ?: "")
        requireView().findViewById<EditText>(R.id.et_auction_platform).setText(bidInfo.auctionPlatform ?: "")
        requireView().findViewById<EditText>(R.id.et_auction_link).setText(bidInfo.auctionLink ?: "")
        requireView().findViewById<InputRow>(R.id.bond).et_content.setText(bidInfo.bond ?: "")
        requireView().findViewById<SelectRow>(R.id.reservePrice).tv_hint.text = SelectionClient.getHaveNoShow(bidInfo.reservePrice ?: "")
        requireView().findViewById<SelectRow>(R.id.preemption).tv_hint.text = SelectionClient.getHaveNoShow(bidInfo.preemption ?: "")
        requireView().findViewById<SelectRow>(R.id.inquestDate).tv_hint.text = bidInfo.inquestDate ?: ""
        // If partners are not loaded yet, this label is ""; storing mInquestId on the next line
        // lets the partner callback fill it in later.
        requireView().findViewById<SelectRow>(R.id.auction_inquestId).tv_hint.text = getInquestName(bidInfo.inquestId ?: "")
        mInquestId = bidInfo.inquestId ?: ""
        // In read-only mode, the sysOffice and sysUser ids are passed with the scroll container to
        // the base class's setNotEditable.
        if(!isEditable){
            var noEditIDList = mutableListOf<Int>()
            noEditIDList.add(R.id.sysOffice)
            noEditIDList.add(R.id.sysUser)
            setNotEditable(requireView().findViewById<NestedScrollView>(R.id.fragment_auction_details_out),noEditIDList)
        }
    }

    /**
     * Linear scan where the first matching value wins; returns "" when nothing matches or the list
     * is empty.
     */
    private fun getInquestName(value:String): String {
        partnerList.forEach {
            if(value == it.value){
                return it.label
            }
        }
        return ""
    }

    /**
     * Mirror of getInquestName keyed on label; with duplicate labels, the first partner's value is
     * returned.
     */
    private fun getInquestValue(label:String):String{
        partnerList.forEach {
            if(label == it.label){
                return it.value
            }
        }
        return ""
    }


    /**
     * Each opening refetches the department tree and starts with fresh local state, so an earlier
     * unconfirmed selection does not carry over.
     */
    private fun showJudgeWindow() {
        var areaList: MutableList<DictArealist.ChildrenBean> = arrayListOf()
        // Index in curList equals the column level: 0 province, 1 city, 2 office, 3 user, by the
        // fields each level sets below.
        var curList: MutableList<MutableList<DictArealist.ChildrenBean>> = arrayListOf()
        var selectedGroupAdapter: SelectedGroupAdapter? = null

        //获得字典部门数据
        RetrofitClient.getApiManager().dictArealist().enqueue(object : MyCallback<DictArealist>(mBaseActivity){
            override fun onSuc(response: Response<DictArealist>) {
                // body()!! throws on an empty body; the tree becomes column 0, and the ?. call
                // tolerates the adapter not being assigned yet.
                areaList = response.body()!!.data
                curList.add(0, areaList)
                selectedGroupAdapter?.setNewData(curList)
            }
        })

        // Pending choices, copied into the fragment fields only by the confirm button.
        var mOfficeProvince: String = ""
        var mOfficeCity: String = ""
        var mSysOfficeId: String = ""
        var mSysOfficeName = ""
        var mSysUserId: String = ""
        var mSysUserName: String = ""
        var view: View = LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_select_judge, null, false)

        //创建并显示popWindow
        var popWindow = PopupWindow(view, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.setTouchable(true)
        // Returning false leaves every touch to the popup's normal handling.
        popWindow.setTouchInterceptor(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }

        })
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Anchored directly below the sysUser row.
        popWindow.showAsDropDown(requireView().findViewById<SelectRow>(R.id.sysUser), 0, 0)

        var sureView:TextView = view.findViewById(R.id.dialog_judge_sure)
        var cancelView:TextView = view.findViewById(R.id.dialog_judge_cancel)
        var rv:RecyclerView = view.findViewById(R.id.dialog_judge_rv)

        //确定
        sureView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                sysUserId = mSysUserId
                sysOfficeId = mSysOfficeId
                officeCity = mOfficeCity
                officeProvince = mOfficeProvince
                requireView().findViewById<SelectRow>(R.id.sysOffice).tv_hint.text = mSysOfficeName
                requireView().findViewById<SelectRow>(R.id.sysUser).tv_hint.text = mSysUserName
                popWindow.dismiss()
            }
        })

        //取消
        cancelView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                popWindow.dismiss()
            }
        })


        val llm: LinearLayoutManager = LinearLayoutManager(mBaseActivity)
        // Horizontal layout, so each level of curList appears as a column beside the previous one.
        llm.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = llm

        rv.addItemDecoration(DividerItemDecoration(mBaseActivity, LinearLayoutManager.HORIZONTAL))
        // The adapter shares curList itself, so the in-place edits below are what setNewData
        // displays.
        selectedGroupAdapter = SelectedGroupAdapter(R.layout.item_selected_group,curList,mBaseActivity,llm)
        selectedGroupAdapter!!.setListener(object : SelectedGroupAdapter.OnMyItemClickListener{
            override fun onMyItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int,
                level: Int
            ) {
                // Children of the clicked item; this list becomes the next column.
                var children = selectedGroupAdapter!!.getItem(level)!![position].children

                // Picking a province clears everything below it and cuts curList back to two
                // columns. Example: with 4 columns open, index 1 is replaced, then index 3 and
                // index 2 are removed; removing from the end first keeps index 2 valid.
                if (level == 0) {
                    mOfficeCity = ""
                    mSysOfficeName = ""
                    mSysUserName = ""
                    mSysUserId = ""
                    mSysOfficeId = ""

                    if (curList.size == 1) {
                        curList.add(children)
                    } else if (curList.size == 2) {
                        curList.set(1, children)
                    } else if (curList.size == 3) {
                        curList.set(1, children)
                        curList.removeAt(2)
                    } else if (curList.size == 4) {
                        curList.set(1, children)
                        curList.removeAt(3)
                        curList.removeAt(2)
                    }
                    mOfficeProvince = selectedGroupAdapter!!.getItem(level)!![position].value
                    selectedGroupAdapter!!.setNewData(curList)
                } else if (level == 1) {
                    mOfficeCity = ""
                    mSysOfficeName = ""
                    mSysUserName = ""
                    mSysUserId = ""
                    mSysOfficeId = ""

                    if (curList.size == 2) {
                        curList.add(2, children)
                    } else if (curList.size == 3) {
                        curList.set(2, children)
                    } else if (curList.size == 4) {
                        curList.set(2, children)
                        curList.removeAt(3)
                    }
                    mOfficeCity = selectedGroupAdapter!!.getItem(level)!![position].value
                    selectedGroupAdapter!!.setNewData(curList)
                    // Scrolls back to the first column after the city changes.
                    rv.smoothScrollToPosition(0)
                } else if (level == 2) {
                    mSysOfficeId = selectedGroupAdapter!!.getItem(level)!![position].value
                    mSysOfficeName = selectedGroupAdapter!!.getItem(level)!![position].label
                    mSysUserId = ""
                    mSysUserName = ""

                    if (curList.size == 3) {
                        curList.add(3, children)
                    } else if (curList.size == 4) {
                        curList.set(3, children)
                    }

                    selectedGroupAdapter!!.setNewData(curList)
                    rv.smoothScrollToPosition(3)
                } else if (level == 3) {
                    mSysUserId = selectedGroupAdapter!!.getItem(level)!![position].value
                    mSysUserName = selectedGroupAdapter!!.getItem(level)!![position].label
                    selectedGroupAdapter!!.setNewData(curList)
                }
                // Clears the marks at this level and deeper first; if the order were reversed, the
                // clear would wipe out the new mark.
                initListSelectedStatus(curList, level)
                curList[level][position].isSelected = true
            }
        })
        rv.adapter = selectedGroupAdapter
    }


    /**
     * 初始化选择状态
     * @param mList 初始化的list
     * @param level 当前选择的level
     */
    private fun initListSelectedStatus(
        mList: MutableList<MutableList<DictArealist.ChildrenBean>>,
        level:Int
    ) {
        // Only columns at or after level are reset. Example: level 1 with 4 columns clears columns
        // 1, 2 and 3 and keeps the province mark in column 0.
        val size = mList.size
        for (index in 0 until size) {
            if (index >= level){
                mList[index].forEach {
                    it.isSelected = false
                }
            }
        }
    }
}
