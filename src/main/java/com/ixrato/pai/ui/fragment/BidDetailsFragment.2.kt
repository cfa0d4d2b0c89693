package com.ixrato.pai.ui.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrato.pai.R
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.utils.selection.SelectionClient

/**
 * Detail form for one auction item. Which views are used and which image slots appear depends
 * entirely on bidType, so bidType must be set before initView runs.
 */
class BidDetailsFragment : BaseEventFragment() {

    /**
     * Order of entries here is the order of cells in the two-column image grid.
     */
    private var imgList: MutableList<VerticalImg> = ArrayList()

    /**
     * Certificate rows shown in the warrant list. They are shared with warrantAdapter, which
     * mutates them on add and delete.
     */
    private var warrantList: MutableList<Warrant> = ArrayList()

    /**
     * 编辑权限
     */
    var isEditable: Boolean = true

    /**
     * 拍卖标的类型
     */
    var bidType: String = ""

    /**
     * 垂直滚动相册恩Adapter
     */
    private var verticalImgAdapter: VerticalImgAdapter? = null

    /**
     * 权证adapter
     */
    var warrantAdapter: WarrantAdapter? = null

    /**
     * 上传文件等图片
     */
    private var fileChecked: Drawable? = null
    /**
     * Marker shown on a document view that has no file yet. It is sized together with fileChecked
     * in initView.
     */
    private var fileNoChecked: Drawable? = null


