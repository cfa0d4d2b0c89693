/*
 * Attendance screen that marks the days with sign-in records on a month calendar and offers one
 * button to sign in and later sign out at the device's location. initData reads today's date from
 * the calendar and calls fetchData, which redraws the day marks, fills the sign-in and sign-out
 * cards, sets signStatus and calls setSignView to pick the button image. A tap runs getPermission,
 * then sign, which gets one location fix, posts it with the current signStatus and refetches the
 * month. Changing the calendar month also refetches. initView shows mYear, mMonth and mDay, so it
 * shows the date only if initData has already run.
 */
package com.ixrato.pai.ui.activity

import android.os.Build
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.PermissionUtils
import com.haibin.calendarview.CalendarView
import com.ixrato.pai.R
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.SignInAdd
import com.ixrato.pai.http.response.SignInStatus
import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.MyCallback
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog
import retrofit2.Response

/**
 *@Description :考勤的页面
 */
class WorkSignActivity : BaseActivity(), CalendarView.OnMonthChangeListener {

    /**
     * Sign progress for the button: 0 not signed, 1 signed in, 2 signed out. It is sent as the
     * action type in sign, and setSignView ignores any other value.
     */
    var signStatus = 0
    /**
     * Keyed by each marker's toString(). Nothing clears it, so marks from months fetched earlier
     * stay in it and are passed to setSchemeDate again.
     */
    var dateMap: MutableMap<String, com.haibin.calendarview.Calendar> = mutableMapOf()
    var mYear = ""
    var mMonth = ""
    /**
     * mDay is set only in initData, so month changes keep the today label unchanged.
     */
    var mDay = ""

    override fun initContentView() {
        setMyContentView(R.layout.activity_work_sign, true, "考勤签到")
    }

    override fun initData() {
        mYear = findViewById<CalendarView>(R.id.work_sign_calendar).curYear.toString()
        mMonth = findViewById<CalendarView>(R.id.work_sign_calendar).curMonth.toString()
        mDay = findViewById<CalendarView>(R.id.work_sign_calendar).curDay.toString()
        fetchData(mYear, mMonth)
    }

    /**
     *@Description :根据时间获取签到数据
     */
    fun fetchData(year: String, month: String) {
        RetrofitClient.getApiManager().signinStatus(year, month).enqueue(object : MyCallback<SignInStatus>(this) {
            override fun onSuc(response: Response<SignInStatus>) {
                // A missing body or list gives an empty list, so the calendar is cleared and only
                // the marks already in dateMap are redrawn.
                var data = response.body()?.data3 ?: listOf()
                findViewById<CalendarView>(R.id.work_sign_calendar).clearSchemeDate()
                for (date in data) {
                    // Each entry must split into at least three numeric parts (year, month, day),
                    // or toInt or the index throws inside the callback.
                    var parts = date.split("-")
                    // Key and value are built from the same fields, so the same day always gives
                    // the same key and a repeated date overwrites its entry.
                    dateMap.set(getSchemeCalendar(parts[0].toInt(), parts[1].toInt(),
                            parts[2].toInt(), 0xffcda1af.toInt(), "").toString(),
                            getSchemeCalendar(parts[0].toInt(), parts[1].toInt(),
                                    parts[2].toInt(), 0xffcda1af.toInt(), ""))
                }
                // Sets the default image first. setSignView replaces it only when signStatus is 1
                // or 2.
                findViewById<ImageView>(R.id.work_sign_sign).setImageResource(R.drawable.sign_come)
                findViewById<CalendarView>(R.id.work_sign_calendar).setSchemeDate(dateMap)
                // A non-empty sign-in createTime counts as signed in. A null or empty one leaves
                // the card and signStatus as they were.
                val signInTime = response.body()?.data4?.signInData?.createTime ?: ""
                if (signInTime.length > 0) {
                    findViewById<CardView>(R.id.work_sign_sign_in_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.work_sign_sign_in_time).text = "时间：$signInTime"
                    findViewById<TextView>(R.id.work_sign_sign_in_location).text = "位置：${response.body()?.data4?.signInData?.detailAddress}"
                    signStatus = 1
                }
                // Checked after sign-in, so status 2 wins when both records are present.
                val signOutTime = response.body()?.data4?.signOutData?.createTime ?: ""
                if (signOutTime.length > 0) {
                    findViewById<CardView>(R.id.work_sign_sign_out_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.work_sign_sign_out_time).text = "时间：$signOutTime"
                    findViewById<TextView>(R.id.work_sign_sign_out_location).text = "位置：${response.body()?.data4?.signOutData?.detailAddress}"
                    signStatus = 2
                }
                setSignView()
            }
        })
    }

