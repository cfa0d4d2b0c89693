/*
 * Shows and collects the other-information part of a bid: two text fields plus a two-column grid
 * holding two fixed document entries. initData reads the arguments, and initView builds the grid
 * with empty entries; tapping an entry opens VerticalPhotoBrowseActivity and records the tapped
 * position. setInfo fills the text fields and rebuilds the entries from pdfMap and pdfMap2.
 * OnImgEvent, delivered on the main thread through EventBus, writes an updated entry back at the
 * recorded position. setInfo needs the views and the adapter, so it must run after initView.
 */
package com.ixrato.pai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrato.pai.R
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.ImgArrBean
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.utils.selection.SelectionClient

import kotlinx.android.synthetic.main.fragment_bid_other_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 标的详情-其他信息
 */
class OtherFragment() : BaseEventFragment() {

    var bidType = ""
    var listType = ""
    var bidId = ""
    var inquestId = ""
    var imgArrBean: ImgArrBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_bid_other_details, container, false)

    override fun initData() {
        // bidType and bidId are required, and `!!` throws if either is missing; listType and
        // inquestId fall back to empty.
        bidType = arguments?.getString("bidType")!!
        listType = arguments?.getString("listType") ?: ""
        bidId = arguments?.getString("bidId")!!
        inquestId = arguments?.getString("inquestId") ?: ""
    }

    /**
     * Sent to the browse screen on each tap, and replaced by setInfo.
     */
    var isEditable: Boolean = true
    var imgList: MutableList<VerticalImg> = mutableListOf()

    var verticalImgAdapter: VerticalImgAdapter? = null
    override fun initView() {
        // The adapter gets this same imgList instance, so in-place edits to the list are what
        // setNewData then shows.
        verticalImgAdapter = VerticalImgAdapter(R.layout.item_vertical_img, imgList, mBaseActivity)
        // These placeholders have no files and keep a fixed order: position 0 is the first title
        // and 1 the second, which setInfo and OnImgEvent rely on.
        imgList.add(VerticalImg("拍卖公告"))
        imgList.add(VerticalImg("竞买须知"))
        other_rv_img.layoutManager = GridLayoutManager(mBaseActivity, 2)
        other_rv_img.isNestedScrollingEnabled = false
        other_rv_img.adapter = verticalImgAdapter
        verticalImgAdapter?.setNewData(imgList)

        verticalImgAdapter?.setOnItemClickListener { adapter, view, position ->
            var img = adapter.getItem(position) as VerticalImg
            var bundle = Bundle()
            bundle.putSerializable("verticalImg", img)
            var intent = Intent()
            intent.putExtras(bundle)
            // inquestId, not bidId, is sent as businessId, and businessType is derived from the
            // entry's title.
            intent.putExtra("businessId", inquestId)
            intent.putExtra(
                "businessType", SelectionClient.getBusinessType(img.text)
            )
            intent.putExtra("isEditable", isEditable)
            intent.putExtra("bidType", bidType)
            // Recorded so the VerticalImg event that comes back can replace this slot.
            selectedImgPosition = position
            mBaseActivity?.goOtherActivity(VerticalPhotoBrowseActivity::class.java, intent)
        }
    }

    override fun fetchData() {
    }

    /**
     * Returns the trimmed texts keyed by field, e.g. "  note " is stored as "note".
     */
    fun getOtherDetails() = kotlin.run {
        val otherDetailMap = hashMapOf<String, String>()
        otherDetailMap["importantHint"] = importantHint.text.toString().trim()
        otherDetailMap["otherInstructions"] = otherInstructions.text.toString().trim()
        otherDetailMap
    }

    fun setInfo(bidInfo: BaseBidInfo, mIsEditable: Boolean) {
        importantHint.setText(bidInfo.importantHint)
        otherInstructions.setText(bidInfo.otherInstructions)
        isEditable = mIsEditable
        // Nothing here re-enables the views, so a later call with true only changes the flag.
        if (! isEditable) {
            setNotEditable(fragment_bid_other_details_out)
        }
        imgList.clear()

        var pdfList = mutableListOf<ImgArrBean.ImgBean>()
        // Each file is copied into an ImgBean: bigUrl becomes the watermark image and url the
        // thumbnail name.
        bidInfo.pdfMap.forEach {
            var imgBean = ImgArrBean.ImgBean()
            imgBean.waterMarkImage = it.bigUrl
            imgBean.pathThumb2FileName = it.url
            imgBean.fileName = it.fileName
            pdfList.add(imgBean)
        }
        var pdfList2 = mutableListOf<ImgArrBean.ImgBean>()
        bidInfo.pdfMap2.forEach {
            var imgBean = ImgArrBean.ImgBean()
            imgBean.waterMarkImage = it.bigUrl
            imgBean.pathThumb2FileName = it.url
            imgBean.fileName = it.fileName
            pdfList2.add(imgBean)
        }

        // Added in the same order as initView, so positions still match selectedImgPosition.
        imgList.add(VerticalImg("拍卖公告", pdfList))
        imgList.add(VerticalImg("竞买须知", pdfList2))
        verticalImgAdapter?.setNewData(imgList)
    }

    /**
     * -1 means no entry has been tapped yet, so incoming events change nothing.
     */
    var selectedImgPosition = - 1
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnImgEvent(verticalImg: VerticalImg) {
        // Only events whose title is one of the two entries are applied.
        if (verticalImg.text == "拍卖公告" || verticalImg.text == "竞买须知") {
            if (selectedImgPosition != - 1) {//标的添加或编辑操作
                imgList[selectedImgPosition] = verticalImg
                verticalImgAdapter?.setNewData(imgList)
            }
        }

    }
}
