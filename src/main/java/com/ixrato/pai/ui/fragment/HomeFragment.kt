/*
 * Shows a home screen whose layout and behaviour depend on the "officeName" argument. For "外勤" it
 * shows a week calendar marked with per-day counts and a list of bids for the selected day; for
 * "内勤" or "游客" it shows three entries that open BidListActivity with different list types. In the
 * "外勤" mode the showCheck flag picks the server mode for every request: the list, the week and
 * month counts, and the master check made before a bid opens. setDate holds the chosen day as
 * year-month-day text: fetchData, calendar selection and the date dialog write it, and getList and
 * getWeekTask read it. Replies arrive through MyCallback.onSuc and update the adapter or the
 * calendar marks.
 */
package com.ixrato.pai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.CalendarView
import com.ixrato.pai.R
import com.ixrato.pai.adapter.OutBidAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.IsMaster
import com.ixrato.pai.http.response.MonthTask
import com.ixrato.pai.http.response.OutBidList
import com.ixrato.pai.ui.activity.BidListActivity
import com.ixrato.pai.ui.activity.CheckBidActivity
import com.ixrato.pai.ui.activity.LookBidActivity
import com.ixrato.pai.ui.activity.SearchActivity

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Response

class HomeFragment : BaseFragment(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnWeekChangeListener {

    /**
     * Read from the arguments in onCreateView. initView, fetchData, onStart and onCalendarSelect
     * all branch on it, and a value other than the three handled strings matches none of their
     * branches.
     */
    private var officeName = ""

    /** 选择显示的竞标列表 */
    private var showCheck = true

    /**
     * Unpadded year-month-day text built from calendar fields, so year Y, month 3, day 5 gives
     * "Y-3-5". It is the date sent by getList, by pull-to-refresh and by onStart reloads.
     */
    private var setDate = ""

    /**
     * Initial data handed to outBidAdapter; later lists reach the adapter through setNewData in
     * getList.
     */
    private var outBidList: MutableList<OutBidList.DataBean> = mutableListOf()

    /**
     * Built at construction with the item layout. getList sets its isCheck flag to match showCheck
     * each time before it passes in new data.
     */
    private var outBidAdapter = OutBidAdapter(R.layout.item_bid_list_out, outBidList)

    /**
     * Makes onStart skip the first start. Later starts, such as returning from a detail screen,
     * reload the list and the week marks.
     */
    private var isFirst = true

    /**
     * Handed to the calendar's setSchemeDate in initView. After that, getWeekTask replaces the
     * calendar marks with maps of its own.
     */
    var dateMap = mutableMapOf<String, com.haibin.calendarview.Calendar>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both the arguments bundle and its "officeName" entry are required; either `!!` throws if
        // the value is missing.
        officeName = arguments!!.getString("officeName")!!
        // Picks the layout from the role. Any other value returns null, so the fragment gets no
        // view of its own.
        return when (officeName) {
            "外勤" -> {
                inflater.inflate(R.layout.fragment_home_out, container, false)
            }

            "内勤", "游客" -> {
                inflater.inflate(R.layout.fragment_home, container, false)
            }

            else -> {
                null
            }
        }
    }

    override fun initView() {
        when (officeName) {
            "外勤" -> {
                // On a tap, copies the bean's fields into an Intent, with null whether or sign-in
                // values sent as "". It then asks getMaster before it navigates, so the next
                // screen starts only after a successful reply.
                outBidAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent()
                    val bean = adapter.getItem(position) as OutBidList.DataBean
                    intent.run {
                        putExtra("id", bean.id)
                        putExtra("bidType", bean.type)
                        putExtra("whether", bean.whether ?: "")
                        putExtra("signInTime", bean.signInTime ?: "")
                        putExtra("signInAddress", bean.signInAddress ?: "")
                    }
                    // The two branches differ only in the mode argument and the target screen: "0"
                    // opens CheckBidActivity and "1" opens LookBidActivity, which keeps them in
                    // step with getList.
                    if (showCheck) {
                        RetrofitClient.getApiManager().getMaster(bean.id, bean.inquestIdTwo, "0")
                            .enqueue(object : MyCallback<IsMaster>(mBaseActivity) {
                                override fun onSuc(response: Response<IsMaster>) {
                                    // A missing body gives isMaster false and a null
                                    // "inquestIdTwo" extra.
                                    intent.putExtra("isMaster", response.body()?.isData ?: false)
                                    intent.putExtra("inquestIdTwo", response.body()?.data2)
                                    mBaseActivity?.goOtherActivity(
                                        CheckBidActivity::class.java,
                                        intent
                                    )
                                }
                            })
                    } else {
                        RetrofitClient.getApiManager().getMaster(bean.id, bean.inquestIdTwo, "1")
                            .enqueue(object : MyCallback<IsMaster>(mBaseActivity) {
                                override fun onSuc(response: Response<IsMaster>) {
                                    intent.putExtra("isMaster", response.body()?.isData ?: false)
                                    intent.putExtra("inquestIdTwo", response.body()?.data2)
                                    mBaseActivity?.goOtherActivity(
                                        LookBidActivity::class.java, intent
                                    )
                                }
                            })
                    }
                }
                outBidAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
                // The list uses a vertical LinearLayoutManager and the shared adapter, so later
                // setNewData calls redraw this RecyclerView.
                requireView().findViewById<RecyclerView>(R.id.rv_bid_out).layoutManager =
                    LinearLayoutManager(mBaseActivity)
                requireView().findViewById<RecyclerView>(R.id.rv_bid_out).adapter = outBidAdapter

                // Both tab buttons go through showCheckBidList, which does nothing when the tab
                // pressed is already active.
                requireView().findViewById<TextView>(R.id.look_bid_manager).setOnClickListener {
                    showCheckBidList(false)
                }

                requireView().findViewById<TextView>(R.id.check_bid_manager).setOnClickListener {
                    showCheckBidList(true)
                }

                // 日历dialog
                requireView().findViewById<ImageView>(R.id.bid_out_calendar).setOnClickListener {
                    showCalendarDialog()
                }

                // 返回今天的日历位置
                requireView().findViewById<ImageView>(R.id.home_out_today).setOnClickListener {
                    // Returning to the current week hides the button; onWeekChange and the
                    // dialog's confirm button recompute its visibility.
                    requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)
                        .scrollToCurrent()
                    requireView().findViewById<ImageView>(R.id.home_out_today).visibility = View.GONE
                }

                // 刷新页面
                requireView().findViewById<SwipeRefreshLayout>(R.id.bid_out_srl).setColorSchemeResources(
                    R.color.mGreen
                )
                // Reloads the list and the week marks for the current setDate. Only getList's
                // success callback clears the refreshing spinner.
                requireView().findViewById<SwipeRefreshLayout>(R.id.bid_out_srl)
                    .setOnRefreshListener {
                        getList()
                        getWeekTask(
                            requireView().findViewById(R.id.home_out_calendar_cv),
                            setDate
                        )
                    }

                // 搜索
                requireView().findViewById<ImageView>(R.id.bid_out_search).setOnClickListener {
                    mBaseActivity?.goOtherActivity(SearchActivity::class.java)
                }

                // Listeners are attached before scrollToCurrent, so the week and month callbacks
                // can run for the first position.
                requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)
                    .setSchemeDate(dateMap)

                // 设置日期点击事件
                requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)
                    .setOnCalendarSelectListener(this)
                // 设置月份滑动事件
                requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)
                    .setOnMonthChangeListener(this)
                // 设置周滑动事件
                requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)
                    .setOnWeekChangeListener(this)
                requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv).scrollToCurrent()
            }
            "内勤", "游客" -> {
                // One Intent is shared by all three entries. Each click overwrites "listType"
                // before it starts BidListActivity, so the extra matches the entry that was
                // tapped.
                val intent = Intent()
                intent.putExtra("officeName", officeName)
                // 新竞标
                requireView().findViewById<ConstraintLayout>(R.id.cl_new_bid)
                    .setOnClickListener {
                        intent.putExtra("listType", "info")
                        mBaseActivity?.goOtherActivity(BidListActivity::class.java, intent)
                    }
                // 竞标审核
                requireView().findViewById<ConstraintLayout>(R.id.cl_review)
                    .setOnClickListener {
                        intent.putExtra("listType", "review")
                        mBaseActivity?.goOtherActivity(BidListActivity::class.java, intent)
                    }
                // 竞标搜索
                requireView().findViewById<ConstraintLayout>(R.id.cl_bid_search)
                    .setOnClickListener {
                        intent.putExtra("listType", "search")
                        mBaseActivity?.goOtherActivity(BidListActivity::class.java, intent)
                    }
            }
        }


    }

    override fun fetchData() {
        when (officeName) {
            "外勤" -> {
                // Starts setDate at the calendar's current day and then loads the list and that
                // week's marks. Only the "外勤" role fetches anything here.
                setDate = "${requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)?.curYear}-" +
                        "${requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)?.curMonth}-" +
                        "${requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv)?.curDay}"
                getList()
                getWeekTask(requireView().findViewById(R.id.home_out_calendar_cv), setDate)

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The first start is skipped because fetchData already loads the data on first display.
        if (isFirst) {
            isFirst = false
        } else {
            when (officeName) {
                "外勤" -> {
                    getList()
                    getWeekTask(requireView().findViewById(R.id.home_out_calendar_cv), setDate)
                }
            }
        }
    }

    /**
     * 获取列表
     */
    private fun getList() {
        // Sends setDate with mode "0" or "1" from showCheck and sets the adapter's isCheck to the
        // same mode before it swaps in the reply. A null body passes null to setNewData.
        if (showCheck) {
            RetrofitClient.getApiManager().outsideGetSample(setDate, "0")
                .enqueue(object : MyCallback<OutBidList>(mBaseActivity) {
                    override fun onSuc(response: Response<OutBidList>) {
                        // 竞标校验
                        outBidAdapter.isCheck = true
                        outBidAdapter.setNewData(response.body()?.data)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.bid_out_srl).isRefreshing =
                            false
                    }
                })
        } else {
            RetrofitClient.getApiManager().outsideGetSample(setDate, "1")
                .enqueue(object : MyCallback<OutBidList>(mBaseActivity) {
                    override fun onSuc(response: Response<OutBidList>) {
                        // 查看
                        outBidAdapter.isCheck = false
                        outBidAdapter.setNewData(response.body()?.data)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.bid_out_srl).isRefreshing =
                            false
                    }
                })
        }
    }

    private fun showCheckBidList(isCheck: Boolean) {
        // The xor is true only when the requested tab differs from the current one. For example,
        // showCheck true and isCheck false gives true and switches to the look mode, while
        // pressing the active tab changes nothing.
        if (showCheck xor isCheck) {
            if (isCheck) {
                // The selected tab gets the green background and the other gets grey.
                requireView().findViewById<TextView>(R.id.look_bid_manager)
                    .setBackgroundResource(R.drawable.bg_round_16dp_grey)
                requireView().findViewById<TextView>(R.id.check_bid_manager)
                    .setBackgroundResource(R.drawable.bg_round_16dp_green)
                showCheck = true
                // Reloads after the flag changes, because both getList and getWeekTask choose
                // their endpoint from showCheck.
                getList()
                getWeekTask(requireView().findViewById(R.id.home_out_calendar_cv), setDate)
            } else {
                requireView().findViewById<TextView>(R.id.look_bid_manager)
                    .setBackgroundResource(R.drawable.bg_round_16dp_green)
                requireView().findViewById<TextView>(R.id.check_bid_manager)
                    .setBackgroundResource(R.drawable.bg_round_16dp_grey)
                showCheck = false
                getList()
                getWeekTask(requireView().findViewById(R.id.home_out_calendar_cv), setDate)
            }
        }
    }

    /**
     * Opens a month calendar in a dialog. Paging to another month updates its title and loads that
     * month's marks. The confirm button copies the selection into setDate, moves the main calendar
     * to that day, sets the today button and closes the dialog.
     */
    private fun showCalendarDialog() {
        val dialogView =
            LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_calendar, null, false)
        val dialog = AlertDialog.Builder(context!!).setView(dialogView).create()
        val calendarView = dialogView.findViewById<CalendarView>(R.id.dialog_calendar_cv)
        val sure = dialogView.findViewById<TextView>(R.id.dialog_calendar_sure)
        val time = dialogView.findViewById<TextView>(R.id.dialog_calendar_time)
        calendarView.scrollToCurrent()
        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                time.text = "$year" + "年" + "$month" + "月"
                // Month marks are requested from the first day of the shown month, for example
                // "Y-7-01" for month 7.
                getMonthTask(calendarView, "$year" + "-" + "$month" + "-" + "01")
            }
        })
        sure.setOnClickListener {
            setDate = "${calendarView.selectedCalendar.year}-" +
                    "${calendarView.selectedCalendar.month}-" +
                    "${calendarView.selectedCalendar.day}"
            requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv).scrollToCalendar(
                calendarView.selectedCalendar.year, calendarView.selectedCalendar.month,
                calendarView.selectedCalendar.day
            )
            // The today button is shown only when the week now on screen does not contain the
            // current day.
            var isShow = false
            requireView().findViewById<CalendarView>(R.id.home_out_calendar_cv).currentWeekCalendars.forEach {
                if (it.isCurrentDay) isShow = true
            }
            requireView().findViewById<ImageView>(R.id.home_out_today).visibility =
                if (isShow) View.GONE else View.VISIBLE
            dialog.dismiss()
        }
        dialog.show()
        // Loads marks for the month containing setDate right after the dialog opens. Later months
        // come from the month-change listener.
        getMonthTask(calendarView, setDate)
    }


    /**
     * Builds a calendar entry for one day, carrying text as its scheme label and color as its
     * scheme colour.
     */
    internal fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }

    /**
     * Picks the inquest or the simple month endpoint from showCheck. Each reply key is split on
     * "-" into year, month and day, and its value becomes the label "<value>个". Example: key
     * "Y-3-5" with value 2 marks day 5 of month 3 with "2个". A null body or null data throws at
     * `!!`, and a key part that is not a number throws from toInt.
     */
    private fun getMonthTask(calendarView: CalendarView, date: String) {
        val dateMonthMap = mutableMapOf<String, com.haibin.calendarview.Calendar>()
        if (showCheck) {
            RetrofitClient.getApiManager().inquestGetMonthTask(date)
                .enqueue(object : MyCallback<MonthTask>(mBaseActivity) {
                    override fun onSuc(response: Response<MonthTask>) {
                        // Clears the old marks first, so days from a previously shown month or
                        // mode do not stay marked.
                        calendarView.clearSchemeDate()
                        response.body()?.data!!.forEach { (key, value) ->
                            val dateInfo = key.split("-")
                            val item = getSchemeCalendar(
                                dateInfo[0].toInt(),
                                dateInfo[1].toInt(),
                                dateInfo[2].toInt(),
                                -5160606,
                                "$value" + "个"
                            ).toString()
                            // The map key is the toString of an equal calendar entry built just
                            // above from the same fields.
                            dateMonthMap[item] =
                                getSchemeCalendar(
                                    dateInfo[0].toInt(),
                                    dateInfo[1].toInt(),
                                    dateInfo[2].toInt(),
                                    -5160606,
                                    "$value" + "个"
                                )
                        }
                        calendarView.setSchemeDate(dateMonthMap)
                    }
                }
                )
        } else {
            // Same steps as the branch above, using the simple month endpoint for the look mode.
            RetrofitClient.getApiManager().simpleGetMonthTask(date)
                .enqueue(object : MyCallback<MonthTask>(mBaseActivity) {
                    override fun onSuc(response: Response<MonthTask>) {
                        calendarView.clearSchemeDate()
                        response.body()?.data!!.forEach { (key, value) ->
                            val dateInfo = key.split("-")
                            val item = getSchemeCalendar(
                                dateInfo[0].toInt(),
                                dateInfo[1].toInt(),
                                dateInfo[2].toInt(),
                                -5160606,
                                "$value" + "个"
                            ).toString()
                            dateMonthMap[item] =
                                getSchemeCalendar(
                                    dateInfo[0].toInt(),
                                    dateInfo[1].toInt(),
                                    dateInfo[2].toInt(),
                                    -5160606,
                                    "$value" + "个"
                                )
                        }
                        calendarView.setSchemeDate(dateMonthMap)
                    }
                }
                )
        }
    }

    /**
     * Works like getMonthTask but with the week endpoints, and it is always given the main
     * calendar. Each call builds a fresh map, so a reply shows only its own days.
     */
    private fun getWeekTask(calendarView: CalendarView, date: String) {
        val dateWeekMap = mutableMapOf<String, com.haibin.calendarview.Calendar>()
        if (showCheck) {
            RetrofitClient.getApiManager().inquestGetWeekTask(date)
                .enqueue(object : MyCallback<MonthTask>(mBaseActivity) {
                    override fun onSuc(response: Response<MonthTask>) {
                        // Clearing first removes the marks of the previous week or mode before the
                        // new ones are applied.
                        calendarView.clearSchemeDate()
                        response.body()?.data!!.forEach { (key, value) ->
                            val dateInfo = key.split("-")
                            val item = getSchemeCalendar(
                                dateInfo[0].toInt(),
                                dateInfo[1].toInt(),
                                dateInfo[2].toInt(),
                                -5160606,
                                "$value" + "个"
                            ).toString()
                            dateWeekMap[item] =
                                getSchemeCalendar(
                                    dateInfo[0].toInt(),
                                    dateInfo[1].toInt(),
                                    dateInfo[2].toInt(),
                                    -5160606,
                                    "$value" + "个"
                                )
                        }
                        calendarView.setSchemeDate(dateWeekMap)
                    }
                })
        } else {
            // Look-mode counterpart of the branch above, using simpleGetWeekTask.
            RetrofitClient.getApiManager().simpleGetWeekTask(date)
                .enqueue(object : MyCallback<MonthTask>(mBaseActivity) {
                    override fun onSuc(response: Response<MonthTask>) {
                        calendarView.clearSchemeDate()
                        response.body()?.data!!.forEach { (key, value) ->
                            val dateInfo = key.split("-")
                            val item = getSchemeCalendar(
                                dateInfo[0].toInt(),
                                dateInfo[1].toInt(),
                                dateInfo[2].toInt(),
                                -5160606,
                                "$value" + "个"
                            ).toString()
                            dateWeekMap[item] =
                                getSchemeCalendar(
                                    dateInfo[0].toInt(),
                                    dateInfo[1].toInt(),
                                    dateInfo[2].toInt(),
                                    -5160606,
                                    "$value" + "个"
                                )
                        }
                        calendarView.setSchemeDate(dateWeekMap)
                    }
                })
        }
    }

    /**
     * Selections outside the calendar's range are ignored.
     */
    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
    }

    /**
     * A tapped day becomes setDate and only the list reloads. Week marks reload through
     * onWeekChange when the shown week changes.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        when (officeName) {
            "外勤" -> {
                // A null calendar would produce "null-null-null", because the safe calls go into
                // the template.
                setDate = "${calendar?.year}-${calendar?.month}-${calendar?.day}"
                getList()
            }
        }
    }

    /**
     * Keeps the header text in step with the month the main calendar shows, as year followed by 年
     * and month followed by 月.
     */
    override fun onMonthChange(year: Int, month: Int) {
        requireView().findViewById<TextView>(R.id.home_out_time).text = "$year" + "年" + "$month" + "月"
    }

    /**
     * Requests week marks using the second entry of the shown week as the date. The `!!` throws on
     * a null list, and the list needs at least two entries.
     */
    override fun onWeekChange(weekCalendars: MutableList<com.haibin.calendarview.Calendar>?) {
        getWeekTask(
            requireView().findViewById(R.id.home_out_calendar_cv),
            "${weekCalendars!![1].year}-" +
                    "${weekCalendars[1].month}-" +
                    "${weekCalendars[1].day}"
        )
        // The today button is hidden when any day of the new week is today and shown otherwise.
        var isShow = false
        weekCalendars.forEach {
            if (it.isCurrentDay) isShow = true
        }
        requireView().findViewById<ImageView>(R.id.home_out_today).visibility =
            if (isShow) View.GONE else View.VISIBLE
    }

}
