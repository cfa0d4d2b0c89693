/*
 * Shows a bid's photo categories as a two-column grid of titled slots. The slots are chosen by
 * bidType, which initData reads from the arguments. initView fills imgList with titles only and
 * wires the adapter and the tap handler. setBidImg later rebuilds the same slots with image data
 * and an editable flag. A tap opens VerticalPhotoBrowseActivity with the chosen slot, the
 * inquestId and the current flags. imgList is the state shared by both fill paths and the adapter.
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
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.response.ImgArrBean
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.utils.selection.SelectionClient

import fenravia.com.moneyerp.app.BaseFragment

import kotlinx.android.synthetic.main.fragment_check_img.view.*

/**
 * 查看各部分照片
 */
class CheckImgFragment : BaseFragment() {
    // 竖排图片的RecyclerView适配器
    var verticalImgAdapter: VerticalImgAdapter? = null
    // Forwarded as the businessId extra on each tap; it stays empty when the argument is missing.
    var inquestId = ""// 竞价ID
    // Starts true and is replaced by setBidImg; each tap forwards whatever value holds at that
    // moment.
    var isEditable = true
    // The same list is handed to the adapter, so its order is the grid order.
    var imgList: MutableList<VerticalImg> = ArrayList()// 图片的数组
    // Picks the slot set in both initView and setBidImg; it is also forwarded on each tap.
    var bidType = ""

    override fun initData() {
        inquestId = arguments?.getString("inquestId") ?: ""// 竞价ID
        // initView depends on this value, so initData must run before it.
        bidType = arguments?.getString("bidType") ?: ""
    }

    override fun fetchData() {
    }

