/*
 * Shows the details of one bid, lets the user attach partners, and runs a location-based sign-in.
 * initData copies the fragment arguments into fields, and initView wires the partner row and the
 * sign icon. setInfo then fills the form and decides which sign-in card appears. Tapping the sign
 * icon goes through getPermission, then getLocation, then one location fix, then a Retrofit call,
 * and success swaps the sign button card for the result card. isCheck chooses between two parallel
 * flows throughout, with different labels, statuses and endpoints, and partner picks come back
 * through OnAddPartnerEvent.
 */
package com.ixrato.pai.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.PermissionUtils
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.OutSign
import com.ixrato.pai.http.response.OutsideOperator
import com.ixrato.pai.http.response.SignInfo
import com.ixrato.pai.ui.activity.AddPartnerActivity

import fenravia.com.moneyerp.http.MyCallback

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Response

class OutAuctionDetailsFragment : BaseEventFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_out_bid_info, container, false)
    }

    override fun fetchData() {
    }

    /**
     * isCheck picks the inspection flow when true and the sample-viewing flow when false, in
     * labels, allowed statuses and the sign-in endpoint. It stays false until initData runs.
     */
    var isCheck: Boolean = false
    var isMaster: Boolean = false
    /**
     * bidId and inquestId are forwarded unchanged to AddPartnerActivity and to both sign-in
     * requests.
     */
    var bidId: String = ""
    var inquestId: String = ""
    var whether: String = ""
    var signInTime: String = ""
    var signInAddress: String = ""

    fun getAuctionDetails(): HashMap<String, String> {
        return HashMap()
    }

    override fun initData() {
        // A missing Bundle falls back to false for flags and "" for strings, so later code never
        // sees null here.
        isCheck = arguments?.getBoolean("isCheck") ?: false
        bidId = arguments?.getString("bidId") ?: ""
        inquestId = arguments?.getString("inquestId") ?: ""
        whether = arguments?.getString("whether") ?: ""
        isMaster = arguments?.getBoolean("isMaster") ?: false
        signInTime = arguments?.getString("signInTime") ?: ""
        signInAddress = arguments?.getString("signInAddress") ?: ""
    }

    override fun initView() {
        // Opens AddPartnerActivity with the bid keys and flow flag; the chosen partners return
        // through OnAddPartnerEvent. setInfo and OnAddPartnerEvent decide whether this hint still
        // accepts taps.
        requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.setOnClickListener {
            val intent = Intent()
            intent.putExtra("bidId", bidId)
            intent.putExtra("inquestId", inquestId)
            intent.putExtra("isCheck", isCheck)
            mBaseActivity?.goOtherActivity(AddPartnerActivity::class.java, intent)
        }
        // The sign icon starts the permission check, which leads to the location fix and the
        // sign-in request.
        requireView().findViewById<ImageView>(R.id.check_sign_iv).setOnClickListener {
            getPermission()
        }
    }

    /**
     * Needs the view to exist, since every step uses requireView. The code only ever sets cards to
     * VISIBLE here, so a card not chosen keeps the visibility it already had. A whether value
     * other than "0" or "1" changes neither card.
     */
    fun setInfo(bidInfo: BaseBidInfo, signInfo: SignInfo) {
        // "0" means not yet signed: the sign button card appears only for the master, and only in
        // the status the current flow allows.
        if (signInfo.whether == "0") {
            //自己是主岗
            if (isMaster) {
                if (isCheck) {
                    if (bidInfo.status == "1" || bidInfo.status == "2") {
                        //是勘验员时的判断 1、2状态下才有签到
                        requireView().findViewById<CardView>(R.id.check_sign_cv).visibility = View.VISIBLE
                    }
                } else {
                    if (bidInfo.status == "9") {//是看样员时的判断 9状态下才有签到
                        requireView().findViewById<CardView>(R.id.check_sign_cv).visibility = View.VISIBLE
                    }
                }
            }
        } else if (signInfo.whether == "1") {
            // "1" means already signed: the stored time and address from signInfo fill the result
            // card.
            requireView().findViewById<CardView>(R.id.out_bid_info_cv_sign).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.out_bid_sign_title).text = if (isCheck) "勘验签到" else "看样签到"
            requireView().findViewById<TextView>(R.id.out_bid_sign_time).text = signInfo.signInTime
            requireView().findViewById<TextView>(R.id.out_bid_sign_address).text = signInfo.signInAddress
        }

        requireView().findViewById<InputRow>(R.id.check_subjectMatterName).et_content?.setText(bidInfo.subjectMatterName ?: "")
        requireView().findViewById<InputRow>(R.id.check_address).et_content.setText(bidInfo.address ?: "")
        requireView().findViewById<InputRow>(R.id.check_court).et_content.setText(bidInfo.sysOffice?.name ?: "")
        // The same date row serves both flows; only its label and source differ.
        if (isCheck) {
            requireView().findViewById<InputRow>(R.id.check_inquestDate).tv_name.text = "勘验时间"
            requireView().findViewById<InputRow>(R.id.check_inquestDate).et_content.setText(bidInfo.inquestDate ?: "")
        } else {
            requireView().findViewById<InputRow>(R.id.check_inquestDate).tv_name.text = "看样时间"
            // seeingTime holds a JSON array of objects, and each object's "seeingTime" value
            // becomes one line. For example, [{"seeingTime":"a"},{"seeingTime":"b"}] gives "a\nb".
            // A null or empty source leaves the field empty.
            var seeingTime = ""
            if (!bidInfo.seeingTime.isNullOrEmpty()) {
                JSON.parseArray(bidInfo.seeingTime, Map::class.java).forEach {
                    if (seeingTime.isNotEmpty()) {
                        seeingTime += "\n" + it.get("seeingTime")
                    } else {
                        seeingTime += it.get("seeingTime")
                    }
                }
            }
            requireView().findViewById<InputRow>(R.id.check_inquestDate).et_content.setText(seeingTime)
        }
        // The first userJson entry is skipped and the rest are joined with commas. For example,
        // [X, Y, Z] gives "Y,Z". size > 1 guarantees at least one entry, so the trailing-comma cut
        // never runs on an empty string. Once partners exist, the row is locked.
        if (bidInfo.userJson.size > 1) {
            //显示合作人
            var str = ""
            for (i in 0 until bidInfo.userJson.size) {
                if (i != 0) {//跳过第一个
                    str += "${bidInfo.userJson[i]},"
                }
            }
            requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.text = str.substring(0, str.length - 1)
            requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isEnabled = false
            requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isClickable = false
        } else {
            // With at most one user, adding partners is allowed only in the statuses the current
            // flow accepts; in any other status the hint stays disabled.
            if (isCheck) {
                if (bidInfo.status == "1" || bidInfo.status == "2") {
                    //是勘验员时的判断 1、2状态下才可添加合作人
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isEnabled = true
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isClickable = true
                } else {
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isEnabled = false
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isClickable = false
                }
            } else {
                if (bidInfo.status == "9") {
                    //是看样员时的判断 9状态下才可添加合作人
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isEnabled = true
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isClickable = true
                } else {
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isEnabled = false
                    requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isClickable = false
                }
            }
        }

    }

    /**     * eventBus监听     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnAddPartnerEvent(addPartnerList: ArrayList<OutsideOperator.DataBean>) {
        // Only selected entries contribute, in list order. Afterwards the hint is locked, the same
        // as after partners load in setInfo.
        var str = ""
        addPartnerList.forEach {
            if (it.isSelected) {
                str += "${it.label},"
            }
        }
        // The trailing comma is cut whenever there is one. With labels "A" and "B" selected,
        // "A,B," becomes "A,B". No selection leaves "".
        str = if (str.length > 0) {
            str.substring(0, str.length - 1)
        } else {
            str
        }
        requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.text = str
        requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isClickable = false
        requireView().findViewById<SelectRow>(R.id.check_add_partner).tv_hint.isEnabled = false
    }

    //获取定位权限
    fun getPermission() {
        // Below Android 6.0 permissions are granted at install time, so the code goes straight to
        // getLocation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //高于6.0需要运行时权限
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                getLocation()
            } else {
                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                        .callback(object : PermissionUtils.FullCallback {

                            override fun onGranted(permissionsGranted: List<String>) {
                                getLocation()
                            }

                            // getLocation is not called on either denial path. A permanent denial
                            // offers a jump to the app settings page, and a plain denial only
                            // shows a toast.
                            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                                if (!permissionsDeniedForever.isEmpty()) {
                                    //有权限被永久拒绝
                                    PromptDialog(activity).showWarnAlert("是否需要跳转到设置界面手动开启定位权限？", PromptButton("确定", PromptButtonListener {
                                        PermissionUtils.launchAppDetailsSettings()
                                    }), PromptButton("取消", PromptButtonListener {
                                    }))
                                } else {
                                    Toast.makeText(activity, "您拒绝了授权,无法定位", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                        .request()
            }
        } else {
            //6.0以下不需要选择权限
            getLocation()
        }
    }

    /**
     * Builds a new client on every tap. The listener stops and destroys it on the first callback,
     * so each tap produces at most one fix and one request.
     */
    fun getLocation() {
        // 开启签到 (看样签到/勘验签到)
        mBaseActivity?.showLoading("正在获取位置信息...")
        //声明AMapLocationClient类对象
        val mLocationClient: AMapLocationClient
        //初始化定位
        mLocationClient = AMapLocationClient(mBaseActivity)
        //设置定位回调监听
        mLocationClient!!.setLocationListener(object : AMapLocationListener {

            // The client is released before the result is checked, so a failed fix also frees it.
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                //停止定位并提交签到
                mLocationClient.stopLocation()
                mLocationClient.onDestroy()
                // A failed fix has no position to sign with.
                if (aMapLocation?.errorCode != AMapLocation.LOCATION_SUCCESS) {
                    mBaseActivity?.showAlert("定位失败")
                    return
                }
                // Both endpoints take the same arguments: bidId, address, longitude and latitude
                // as strings, then inquestId. Only the endpoint and the title differ.
                if (isCheck) {
                    RetrofitClient.getApiManager().outsideSignIn(bidId, aMapLocation?.address ?: "", aMapLocation?.longitude.toString(), aMapLocation?.latitude.toString(), inquestId).enqueue(object : MyCallback<OutSign>(mBaseActivity) {
                        // data2 carries the sign time and data carries the address. Hiding the
                        // button card and showing the result card leaves the same state that
                        // setInfo builds when whether is "1".
                        override fun onSuc(response: Response<OutSign>) {
                            requireView().findViewById<TextView>(R.id.out_bid_sign_title).text = "勘验签到"
                            requireView().findViewById<TextView>(R.id.out_bid_sign_time).text = response.body()?.data2 ?: ""
                            requireView().findViewById<TextView>(R.id.out_bid_sign_address).text = response.body()?.data ?: ""
                            requireView().findViewById<CardView>(R.id.check_sign_cv).visibility = View.GONE
                            requireView().findViewById<CardView>(R.id.out_bid_info_cv_sign).visibility = View.VISIBLE
                            mBaseActivity?.showAlert("签到成功")
                        }
                    })
                } else {
                    RetrofitClient.getApiManager().outsideSampleIn(bidId, aMapLocation?.address ?: "", aMapLocation?.longitude.toString(), aMapLocation?.latitude.toString(), inquestId).enqueue(object : MyCallback<OutSign>(mBaseActivity) {
                        override fun onSuc(response: Response<OutSign>) {
                            requireView().findViewById<TextView>(R.id.out_bid_sign_title).text = "看样签到"
                            requireView().findViewById<TextView>(R.id.out_bid_sign_time).text = response.body()?.data2 ?: ""
                            requireView().findViewById<TextView>(R.id.out_bid_sign_address).text = response.body()?.data ?: ""
                            requireView().findViewById<CardView>(R.id.check_sign_cv).visibility = View.GONE
                            requireView().findViewById<CardView>(R.id.out_bid_info_cv_sign).visibility = View.VISIBLE
                            mBaseActivity?.showAlert("签到成功")
                        }
                    })
                }
            }
        })
        //启动定位
        mLocationClient.startLocation()
    }
}
