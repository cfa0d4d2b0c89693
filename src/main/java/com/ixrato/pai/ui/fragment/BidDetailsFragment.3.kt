package com.ixrato.pai.ui.fragment

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.ixrato.pai.CustomWidget.citypicker.CityPicker
import com.ixrato.pai.CustomWidget.citypicker.OnCitySelectListener
import com.ixrato.pai.R
import com.ixrato.pai.app.BaseEventFragment

/**
 * Keeps the area chosen in the city picker and the set of required files ticked for the bid.
 */
class BidDetailsFragment : BaseEventFragment() {

    /**
     * 选择省市区
     */
    private fun chooseArea(tv: TextView) {
        // Does nothing when mBaseActivity is null.
        mBaseActivity?.closeKeyboard()

        //创建对象并且配置相关属性
        //在这里获取的数据就是选择城市后点击确定返回的数据
        val cityListener = object : OnCitySelectListener {
            override fun onCitySelect(province: String, city: String, district: String) {

                // The fields are set first because the label below is built from them, not from
                // the parameters.
                mProvince = province
                mCity = city
                mArea = district

                // Joins the three parts with single spaces, e.g. "广东省", "深圳市", "南山区" gives "广东省
                // 深圳市 南山区".
                tv.setText("$mProvince $mCity $mArea")

            }
        }

        //开启dialog,接受控件
        CityPicker.getInstance(mBaseActivity).show(mBaseActivity, cityListener)
    }

    /**
     * Stays empty until assigned, so before that chooseFile matches no branch.
     */
    private var bidType: String = "" //拍卖标的类型0不动产  1汽车  2土地  3 在建工程
    /**
     * setCompoundDrawables draws a drawable only if its bounds were set beforehand. A null here
     * shows no left icon.
     */
    private var fileChecked: Drawable? = null
    private var fileNoChecked: Drawable? = null

    /**
     * Holds bare fileType codes, each at most once because every add follows a failed contains
     * check. The codes are not paired with bidType, so an entry such as "1" still counts after
     * bidType changes.
     */
    private var fileList: MutableList<String> = arrayListOf()

    /**
     * Toggles one required file for the current bidType. A code already in fileList is removed and
     * its label gets fileNoChecked; otherwise it is added and gets fileChecked. Only bidType "0"
     * to "3" with fileType "0" to "2" match, and any other pair changes nothing.
     */
    private fun chooseFile(fileType: String) {
        //不动产
        if (bidType == "0" && fileType == "0") {
            //法院判决书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                // view!! throws if this runs before the fragment's view is created or after it is
                // destroyed.
                view!!.findViewById<TextView>(R.id.build_tv_court_ruling_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "0" && fileType == "1") {
            //协助执行通知书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_assist_notice_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "0" && fileType == "2") {
            //拍卖公告
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_auction_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        }
        //汽车
        else if (bidType == "1" && fileType == "0") {
            //法院判决书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.car_tv_court_ruling_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.car_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "1" && fileType == "1") {
            //协助执行通知书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.car_tv_assist_notice_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.car_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "1" && fileType == "2") {
            //拍卖公告
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.car_tv_auction_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.car_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        }
        //土地
        else if (bidType == "2" && fileType == "0") {
            //法院判决书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.land_tv_court_ruling_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.land_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "2" && fileType == "1") {

            //协助执行通知书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.land_tv_assist_notice_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.land_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "2" && fileType == "2") {
            //拍卖公告
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.land_tv_auction_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.land_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        }
        //在建工程
        else if (bidType == "3" && fileType == "0") {
            //法院判决书
            if (fileList.contains(fileType)) {
                // Type 3 reuses the build_tv_ views of type 0, so both types drive the same three
                // labels.
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_court_ruling_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
            }

        } else if (bidType == "3" && fileType == "1") {
            //协助执行通知书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_assist_notice_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        } else if (bidType == "3" && fileType == "2") {
            //拍卖公告
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_auction_book).setCompoundDrawables(fileNoChecked, null, null, null)
            } else {
                fileList.add(fileType)
                view!!.findViewById<TextView>(R.id.build_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
            }
        }
    }

}
