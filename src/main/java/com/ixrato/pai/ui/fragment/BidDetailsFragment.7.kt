package com.ixrato.pai.ui.fragment

import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.response.ImgArrBean

/**
 * Fills the list of labelled images shown for a bid, choosing the set of images by the bid type.
 */
class BidDetailsFragment : BaseEventFragment() {
    private var imgArrBean: ImgArrBean? = null
    private var verticalImgAdapter: VerticalImgAdapter? = null
    /**
     * Must be set before setBidImg runs. With the default empty value, or any value other than "0"
     * to "3", the list holds only the two common images.
     */
    private var bidType: String =""
    private val imgList = mutableListOf<VerticalImg>()

    /**
     * Rebuilds the whole list from imgArr in display order. The first two entries are always
     * present, then the images for the current bidType follow.
     */
    fun setBidImg(imgArr: ImgArrBean){
        this.imgArrBean = imgArr
        // Clearing first keeps repeated calls from stacking duplicate entries.
        imgList.clear()
        imgList.add(VerticalImg("执行裁定书",imgArrBean?.adjudicationImg))
        imgList.add(VerticalImg("委托告知书",imgArrBean?.notificationImg))

        // There is no else branch, so an unmatched type adds nothing here.
        when(bidType){
            "0" ->{
                imgList.add(VerticalImg("小区大门",imgArrBean?.villageGateImg))
                imgList.add(VerticalImg("小区环境",imgArrBean?.environmentImg))
                imgList.add(VerticalImg("标的物楼外观",imgArrBean?.floorAppearanceImg))
                imgList.add(VerticalImg("单元门入口",imgArrBean?.unitGateEntranceImg))
                imgList.add(VerticalImg("房屋入口",imgArrBean?.houseEntranceImg))
                imgList.add(VerticalImg("客厅",imgArrBean?.livingRoomImg))
                imgList.add(VerticalImg("餐厅",imgArrBean?.restaurantImg))
                imgList.add(VerticalImg("卧室",imgArrBean?.bedroomImg))
                imgList.add(VerticalImg("厨房",imgArrBean?.kitchenImg))
                imgList.add(VerticalImg("卫生间",imgArrBean?.toiletImg))
                imgList.add(VerticalImg("阳台",imgArrBean?.balconyImg))
                imgList.add(VerticalImg("物业入口",imgArrBean?.intakeImg))
                imgList.add(VerticalImg("室内图",imgArrBean?.indoorImg))
                imgList.add(VerticalImg("其他",imgArrBean?.otherImg))
            }
            "1" ->{
                imgList.add(VerticalImg("车前脸",imgArrBean?.headstockImg))
                imgList.add(VerticalImg("左侧",imgArrBean?.leftImg))
                imgList.add(VerticalImg("右侧",imgArrBean?.rightImg))
                imgList.add(VerticalImg("车后部",imgArrBean?.trailImg))
                imgList.add(VerticalImg("驾驶前排空间",imgArrBean?.carPreviousImg))
                imgList.add(VerticalImg("驾驶后排空间",imgArrBean?.carLaterImg))
                imgList.add(VerticalImg("引擎舱",imgArrBean?.carEngineImg))
                imgList.add(VerticalImg("后备箱",imgArrBean?.trunkImg))
                imgList.add(VerticalImg("仪表盘",imgArrBean?.meterImg))
                imgList.add(VerticalImg("中控台",imgArrBean?.szmImg))
                imgList.add(VerticalImg("车辆铭牌",imgArrBean?.nameplateImg))
                imgList.add(VerticalImg("车架号",imgArrBean?.chassisNumherImg))
            }
            "2" ->{
                imgList.add(VerticalImg("标的物外景",imgArrBean?.exteriorImg))
                imgList.add(VerticalImg("标的物内景",imgArrBean?.indoorSceneImg))
                imgList.add(VerticalImg("附属设备",imgArrBean?.subordinateImg))
            }
            "3" ->{
                // Type "3" yields the same fourteen labels and fields, in the same order, as type
                // "0".
                imgList.add(VerticalImg("小区大门",imgArrBean?.villageGateImg))
                imgList.add(VerticalImg("小区环境",imgArrBean?.environmentImg))
                imgList.add(VerticalImg("标的物楼外观",imgArrBean?.floorAppearanceImg))
                imgList.add(VerticalImg("单元门入口",imgArrBean?.unitGateEntranceImg))
                imgList.add(VerticalImg("房屋入口",imgArrBean?.houseEntranceImg))
                imgList.add(VerticalImg("客厅",imgArrBean?.livingRoomImg))
                imgList.add(VerticalImg("餐厅",imgArrBean?.restaurantImg))
                imgList.add(VerticalImg("卧室",imgArrBean?.bedroomImg))
                imgList.add(VerticalImg("厨房",imgArrBean?.kitchenImg))
                imgList.add(VerticalImg("卫生间",imgArrBean?.toiletImg))
                imgList.add(VerticalImg("阳台",imgArrBean?.balconyImg))
                imgList.add(VerticalImg("物业入口",imgArrBean?.intakeImg))
                imgList.add(VerticalImg("室内图",imgArrBean?.indoorImg))
                imgList.add(VerticalImg("其他",imgArrBean?.otherImg))
            }

        }

        // The adapter gets the same list instance each call. If the adapter is still null, the
        // list is filled but nothing is shown.
        verticalImgAdapter?.setNewData(imgList)
    }


}