    /**
     * 初始化view
     */
    override fun initView() {
        // The adapter holds a reference to imgList, not a filled copy. Its items come from
        // whatever the when-branch below adds.
        verticalImgAdapter = VerticalImgAdapter(R.layout.item_vertical_img, imgList, mBaseActivity)
        //初始化权证
        if (bidType == "0") {
            warrantList.add(Warrant("土地产权证", "", "", false))
            warrantList.add(Warrant("房屋产权证", "", "", false))
            warrantList.add(Warrant("不动产权登记证", "", "", false))
        }
        // The adapter is backed by warrantList. Rows added through addData or removed through the
        // delete icon change the entries the adapter holds.
        warrantAdapter = WarrantAdapter(R.layout.item_warrants, warrantList, mBaseActivity)
        warrantAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (view?.id == R.id.item_iv_delete) {
                    // After the adapter removes the row, a full refresh rebinds every remaining
                    // row so each one shows its new position. A later delete click then targets
                    // the right entry.
                    adapter?.remove(position)
                    adapter?.notifyDataSetChanged()
                }
            }

        })
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so each
        // marker is given a 20dp square here before any text view uses it.
        fileChecked = resources.getDrawable(R.drawable.point_green)
        fileChecked?.setBounds(0, 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f))
        fileNoChecked = resources.getDrawable(R.drawable.point_empty)
        fileNoChecked?.setBounds(0, 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f))
        // Selects which layout views get wired. "0" and "3" both use the build_ views, "1" the
        // car_ views and "2" the land_ views. Any other value, including the default empty string,
        // adds no images and attaches no listeners, so the grid stays empty.
        when (bidType) {
            "0" -> {
                imgList.add(VerticalImg("执行裁定书"))
                imgList.add(VerticalImg("委托告知书"))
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
                //绑定视图
                build_rv_img.layoutManager = GridLayoutManager(mBaseActivity,2)
                // Nested scrolling is off so the two-column grid scrolls with the enclosing page
                // instead of on its own.
                build_rv_img.isNestedScrollingEnabled = false
                build_rv_img.adapter = verticalImgAdapter

                build_auctionTime.tv_hint.setOnClickListener {
                    // The picker runs in the host activity's scope. If mBaseActivity is null, for
                    // example when detached, the tap does nothing.
                    mBaseActivity?.apply {
                        chooseTimeToMinute(build_auctionTime.tv_hint)
                    }
                }
                build_evaluateDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(build_evaluateDate.tv_hint)
                    }
                }
                build_place.tv_hint.setOnClickListener {
                    // Unlike the pickers, chooseArea is called on the fragment itself, without the
                    // activity null check.
                    chooseArea(build_place.tv_hint)
                }
                build_oriented.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_oriented.tv_hint,SelectionClient.ORIENTED_ARR)
                    }
                }
                build_vacate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_vacate.tv_hint,SelectionClient.IS_NO_ARR)
                    }
                }
                build_lease.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_lease.tv_hint,SelectionClient.LEASE_ARR)
                    }
                }
                build_haveKey.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_haveKey.tv_hint,SelectionClient.HAVE_NO_ARR)
                    }
                }
                build_decoration.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_decoration.tv_hint,SelectionClient.DECORATION_ARR)
                    }
                }
                build_stage.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_stage.tv_hint,SelectionClient.STAGE_ARR)
                    }
                }
                build_tv_court_ruling_book.setOnClickListener {
                    // Each of the three document views passes a fixed code: "0", "1" or "2". The
                    // same code goes with the same document view in every branch.
                    chooseFile("0")
                }
                build_tv_assist_notice_book.setOnClickListener {
                    chooseFile("1")
                }
                build_tv_auction_book.setOnClickListener {
                    chooseFile("2")
                }
                build_location.tv_hint.setOnClickListener {
                    goMap()
                }
                build_rv_warrant.layoutManager = LinearLayoutManager(mBaseActivity)
                // The divider is added once per call to initView and separates the certificate
                // rows vertically.
                build_rv_warrant.addItemDecoration(DividerItemDecoration(mBaseActivity, DividerItemDecoration.VERTICAL))
                build_rv_warrant.adapter = warrantAdapter
                build_iv_warrant.setOnClickListener {
                    // Appends a blank certificate row at the end of the list for the user to fill
                    // in.
                    warrantAdapter?.addData(Warrant())
                }

                // Every document view starts with the empty marker, whether or not a file exists
                // yet.
                build_tv_court_ruling_book.setCompoundDrawables(fileNoChecked,null,null,null)
                build_tv_assist_notice_book.setCompoundDrawables(fileNoChecked,null,null,null)
                build_tv_auction_book.setCompoundDrawables(fileNoChecked,null,null,null)
            }
            "1" -> {
                imgList.add(VerticalImg("执行裁定书"))
                imgList.add(VerticalImg("委托告知书"))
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

                //绑定视图
                car_rv_img.layoutManager = GridLayoutManager(mBaseActivity,2)
                car_rv_img.isNestedScrollingEnabled = false
                car_rv_img.adapter = verticalImgAdapter
                car_auctionTime.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTimeToMinute(car_auctionTime.tv_hint)
                    }
                }
                car_evaluateDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(car_evaluateDate.tv_hint)
                    }
                }
                car_releaseDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(car_releaseDate.tv_hint)
                    }
                }
                car_registerDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(car_registerDate.tv_hint)
                    }
                }
                car_examineDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(car_examineDate.tv_hint)
                    }
                }
                car_insuranceDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(car_insuranceDate.tv_hint)
                    }
                }
                car_place.tv_hint.setOnClickListener {
                    chooseArea(car_place.tv_hint)
                }
                car_haveKey.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(car_haveKey.tv_hint,SelectionClient.HAVE_NO_ARR)
                    }
                }
                car_nature.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(car_nature.tv_hint,SelectionClient.NATURE_ARR)
                    }
                }
                car_fuelType.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(car_fuelType.tv_hint,SelectionClient.FUELTYPE_ARR)
                    }
                }
                car_standard.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(car_standard.tv_hint,SelectionClient.STANDARD_ARR)
                    }
                }
                car_carType.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(car_carType.tv_hint,SelectionClient.CARTYPE_ARR)
                    }
                }
                car_stage.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(car_stage.tv_hint,SelectionClient.STAGE_ARR)
                    }
                }
                car_location.tv_hint.setOnClickListener {
                    goMap()
                }
                car_rv_warrant.layoutManager = LinearLayoutManager(mBaseActivity)
                car_rv_warrant.addItemDecoration(DividerItemDecoration(mBaseActivity, DividerItemDecoration.VERTICAL))
                car_rv_warrant.adapter = warrantAdapter
                car_iv_warrant.setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }
                car_tv_court_ruling_book.setOnClickListener {
                    chooseFile("0")
                }
                car_tv_assist_notice_book.setOnClickListener {
                    chooseFile("1")
                }
                car_tv_auction_book.setOnClickListener {
                    chooseFile("2")
                }
                car_tv_court_ruling_book.setCompoundDrawables(fileNoChecked,null,null,null)
                car_tv_assist_notice_book.setCompoundDrawables(fileNoChecked,null,null,null)
                car_tv_auction_book.setCompoundDrawables(fileNoChecked,null,null,null)
            }
            "2" ->{
                imgList.add(VerticalImg("执行裁定书"))
                imgList.add(VerticalImg("委托告知书"))
                imgList.add(VerticalImg("标的物外景"))
                imgList.add(VerticalImg("标的物内景"))
                imgList.add(VerticalImg("附属设备"))

                //绑定视图
                land_rv_img.layoutManager = GridLayoutManager(mBaseActivity,2)
                land_rv_img.isNestedScrollingEnabled = false
                land_rv_img.adapter = verticalImgAdapter
                land_auctionTime.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTimeToMinute(land_auctionTime.tv_hint)
                    }
                }
                land_evaluateDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(land_evaluateDate.tv_hint)
                    }
                }

                land_vacate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(land_vacate.tv_hint,SelectionClient.IS_NO_ARR)
                    }
                }
                land_lease.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(land_lease.tv_hint,SelectionClient.LEASE_ARR)
                    }
                }
                land_place.tv_hint.setOnClickListener {
                    chooseArea(land_place.tv_hint)
                }
                land_haveKey.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(land_haveKey.tv_hint,SelectionClient.HAVE_NO_ARR)
                    }
                }
                land_stage.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(land_stage.tv_hint, SelectionClient.STAGE_ARR)
                    }
                }
                land_location.tv_hint.setOnClickListener {
                    goMap()
                }
                land_rv_warrant.layoutManager = LinearLayoutManager(mBaseActivity)
                land_rv_warrant.addItemDecoration(DividerItemDecoration(mBaseActivity, DividerItemDecoration.VERTICAL))
                land_rv_warrant.adapter = warrantAdapter
                land_iv_warrant.setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }
                land_tv_court_ruling_book.setOnClickListener {
                    chooseFile("0")
                }
                land_tv_assist_notice_book.setOnClickListener {
                    chooseFile("1")
                }
                land_tv_auction_book.setOnClickListener {
                    chooseFile("2")
                }
                land_tv_court_ruling_book.setCompoundDrawables(fileNoChecked,null,null,null)
                land_tv_assist_notice_book.setCompoundDrawables(fileNoChecked,null,null,null)
                land_tv_auction_book.setCompoundDrawables(fileNoChecked,null,null,null)
            }
            "3" ->{
                // Type "3" wires the same build_ views and image labels as type "0". Only the
                // preset certificate rows differ.
                imgList.add(VerticalImg("执行裁定书"))
                imgList.add(VerticalImg("委托告知书"))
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
                //绑定视图
                build_rv_img.layoutManager = GridLayoutManager(mBaseActivity,2)
                build_rv_img.isNestedScrollingEnabled = false
                build_rv_img.adapter = verticalImgAdapter

                build_auctionTime.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTimeToMinute(build_auctionTime.tv_hint)
                    }
                }
                build_evaluateDate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        chooseTime(build_evaluateDate.tv_hint)
                    }
                }
                build_place.tv_hint.setOnClickListener {
                    chooseArea(build_place.tv_hint)
                }
                build_oriented.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_oriented.tv_hint,SelectionClient.ORIENTED_ARR)
                    }
                }
                build_vacate.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_vacate.tv_hint,SelectionClient.IS_NO_ARR)
                    }
                }
                build_lease.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_lease.tv_hint,SelectionClient.LEASE_ARR)
                    }
                }
                build_haveKey.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_haveKey.tv_hint,SelectionClient.HAVE_NO_ARR)
                    }
                }
                build_decoration.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_decoration.tv_hint,SelectionClient.DECORATION_ARR)
                    }
                }
                build_stage.tv_hint.setOnClickListener {
                    mBaseActivity?.apply {
                        setOptionsPicker(build_stage.tv_hint,SelectionClient.STAGE_ARR)
                    }
                }
                build_tv_court_ruling_book.setOnClickListener {
                    chooseFile("0")
                }
                build_tv_assist_notice_book.setOnClickListener {
                    chooseFile("1")
                }
                build_tv_auction_book.setOnClickListener {
                    chooseFile("2")
                }
                build_location.tv_hint.setOnClickListener {
                    goMap()
                }
                build_rv_warrant.layoutManager = LinearLayoutManager(mBaseActivity)
                build_rv_warrant.addItemDecoration(DividerItemDecoration(mBaseActivity, DividerItemDecoration.VERTICAL))
                build_rv_warrant.adapter = warrantAdapter
                build_iv_warrant.setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }
                build_tv_court_ruling_book.setCompoundDrawables(fileNoChecked,null,null,null)
                build_tv_assist_notice_book.setCompoundDrawables(fileNoChecked,null,null,null)
                build_tv_auction_book.setCompoundDrawables(fileNoChecked,null,null,null)
            }
        }
        //往照片相册中填充数据
        verticalImgAdapter?.setNewData(imgList)
        //set click
        verticalImgAdapter?.onItemClickListener = object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // The cast holds because imgList only ever receives VerticalImg entries.
                val img = adapter.getItem(position) as VerticalImg
                val bundle = Bundle()
                bundle.putSerializable("verticalImg", img)
                val imgIntent = Intent()
                imgIntent.putExtras(bundle)
                imgIntent.putExtra("businessId", inquestId)   //委托标的id
                // The image label text is the key for the business type lookup, so changing a
                // label string in the lists above also changes the type sent to the browser.
                imgIntent.putExtra("businessType", SelectionClient.getBusinessType(img.text))   //图片类型
                // The browser receives the edit flag, so a read-only form also opens the images
                // read-only.
                imgIntent.putExtra("isEditable", isEditable)
                imgIntent.putExtra("bidType",bidType)
                // Stored before the browser opens, so it still records the clicked cell even if
                // the activity is null and nothing starts.
                selectedImgPositioin = position
                mBaseActivity?.apply {
                    goOtherActivity(VerticalPhotoBrowseActivity::class.java, imgIntent)
                }
            }

        }
        // Runs after the branch above has wired the document views.
        showFile()
    }

}
