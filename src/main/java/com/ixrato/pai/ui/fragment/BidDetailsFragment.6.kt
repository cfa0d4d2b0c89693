package com.ixrato.pai.ui.fragment

import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixrato.pai.R
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment

/**
 * Both methods use view!!, so they must only run while the fragment's view exists.
 */
class BidDetailsFragment : BaseEventFragment() {

    /** 报名资料文件列表 */
    private var fileList: MutableList<String> = mutableListOf()

    /** 选中标记 */
    private var fileChecked: Drawable? = null

    /** 委托执行人表单列表的适配器 */
    private var warrantAdapter: WarrantAdapter? = null

    /** 标的类型 */
    private var bidType: String = ""


    /** 报名材料文件 */
    private fun showFile() {
        // Each bid type has its own set of views, and an unmatched type marks nothing. Marks are
        // only added here, never removed, so a view stays marked after its code leaves fileList.
        when (bidType) {
            "0" -> {
                // The codes "0", "1" and "2" in fileList select the court ruling, assist notice
                // and auction rows. setCompoundDrawables draws fileChecked at its own bounds, so
                // those bounds must already be set for the mark to show.
                if (fileList.contains("0")) {
                    view!!.findViewById<TextView>(R.id.build_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("1")) {
                    view!!.findViewById<TextView>(R.id.build_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("2")) {
                    view!!.findViewById<TextView>(R.id.build_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
                }
            }

            "1" -> {
                if (fileList.contains("0")) {
                    view!!.findViewById<TextView>(R.id.car_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("1")) {
                    view!!.findViewById<TextView>(R.id.car_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("2")) {
                    view!!.findViewById<TextView>(R.id.car_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
                }
            }

            "2" -> {
                if (fileList.contains("0")) {
                    view!!.findViewById<TextView>(R.id.land_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("1")) {
                    view!!.findViewById<TextView>(R.id.land_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("2")) {
                    view!!.findViewById<TextView>(R.id.land_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
                }
            }

            "3" -> {
                // Type "3" shares the build_ views with type "0".
                if (fileList.contains("0")) {
                    view!!.findViewById<TextView>(R.id.build_tv_court_ruling_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("1")) {
                    view!!.findViewById<TextView>(R.id.build_tv_assist_notice_book).setCompoundDrawables(fileChecked, null, null, null)
                }
                if (fileList.contains("2")) {
                    view!!.findViewById<TextView>(R.id.build_tv_auction_book).setCompoundDrawables(fileChecked, null, null, null)
                }
            }
            else -> {
            }
        }
    }

    /** 从RecyclerView中获取填写的委托人员表 */
    private fun getWarrants(): String {
        val jsonArray = JsonArray()
        // Requires warrantAdapter to be set, since a null adapter throws here. One JSON object is
        // written per adapter item, in adapter order.
        warrantAdapter?.data!!.forEachIndexed { index, warrant ->
            // 单个人员资料数据
            val itemJson = JsonObject()
            var edtName: EditText? = null
            var edtNumber: EditText? = null
            var txtDate: TextView? = null
            // 根据不同标的，对应不同layout下的RecyclerView，获取数据
            when (bidType) {
                "0" -> {
                    // getChildAt counts only the rows the layout manager currently holds. So index
                    // matches the adapter position only while every row is laid out and none has
                    // scrolled off.
                    edtName = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardName)
                    edtNumber = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
                    txtDate = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<TextView>(R.id.item_warrants_cardDate)
                }

                "1" -> {
                    edtName = view!!.findViewById<RecyclerView>(R.id.car_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardName)
                    edtNumber = view!!.findViewById<RecyclerView>(R.id.car_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
                    txtDate = view!!.findViewById<RecyclerView>(R.id.car_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<TextView>(R.id.item_warrants_cardDate)
                }

                "2" -> {
                    edtName = view!!.findViewById<RecyclerView>(R.id.land_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardName)
                    edtNumber = view!!.findViewById<RecyclerView>(R.id.land_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
                    txtDate = view!!.findViewById<RecyclerView>(R.id.land_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<TextView>(R.id.item_warrants_cardDate)
                }

                "3" -> {
                    // Type "3" reads from build_rv_warrant, like type "0".
                    edtName = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardName)
                    edtNumber = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
                    txtDate = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<TextView>(R.id.item_warrants_cardDate)
                }
            }

            // 写入所有信息
            itemJson.addProperty("cardName", edtName?.text.toString().trim())
            // Values are trimmed. An unmatched bidType leaves all three views null.
            itemJson.addProperty("cardNumber", edtNumber?.text.toString().trim())
            itemJson.addProperty("cardDate", txtDate?.text.toString().trim())

            jsonArray.add(itemJson)
        }
        // An empty adapter yields "[]". Two rows give
        // [{"cardName":…,"cardNumber":…,"cardDate":…},{…}].
        return jsonArray.toString()
    }
}
