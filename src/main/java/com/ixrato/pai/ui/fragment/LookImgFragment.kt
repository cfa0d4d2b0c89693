/*
 * Shows a bid's inspection photos as two labelled tiles in a two-column grid, and holds the
 * inspection summary text. The host fills it through setInfo for the summary and setBidImg for the
 * photos and edit flag. A tapped tile opens VerticalPhotoBrowseActivity with that tile, inquestId,
 * bidType and the current isEditable. saveRemark sends the trimmed summary for inquestId and
 * closes the host activity once the call succeeds.
 */
package com.ixrato.pai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.ixrato.pai.R
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.ImgArrBean
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.utils.selection.SelectionClient
import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback
import retrofit2.Response

/**
 * description: 看样图片界面
 */

class LookImgFragment : BaseFragment() {

    // 图片展示
    var verticalImgAdapter: VerticalImgAdapter? = null

    /**
     * Backing list shared with the adapter; each entry is one tile, with the site-scene tile first
     * and the announcement tile second.
     */
    var imgList: MutableList<VerticalImg> = arrayListOf()

    // 标的id
    var inquestId = ""

    // 标的类型
    var bidType: String = ""

    /**
     * Read at tap time, so a later setBidImg changes what the next opened photo browser receives.
     */
    var isEditable: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_look_img, container, false)
    }

    override fun initData() {
        inquestId = arguments?.getString("inquestId") ?: ""
        bidType = arguments?.getString("bidType") ?: ""
    }

    override fun initView() {
        // Placeholder tiles with labels only, so the grid shows both entries before setBidImg
        // supplies images.
        imgList.add(VerticalImg("现场场景"))
        imgList.add(VerticalImg("材料公告"))
        verticalImgAdapter = VerticalImgAdapter(R.layout.item_vertical_img, imgList, mBaseActivity)
        verticalImgAdapter?.setNewData(imgList)
        view!!.findViewById<RecyclerView>(R.id.look_img_rv).layoutManager = GridLayoutManager(mBaseActivity, 2)
        view!!.findViewById<RecyclerView>(R.id.look_img_rv).adapter = verticalImgAdapter

        verticalImgAdapter?.setOnItemClickListener { adapter, _, position ->
            val data: VerticalImg = adapter.getItem(position) as VerticalImg
            val bundle = Bundle()
            bundle.putSerializable("verticalImg", data)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.putExtra("businessId", inquestId)
            // The business type is looked up from the tile's label, so the label text decides
            // which type is sent.
            intent.putExtra("businessType", SelectionClient.getBusinessType(data.text))
            intent.putExtra("isEditable", isEditable)
            intent.putExtra("bidType", bidType)
            mBaseActivity?.goOtherActivity(VerticalPhotoBrowseActivity::class.java, intent)
        }
    }

    /**
     * 保存看样小结
     */
    fun saveRemark() {
        // Uses the fragment's view, so it must be called while that view exists; leading and
        // trailing spaces are dropped before sending.
        RetrofitClient.getApiManager().saveRemark(inquestId, view!!.findViewById<EditText>(R.id.look_img_remark).text.toString().trim())
                .enqueue(object : MyCallback<BaseCallModel>(mBaseActivity) {
                    override fun onSuc(response: Response<BaseCallModel>) {
                        mBaseActivity?.showAlert("看样小结保存成功")
                        // Only a successful call closes the host activity; other outcomes are left
                        // to MyCallback.
                        mBaseActivity?.finish()
                    }
                })
    }

    /**
     * 小结
     */
    fun setInfo(bidInfo: BaseBidInfo) {
        // A null remark clears the field.
        view!!.findViewById<EditText>(R.id.look_img_remark).setText(bidInfo.remark ?: "")
    }

    /**
     * 图片
     */
    fun setBidImg(imgArr: ImgArrBean, mIsEditable: Boolean) {
        isEditable = mIsEditable
        // Cleared first so the list ends with exactly the two tiles, now carrying imgArr's images;
        // while the adapter is not built yet, only the list changes.
        imgList.clear()
        imgList.add(VerticalImg("现场场景", imgArr.localeImage))
        imgList.add(VerticalImg("材料公告", imgArr.postImage))
        verticalImgAdapter?.setNewData(imgList)
    }

    override fun fetchData() {

    }
}