    override fun initView() {
        findViewById<TextView>(R.id.work_sign_today).text = "日期：$mYear-$mMonth-$mDay"
        findViewById<TextView>(R.id.work_sign_time_selected).text = "$mYear" + "年$mMonth" + "月"
        findViewById<ImageView>(R.id.work_sign_sign).setOnClickListener {
            getPermission()
        }
        findViewById<CalendarView>(R.id.work_sign_calendar).setOnMonthChangeListener(this)
    }

    /**
     *@Description :签到
     */
    private fun sign() {
        // A new client is made for each tap. The listener stops and destroys it on its first
        // callback, so each tap uses exactly one fix.
        val locationClient = AMapLocationClient(this)
        //设置定位回调监听
        locationClient.setLocationListener { it ->
            locationClient.stopLocation()
            locationClient.onDestroy()
            // A failed fix has no position to sign with.
            if (it?.errorCode != AMapLocation.LOCATION_SUCCESS) {
                showAlert("定位失败")
                return@setLocationListener
            }
            // The address falls back to an empty string, and signStatus (0 or 1 before a tap)
            // tells the server which action this is.
            RetrofitClient.getApiManager().signinAdd(it?.longitude.toString(), it?.latitude.toString(),
                    it?.address ?: "", "",
                    signStatus.toString()).enqueue(object : MyCallback<SignInAdd>(mContext) {
                override fun onSuc(response: Response<SignInAdd>) {
                    // Advances the status at once. The refetch can set it again from the server's
                    // records.
                    signStatus += 1
                    fetchData(mYear, mMonth)
                }
            })
        }
        locationClient.startLocation()
    }

    /**
     * Builds one calendar day marker with the given colour and scheme text.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }

    /**
     *@Description :根据签到状态设置按钮样式
     */
    private fun setSignView() {
        // The image tracks signStatus: 0 shows sign_come, 1 shows sign_leave, 2 shows
        // sign_leave_compele and stops clicks. Cases 0 and 1 never make the button clickable
        // again.
        when (signStatus) {
            0 -> {
                findViewById<ImageView>(R.id.work_sign_sign).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.work_sign_sign).setImageResource(R.drawable.sign_come)
            }
            1 -> {
                findViewById<ImageView>(R.id.work_sign_sign).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.work_sign_sign).setImageResource(R.drawable.sign_leave)
            }
            2 -> {
                findViewById<ImageView>(R.id.work_sign_sign).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.work_sign_sign).setImageResource(R.drawable.sign_leave_compele)
                findViewById<ImageView>(R.id.work_sign_sign).isClickable = false
            }
            else -> {

            }
        }

    }

    /**
     * Updates the shown month and reloads marks and records for that month. mDay is not touched.
     */
    override fun onMonthChange(year: Int, month: Int) {
        mYear = year.toString()
        mMonth = month.toString()
        findViewById<TextView>(R.id.work_sign_time_selected).text = "$mYear" + "年$mMonth" + "月"
        fetchData(mYear, mMonth)
    }

    /**
     *@Description :请求定位权限
     */
    fun getPermission() {
        // Below API 23, permissions are granted at install, so signing goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val needPermission = arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_PHONE_STATE)
            // sign runs at once only if all five permissions are already granted. Otherwise the
            // system request is shown first.
            if (PermissionUtils.isGranted(*needPermission)) {
                sign()
            } else {
                PermissionUtils.permission(*needPermission)
                        .callback(object : PermissionUtils.FullCallback {
                            override fun onGranted(permissionsGranted: List<String>) {
                                sign()
                            }

                            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                                // Permanently denied permissions can only be turned on in the
                                // app's settings page, so the dialog offers to open it. A plain
                                // denial only shows a toast.
                                if (permissionsDeniedForever.isNotEmpty()) {
                                    PromptDialog(this@WorkSignActivity).showWarnAlert("是否需要跳转到设置界面手动开启定位权限？", PromptButton("确定", PromptButtonListener {
                                        PermissionUtils.launchAppDetailsSettings()
                                    }), PromptButton("取消", PromptButtonListener { it ->

                                    }))
                                } else {
                                    Toast.makeText(this@WorkSignActivity, "您拒绝了授权,无法定位", Toast.LENGTH_SHORT).show()
                                }
                            }

                        }).request()
            }
        } else {
            sign()
        }
    }
}