    // 获取布局
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false so the fragment framework can attach the view itself.
        return inflater.inflate(R.layout.fragment_check_img, container, false)
    }

    // Appends to imgList without clearing it, and dereferences view, so it runs after
    // onCreateView.
    override fun initView() {
        // These two slots come first for every bidType; any bidType other than 0 to 3 gets only
        // these two.
        imgList.add(VerticalImg("执行裁定书"))
        imgList.add(VerticalImg("委托告知书"))
        when (bidType) {
            "1"// 车辆
            -> {
                // With bidType "1", 12 more slots are added, giving 14 in all.
                imgList.add(VerticalImg("车前脸"))
                imgList.add(VerticalImg("左侧"))
                imgList.add(VerticalImg("右侧"))
                imgList.add(VerticalImg("车后部"))
                imgList.add(VerticalImg("驾驶前排空间"))
                imgList.add(VerticalImg("驾驶后排空间"))
                imgList.add(VerticalImg("引擎舱"))
                imgList.add(VerticalImg("后备箱"))
                imgList.add(VerticalImg("仪表盘"))
                imgList.add(VerticalImg("中控台"))
                imgList.add(VerticalImg("车辆铭牌"))
                imgList.add(VerticalImg("车架号"))
            }
            "2"// 其他
            -> {
                // With bidType "2", 3 more slots are added, giving 5 in all.
                imgList.add(VerticalImg("标的物外景"))
                imgList.add(VerticalImg("标的物内景"))
                imgList.add(VerticalImg("附属设备"))
            }
            "0"// 住宅
            ,"3"// 商铺
            -> {
                // bidType "0" and "3" share 14 slots, giving 16 in all.
                imgList.add(VerticalImg("小区大门"))
                imgList.add(VerticalImg("小区环境"))
                imgList.add(VerticalImg("标的物楼外观"))
                imgList.add(VerticalImg("单元门入口"))
                imgList.add(VerticalImg("房屋入口"))
                imgList.add(VerticalImg("客厅"))
                imgList.add(VerticalImg("餐厅"))
                imgList.add(VerticalImg("卧室"))
                imgList.add(VerticalImg("厨房"))
                imgList.add(VerticalImg("卫生间"))
                imgList.add(VerticalImg("阳台"))
                imgList.add(VerticalImg("物业入口"))
                imgList.add(VerticalImg("室内图"))
                imgList.add(VerticalImg("其他"))
            }
        }
        verticalImgAdapter = VerticalImgAdapter(R.layout.item_vertical_img, imgList, mBaseActivity)
        verticalImgAdapter?.setNewData(imgList)
        // Two columns, so 16 slots are laid out in 8 rows and 5 slots in 3 rows.
        view!!.check_img_rv.layoutManager = GridLayoutManager(mBaseActivity, 2)
        view!!.check_img_rv.adapter = verticalImgAdapter// 适配器
        // RecyclerView适配器的点击事件
        verticalImgAdapter?.setOnItemClickListener { adapter, _, position ->
            val img = adapter.getItem(position) as VerticalImg
            // The slot is passed whole as a Serializable, so the next screen receives its title
            // and image data.
            val bundle = Bundle()
            bundle.putSerializable("verticalImg", img)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.putExtra("businessId", inquestId)
            // 业务类型,根据标题中取类型
            intent.putExtra("businessType", SelectionClient.getBusinessType(img.text))
            // Read when the tap happens, so a later setBidImg call changes what the next tap
            // sends.
            intent.putExtra("isEditable", isEditable)
            intent.putExtra("bidType", bidType)
            // 各部分图片
            mBaseActivity?.goOtherActivity(VerticalPhotoBrowseActivity::class.java, intent)
        }
    }

    /**
     * 标的物图片赋值
     */
    fun setBidImg(imgArr: ImgArrBean, mIsEditable: Boolean) {
        // Sets the flag before the list is rebuilt, so the next tap sends the new value.
        isEditable = mIsEditable
        // Clearing first keeps the titles added by initView from being duplicated; the rebuild
        // uses the same titles, in the same order, as initView.
        imgList.clear()
        imgList.add(VerticalImg("执行裁定书", imgArr.adjudicationImg))
        imgList.add(VerticalImg("委托告知书", imgArr.notificationImg))
        // Uses the bidType already set by initData, so the image fields chosen here match the slot
        // titles.
        when (bidType) {
            "1"// 车辆
            -> {
                imgList.add(VerticalImg("车前脸", imgArr.headstockImg))
                imgList.add(VerticalImg("左侧", imgArr.leftImg))
                imgList.add(VerticalImg("右侧", imgArr.rightImg))
                imgList.add(VerticalImg("车后部", imgArr.trailImg))
                imgList.add(VerticalImg("驾驶前排空间", imgArr.carPreviousImg))
                imgList.add(VerticalImg("驾驶后排空间", imgArr.carLaterImg))
                imgList.add(VerticalImg("引擎舱", imgArr.carEngineImg))
                imgList.add(VerticalImg("后备箱", imgArr.trunkImg))
                imgList.add(VerticalImg("仪表盘", imgArr.meterImg))
                imgList.add(VerticalImg("中控台", imgArr.szmImg))
                imgList.add(VerticalImg("车辆铭牌", imgArr.nameplateImg))
                imgList.add(VerticalImg("车架号", imgArr.chassisNumherImg))
            }
            "2"// 其他
            -> {
                imgList.add(VerticalImg("标的物外景", imgArr.exteriorImg))
                imgList.add(VerticalImg("标的物内景", imgArr.indoorSceneImg))
                imgList.add(VerticalImg("附属设备", imgArr.subordinateImg))
            }
            "0"// 住宅
            ,"3"// 商铺
            -> {
                imgList.add(VerticalImg("小区大门", imgArr.villageGateImg))
                imgList.add(VerticalImg("小区环境", imgArr.environmentImg))
                imgList.add(VerticalImg("标的物楼外观", imgArr.floorAppearanceImg))
                imgList.add(VerticalImg("单元门入口", imgArr.unitGateEntranceImg))
                imgList.add(VerticalImg("房屋入口", imgArr.houseEntranceImg))
                imgList.add(VerticalImg("客厅", imgArr.livingRoomImg))
                imgList.add(VerticalImg("餐厅", imgArr.restaurantImg))
                imgList.add(VerticalImg("卧室", imgArr.bedroomImg))
                imgList.add(VerticalImg("厨房", imgArr.kitchenImg))
                imgList.add(VerticalImg("卫生间", imgArr.toiletImg))
                imgList.add(VerticalImg("阳台", imgArr.balconyImg))
                imgList.add(VerticalImg("物业入口", imgArr.intakeImg))
                imgList.add(VerticalImg("室内图", imgArr.indoorImg))
                imgList.add(VerticalImg("其他", imgArr.otherImg))
            }
        }
        // The adapter is null before initView; in that case only imgList changes.
        verticalImgAdapter?.setNewData(imgList)
    }
}
