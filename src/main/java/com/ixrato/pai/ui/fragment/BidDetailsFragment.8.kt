package com.ixrato.pai.ui.fragment

import android.Manifest
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.PermissionUtils
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.R
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.MapEvent
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.ui.activity.MapActivity
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BidDetailsFragment : BaseEventFragment() {

    private var verticalImgAdapter: VerticalImgAdapter? = null
    private var warrantAdapter: WarrantAdapter? = null
    private var bidType: String = ""
    private var imgList: MutableList<VerticalImg> = arrayListOf() // 图片的列表
    /**
     * A value of -1 means no image slot is selected.
     */
    private var selectedImgPositioin: Int = -1
    private var listType: String = "" // 是新建还是修改  "new"

    // 获取 rv 列表的结果
    private fun getAdapterData() : List<Warrant> {
        var et_name: EditText? = null
        var et_number: EditText? = null
        var tv_date: TextView? = null
        var warrantName: String
        var warrantNumber: String
        var warrantDate: String
        val warrantList = arrayListOf<Warrant>()
        // Each warrant's values are read back from the i-th child view of the RecyclerView's
        // layout manager, so the result reflects what the user typed into the rows rather than the
        // fields of the warrant entries.
        for ((i,warrant) in warrantAdapter?.data!!.withIndex()){
            // Types "0" and "3" both read the build list, "1" the car list and "2" the land list.
            // Any other value leaves all three fields null.
            when (bidType){
                "0" -> {
                    et_name = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardName)
                    et_number = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardNumber)
                    tv_date = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardDate)
                }
                "1" -> {
                    et_name = view!!.findViewById<RecyclerView>(R.id.car_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardName)
                    et_number = view!!.findViewById<RecyclerView>(R.id.car_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardNumber)
                    tv_date = view!!.findViewById<RecyclerView>(R.id.car_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardDate)
                }
                "2" -> {
                    et_name = view!!.findViewById<RecyclerView>(R.id.land_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardName)
                        et_number = view!!.findViewById<RecyclerView>(R.id.land_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardNumber)
                    tv_date = view!!.findViewById<RecyclerView>(R.id.land_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardDate)
                }
                "3" -> {
                    et_name = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardName)
                    et_number = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardNumber)
                    tv_date = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(i)?.findViewById(R.id.item_warrants_cardDate)
                }
            }
            // If a row view or field is not found, the safe call yields null, and calling
            // toString() on null gives the text "null", so the warrant then holds "null" rather
            // than an empty string.
            warrantName = et_name?.text.toString().trim()
            warrantNumber = et_number?.text.toString().trim()
            warrantDate = tv_date?.text.toString().trim()
            //默认的三种产权证传false,其它证件传true
            if(warrantName == "土地产权证" || warrantName == "房屋产权证" || warrantName == "不动产权登记证"){
                val newWarrant = Warrant(warrantName,warrantNumber,warrantDate,false)
                warrantList.add(newWarrant)
            }else{
                // Every name outside the three defaults takes this branch, including a blank one.
                val newWarrant = Warrant(warrantName,warrantNumber,warrantDate,true)
                warrantList.add(newWarrant)
            }
        }
        return warrantList
    }

    /**
    接收消息函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  OnMapEvent(mapEvent: MapEvent) {
        // This uses the same type-to-layout mapping as getAdapterData, so "3" fills the build
        // fields. Any other type ignores the event.
        when (bidType){
            "0" -> {
                view!!.findViewById<InputRow>(R.id.build_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.build_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.build_locationName).et_content.setText(mapEvent.locationName)
            }

            "1" -> {
               view!!.findViewById<InputRow>(R.id.car_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.car_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.car_locationName).et_content.setText(mapEvent.locationName)
            }

            "2" -> {
                view!!.findViewById<InputRow>(R.id.land_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.land_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.land_locationName).et_content.setText(mapEvent.locationName)
            }

            "3" -> {
                view!!.findViewById<InputRow>(R.id.build_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.build_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.build_locationName).et_content.setText(mapEvent.locationName)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  OnImgEvent(verticalImg: VerticalImg) {
        // Images titled "拍卖公告" or "竞买须知" never replace a slot in imgList.
        if (verticalImg.text != "拍卖公告" && verticalImg.text != "竞买须知") {
            // Outside "new" mode, an event that arrives with no selected slot is dropped.
            if (listType != "new" && selectedImgPositioin == -1) return
            imgList[selectedImgPositioin] = verticalImg
            // The whole list is passed back to the adapter so the replaced slot is redrawn.
            verticalImgAdapter?.setNewData(imgList)
        }
    }


    fun goMap(){
        // Below API 23, permissions are granted at install time, so the map opens without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            val mPermissionList  = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)

            // The map opens only if all five permissions are granted. If any one is missing, the
            // whole set is requested again.
            if (PermissionUtils.isGranted(*mPermissionList)) {
                mBaseActivity?.goOtherActivity(MapActivity::class.java as Class<Any>)
            } else {
                // 请求权限方法
                PermissionUtils.permission(*mPermissionList)
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            mBaseActivity?.goOtherActivity(MapActivity::class.java as Class<Any>)
                        }

                        override fun onDenied(
                            permissionsDeniedForever: MutableList<String>,
                            permissionsDenied: MutableList<String>
                        ) {
                            // 用户永久拒绝后,提示跳转到设置界面手动开启
                            if (permissionsDeniedForever.isNotEmpty()) {
                                PromptDialog(mBaseActivity).showWarnAlert(
                                    "是否需要跳转到设置界面手动开启定位权限？",
                                    PromptButton("确定", PromptButtonListener {
                                        PermissionUtils.launchAppDetailsSettings()
                                    }), PromptButton(
                                        "取消", PromptButtonListener { }
                                    )
                                )
                            } else {
                                Toast.makeText(mBaseActivity, "您拒绝了授权,无法定位", Toast.LENGTH_SHORT)
                                    .show()
                            }

                        }
                    })
                    .request()
            }
        }else{
            mBaseActivity?.goOtherActivity(MapActivity::class.java as Class<Any>)
        }

    }

    /**
     * This fragment loads no data through this hook.
     */
    override fun fetchData() {}
}
