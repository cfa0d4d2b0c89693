/*
 * Shows and edits one auction bid in one of three layouts picked by the bidType code: "0" and "3"
 * share the building layout, "1" uses the car layout and "2" the land layout. onCreateView
 * inflates the layout. initView then wires the pickers, the photo grid, the warrant rows and the
 * document toggles. setInfo and setBidImg fill those views afterwards, so each of them needs the
 * inflated view. getBidFields reads the active layout back into a string map, together with
 * fileList, the picked region and the warrant rows built by getWarrants. Map and photo results
 * arrive as EventBus events handled on the main thread.
 */
package com.ixrato.pai.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.CustomWidget.citypicker.CityPicker
import com.ixrato.pai.CustomWidget.citypicker.OnCitySelectListener
import com.ixrato.pai.R
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.MapEvent
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.http.response.ImgArrBean
import com.ixrato.pai.ui.activity.MapActivity
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.utils.selection.SelectionClient
import com.ixrato.pai.utils.selection.SelectionClient.getCarTypeShow
import com.ixrato.pai.utils.selection.SelectionClient.getDecorationShow
import com.ixrato.pai.utils.selection.SelectionClient.getFuelTypeShow
import com.ixrato.pai.utils.selection.SelectionClient.getHaveNoShow
import com.ixrato.pai.utils.selection.SelectionClient.getIsNoShow
import com.ixrato.pai.utils.selection.SelectionClient.getLeaseShow
import com.ixrato.pai.utils.selection.SelectionClient.getNatureShow
import com.ixrato.pai.utils.selection.SelectionClient.getOrientedShow
import com.ixrato.pai.utils.selection.SelectionClient.getStageShow
import com.ixrato.pai.utils.selection.SelectionClient.getStandardShow
import kotlinx.android.synthetic.main.fragment_biuld_details.*
import kotlinx.android.synthetic.main.fragment_biuld_details.view.*
import kotlinx.android.synthetic.main.fragment_car_details.*
import kotlinx.android.synthetic.main.fragment_car_details.view.*
import kotlinx.android.synthetic.main.fragment_land_details.*
import kotlinx.android.synthetic.main.fragment_land_details.view.*
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initView and fetchData are overrides of BaseEventFragment hooks. Nearly every method below
 * branches on bidType, so a field added to one layout has to be handled in each of its branches.
 */
class BidDetailsFragment : BaseEventFragment(){

    /**
     * Sent as businessId with every photo tap. After onCreateView it holds either the inquestId
     * argument or the bidId argument.
     */
    var inquestId: String = ""

    /**
     * Holds the last record given to setBidImg and is read only while setBidImg rebuilds the grid.
     * It is null until setBidImg first runs.
     */
    var imgArrBean: ImgArrBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        // bidType and bidId are required: the !! throws a NullPointerException when the arguments
        // bundle or either key is missing. listType and inquestId fall back to empty strings
        // instead.
        bidType = arguments?.getString("bidType")!!
        // listType is read only by OnImgEvent. There, any value other than "new" makes an image
        // event that arrives before the first grid tap be ignored.
        listType = arguments?.getString("listType") ?: ""
        bidId = arguments?.getString("bidId")!!
        inquestId = arguments?.getString("inquestId") ?: ""
        // Without an explicit inquest id, the bid id is used instead
        if(inquestId == ""){
            inquestId = bidId
        }

        var view: View? = null
        // Codes "0" and "3" both inflate the building layout, so every later branch for "3"
        // addresses the build_ views. Any other code leaves view null. The methods below use
        // view!!, so they all require one of these four codes.
        when(bidType){
            "0" -> {
                view = inflater.inflate(R.layout.fragment_biuld_details,container,false)
            }

            "1" -> {
                view = inflater.inflate(R.layout.fragment_car_details,container,false)
            }

            "2" -> {
                view = inflater.inflate(R.layout.fragment_land_details,container,false)
            }

            "3" -> {
                view = inflater.inflate(R.layout.fragment_biuld_details,container,false)
            }


        }

        return view
    }


    /**
     * Model of the labelled photo grid. Its order is fixed per bidType, and setBidImg rebuilds it
     * in the same order, so selectedImgPositioin points at the same label in both lists. For
     * example, with type "1", position 2 is the third car label in both.
     */
    private var imgList: MutableList<VerticalImg> = ArrayList()

    /**
     * Backing list for the warrant rows. initView seeds it and hands it to WarrantAdapter. setInfo
     * may replace it with a parsed list and then passes the new object to the adapter through
     * setNewData, so the field and the adapter data are the same object again only after that
     * call.
     */
    var warrantList: MutableList<Warrant> = ArrayList()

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
     * fileChecked and fileNoChecked are created in initView, so chooseFile and showFile must not
     * run before it. The same two instances are shared by every document row.
     */
    private var fileNoChecked: Drawable? = null


    /**
     * 初始化view
     */
    override fun initView() {
        // Must run after onCreateView, since the synthetic view properties used below look views
        // up in the fragment's inflated view. It creates both adapters, seeds the grid labels
        // (and, for code "0", the default warrants), and binds the click handlers of the one
        // layout that was inflated. The grid adapter receives imgList itself, so later edits to
        // that list reach the grid once setNewData is called.
        verticalImgAdapter = VerticalImgAdapter(R.layout.item_vertical_img, imgList, mBaseActivity)
        //初始化权证
        if (bidType == "0") {
            // Only code "0" gets the three standard certificate rows. Each has an empty number and
            // date and false as the fourth argument, matching what getAdapterData passes for these
            // names. Code "3" starts with no warrant rows, although it shares the layout.
            warrantList.add(Warrant("土地产权证", "", "", false))
            warrantList.add(Warrant("房屋产权证", "", "", false))
            warrantList.add(Warrant("不动产权登记证", "", "", false))
        }
        // The adapter receives warrantList itself. The add icons below append to the adapter's
        // data with addData, so they grow that same list.
        warrantAdapter = WarrantAdapter(R.layout.item_warrants, warrantList, mBaseActivity)
        // The date and delete icons of a row are handled by BidDetailsItemClickListener.
        warrantAdapter?.setOnItemChildClickListener(BidDetailsItemClickListener(this))
        fileChecked = resources.getDrawable(R.drawable.point_green)
        // setCompoundDrawables draws a drawable at its own bounds and does not measure it. Both
        // icons therefore get an explicit 20dp square here; without bounds they would have no
        // size.
        fileChecked?.setBounds(0, 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f))
        fileNoChecked = resources.getDrawable(R.drawable.point_empty)
        fileNoChecked?.setBounds(0, 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f))
        // Each branch fills imgList with the labels of its type and binds the views of the
        // inflated layout. Branches "0" and "3" do the same work on the build_ views. The label
        // counts are 16, 14, 5 and 16, which are the counts setBidImg rebuilds for the same codes.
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
                // With nested scrolling off, the two-column grid does not take part in nested
                // scrolling with a scrolling parent.
                build_rv_img.isNestedScrollingEnabled = false
                build_rv_img.adapter = verticalImgAdapter

                // The auction time row uses chooseTimeToMinute, and getBidFields appends ":00" to
                // whatever text it leaves. Every picker runs inside mBaseActivity?.apply, so a tap
                // does nothing while the fragment has no activity.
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
                // chooseArea writes the picked province, city and district into mProvince, mCity
                // and mArea. getBidFields sends those fields, not just this row's text.
                build_place.tv_hint.setOnClickListener {
                    chooseArea(build_place.tv_hint)
                }
                // Each selection row opens an options picker on one SelectionClient array.
                // getBidFields passes the text shown here through the matching get…Upload call,
                // and setInfo fills the row through the matching get…Show call.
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
                // The three document rows pass the codes "0", "1" and "2". chooseFile uses bidType
                // to decide which layout's row each code belongs to.
                build_tv_court_ruling_book.setOnClickListener {
                    chooseFile("0")
                }
                build_tv_assist_notice_book.setOnClickListener {
                    chooseFile("1")
                }
                build_tv_auction_book.setOnClickListener {
                    chooseFile("2")
                }
                // goMap checks permissions before it opens MapActivity. A MapEvent is handled by
                // OnMapEvent, which fills this layout's longitude, latitude and location name
                // inputs.
                build_location.tv_hint.setOnClickListener {
                    goMap()
                }
                // Every branch gives its RecyclerView the same adapter instance; only the
                // RecyclerView differs. getWarrants and getAdapterData look up that RecyclerView
                // by the same per-type id.
                build_rv_warrant.layoutManager = LinearLayoutManager(mBaseActivity)
                build_rv_warrant.addItemDecoration(DividerItemDecoration(mBaseActivity, DividerItemDecoration.VERTICAL))
                build_rv_warrant.adapter = warrantAdapter
                // The add icon appends a Warrant built with its no-argument constructor. setInfo
                // hides this icon when the details are not editable.
                build_iv_warrant.setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }

                // All document rows start unticked. chooseFile switches a row in both directions,
                // while showFile only ticks.
                build_tv_court_ruling_book.setCompoundDrawables(fileNoChecked,null,null,null)
                build_tv_assist_notice_book.setCompoundDrawables(fileNoChecked,null,null,null)
                build_tv_auction_book.setCompoundDrawables(fileNoChecked,null,null,null)
            }
            "1" -> {
                // The car grid has the same first two labels as every type, then twelve car
                // labels, fourteen in all.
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
                // The extra car date rows (release, register, examine and insurance) use
                // chooseTime, and getBidFields sends their text unchanged.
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
                // Land has only the two shared labels plus three of its own, so its grid has five
                // slots. setBidImg rebuilds the same five.
                imgList.add(VerticalImg("执行裁定书"))
                imgList.add(VerticalImg("委托告知书"))
                imgList.add(VerticalImg("标的物外景"))
                imgList.add(VerticalImg("标的物内景"))
                imgList.add(VerticalImg("附属设备"))

                //绑定视图
                land_rv_img.layoutManager = GridLayoutManager(mBaseActivity,2)
                land_rv_img.isNestedScrollingEnabled = false
                land_rv_img.adapter = verticalImgAdapter
                // The land layout has no orientation or decoration picker. Its selection rows are
                // vacate, lease, key and stage.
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
                // Code "3" repeats branch "0" line for line on the shared build_ views. The only
                // difference is that no default warrants were added for it above.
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
            // The tapped slot's VerticalImg is sent whole, and businessType is derived from its
            // label text. The labels above must therefore stay in step with
            // SelectionClient.getBusinessType.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // The adapter's item type is Any. The cast relies on the grid holding only
                // VerticalImg entries, which is all imgList ever contains.
                val img = adapter.getItem(position) as VerticalImg
                val bundle = Bundle()
                // Being Serializable, the VerticalImg travels in the Intent, and the started
                // activity receives a deserialised copy, not this object.
                bundle.putSerializable("verticalImg", img)
                val imgIntent = Intent()
                imgIntent.putExtras(bundle)
                imgIntent.putExtra("businessId", inquestId)   //委托标的id
                imgIntent.putExtra("businessType", SelectionClient.getBusinessType(img.text))   //图片类型
                // isEditable is read at tap time, so once setInfo changes the flag, every later
                // tap sends the new value.
                imgIntent.putExtra("isEditable", isEditable)
                imgIntent.putExtra("bidType",bidType)
                // The position is remembered so that OnImgEvent can write a later VerticalImg
                // event into this slot. It stays set until the next tap.
                selectedImgPositioin = position
                mBaseActivity?.apply {
                    goOtherActivity(VerticalPhotoBrowseActivity::class.java, imgIntent)
                }
            }

        }
        // On the first run fileList is still empty, so this leaves the unticked icons. It ticks
        // rows only for codes already present in the list.
        showFile()
    }


    /**
     * 选择省市区
     */
    private fun chooseArea(tv: TextView) {
        // Hides the keyboard first, then shows the city picker over mBaseActivity. When a city is
        // selected, the listener stores all three parts and writes them into tv.
        mBaseActivity?.closeKeyboard()

        //创建对象并且配置相关属性
        //在这里获取的数据就是选择城市后点击确定返回的数据
        val cityListener = object : OnCitySelectListener {
            override fun onCitySelect(province: String, city: String, district: String) {

                // These fields, not the row text, are what getBidFields uploads. Text placed on
                // the place row by other means is therefore not sent.
                mProvince = province
                mCity = city
                mArea = district

                // The parts are joined with single spaces: province P, city C and district D show
                // as "P C D".
                tv.setText("$mProvince $mCity $mArea")

            }
        }

        //开启dialog,接受控件
        CityPicker.getInstance(mBaseActivity).show(mBaseActivity, cityListener)
    }


    /**
     * Holds bare fileType codes, each at most once because every add follows a failed contains
     * check. The codes are not paired with bidType, so an entry such as "1" still counts after
     * bidType changes.
     * Uploaded through List.toString(), so the server gets one bracketed, comma-separated
     * string rather than separate entries. For example, ["a.jpg", "b.jpg"] becomes "[a.jpg,
     * b.jpg]", and an empty list becomes "[]".
     */
    private var fileList: MutableList<String> = arrayListOf()

    /**
     * Toggles one document code in fileList and switches the matching row icon. The row is chosen
     * through bidType, but the code is stored bare. Tapping "1" with an empty list gives ["1"] and
     * a ticked icon; tapping it again gives [] and the empty icon. Codes are appended, so tapping
     * "2" then "0" makes getBidFields send "[2, 0]". An unknown bidType or code matches no branch
     * and changes nothing.
     */
    private fun chooseFile(fileType: String) {
        //不动产
        if (bidType == "0" && fileType == "0") {
            //法院判决书
            if (fileList.contains(fileType)) {
                fileList.remove(fileType)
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
                // The car branches look up car_ ids because type "1" inflates the car layout.
                // Otherwise they toggle the code exactly as the building branches do.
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
                // Type "3" toggles the build_ rows because it shares the building layout with type
                // "0".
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


        /**
         * Sent as assetBaseId by getBidFields. It is set from the bidId argument in onCreateView
         * and overwritten with bidInfo.id in setInfo.
         */
        private var bidId: String = ""
        /**
         * Province, city and area, as picked in chooseArea or loaded by setInfo. They stay empty
         * until one of those runs, and getBidFields then sends empty strings.
         */
        private var mProvince: String = ""
        private var mCity: String = ""
        private var mArea: String = ""

        /**
         * Collects the trimmed values of the form that matches [bidType] into a map.
         */
        fun getBidFields(): HashMap<String, String> {
            // Must run while the view exists, since every value is read through view!!. The keys
            // depend on bidType: the building form ("0" and "3"), the car form and the land form
            // each send their own set. warrants and assetBaseId are added for every type, so an
            // unknown type yields a map holding only those two.
            val map: HashMap<String, String> = HashMap()
            when (bidType) {
                "0" -> {
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.build_subjectMatterName).et_content.text.toString().trim()
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.build_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.build_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.build_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.build_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.build_startintPrice).et_content.text.toString().trim()
                    map["evaluateDate"] = view!!.findViewById<SelectRow>(R.id.build_evaluateDate).tv_hint.text.toString().trim()
                    // auctionTime is the only key left out when its row is empty. Every other key
                    // is present even when its value is an empty string. A row whose text ends in
                    // "10:30" is sent ending in "10:30:00".
                    if (view!!.findViewById<SelectRow>(R.id.build_auctionTime).tv_hint.text.toString().trim().isNotEmpty()) {
                        map["auctionTime"] = view!!.findViewById<SelectRow>(R.id.build_auctionTime).tv_hint.text.toString().trim() + ":" + "00"
                    }
                    // Room counts and floors are plain EditText views rather than InputRow. Their
                    // text is read directly, not through et_content.
                    map["room"] = view!!.findViewById<EditText>(R.id.build_et_room).text.toString().trim()
                    map["hall"] = view!!.findViewById<EditText>(R.id.build_et_hall).text.toString().trim()
                    map["kitchen"] = view!!.findViewById<EditText>(R.id.build_et_kitchen).text.toString().trim()
                    map["guard"] = view!!.findViewById<EditText>(R.id.build_et_guard).text.toString().trim()
                    map["balcony"] = view!!.findViewById<EditText>(R.id.build_et_balcony).text.toString().trim()
                    map["constructionArea"] = view!!.findViewById<InputRow>(R.id.build_constructionArea).et_content.text.toString().trim()
                    map["buildingAge"] = view!!.findViewById<InputRow>(R.id.build_buildingAge).et_content.text.toString().trim()
                    map["floor"] = view!!.findViewById<EditText>(R.id.build_floor).text.toString().trim()
                    map["allFloor"] = view!!.findViewById<EditText>(R.id.build_allFloor).text.toString().trim()
                    // Selection rows hold display text. Their values are passed through
                    // SelectionClient's get…Upload calls before sending, while plain inputs are
                    // sent as typed after trimming.
                    map["oriented"] = SelectionClient.getOrientedUpload(view!!.findViewById<SelectRow>(R.id.build_oriented).tv_hint.text.toString().trim())
                    map["decoration"] = SelectionClient.getDecorationUpload(view!!.findViewById<SelectRow>(R.id.build_decoration).tv_hint.text.toString().trim())
                    map["purposes"] = view!!.findViewById<InputRow>(R.id.build_purposes).et_content.text.toString().trim()
                    map["landNature"] = view!!.findViewById<InputRow>(R.id.build_landNature).et_content.text.toString().trim()
                    map["vacate"] = SelectionClient.getIsNoUpload(view!!.findViewById<SelectRow>(R.id.build_vacate).tv_hint.text.toString().trim())
                    map["landUse"] = view!!.findViewById<InputRow>(R.id.build_landUse).et_content.text.toString().trim()
                    map["lease"] = SelectionClient.getLeaseUpload(view!!.findViewById<SelectRow>(R.id.build_lease).tv_hint.text.toString().trim())
                    map["transfer"] = view!!.findViewById<InputRow>(R.id.build_transfer).et_content.text.toString().trim()
                    map["operating"] = view!!.findViewById<InputRow>(R.id.build_operating).et_content.text.toString().trim()
                    map["haveKey"] = SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.build_haveKey).tv_hint.text.toString().trim())
                    map["seal"] = view!!.findViewById<InputRow>(R.id.build_seal).et_content.text.toString().trim()
                    map["mortgage"] = view!!.findViewById<InputRow>(R.id.build_mortgage).et_content.text.toString().trim()
                    map["panoramicViewUrl"] = view!!.findViewById<InputRow>(R.id.build_panoramicViewUrl).et_content.text.toString().trim()
                    map["videoUrl"] = view!!.findViewById<InputRow>(R.id.build_videoUrl).et_content.text.toString().trim()
                    // file carries fileList through toString: with codes "0" and "2" ticked in
                    // that order the value is "[0, 2]". setInfo later reads such a value back with
                    // JSON.parseArray.
                    map["file"] = fileList.toString()
                    map["deedTax"] = view!!.findViewById<InputRow>(R.id.build_deedTax).et_content.text.toString().trim()
                    map["printingTax"] = view!!.findViewById<InputRow>(R.id.build_printingTax).et_content.text.toString().trim()
                    map["transactionTax"] = view!!.findViewById<InputRow>(R.id.build_transactionTax).et_content.text.toString().trim()
                    map["mappingFee"] = view!!.findViewById<InputRow>(R.id.build_mappingFee).et_content.text.toString().trim()
                    map["registrationFee"] = view!!.findViewById<InputRow>(R.id.build_registrationFee).et_content.text.toString().trim()
                    map["otherTax"] = view!!.findViewById<InputRow>(R.id.build_otherTax).et_content.text.toString().trim()
                    map["appreciationTax"] = view!!.findViewById<InputRow>(R.id.build_appreciationTax).et_content.text.toString().trim()
                    map["constructionTax"] = view!!.findViewById<InputRow>(R.id.build_constructionTax).et_content.text.toString().trim()
                    map["sellerPrintingTax"] = view!!.findViewById<InputRow>(R.id.build_sellerPrintingTax).et_content.text.toString().trim()
                    map["openTax"] = view!!.findViewById<InputRow>(R.id.build_openTax).et_content.text.toString().trim()
                    map["personalTax"] = view!!.findViewById<InputRow>(R.id.build_personalTax).et_content.text.toString().trim()
                    map["longitude"] = view!!.findViewById<InputRow>(R.id.build_longitude).et_content.text.toString().trim()
                    map["latitude"] = view!!.findViewById<InputRow>(R.id.build_latitude).et_content.text.toString().trim()
                    map["locationName"] = view!!.findViewById<InputRow>(R.id.build_locationName).et_content.text.toString().trim()
                    map["building"] = view!!.findViewById<InputRow>(R.id.build_building).et_content.text.toString().trim()
                    map["landArea"] = view!!.findViewById<InputRow>(R.id.build_landArea).et_content.text.toString().trim()
                    map["publicArea"] = view!!.findViewById<InputRow>(R.id.build_publicArea).et_content.text.toString().trim()
                    map["productYears"] = view!!.findViewById<InputRow>(R.id.build_productYears).et_content.text.toString().trim()
                    map["propertyFee"] = view!!.findViewById<InputRow>(R.id.build_propertyFee).et_content.text.toString().trim()
                    map["propertyFeeSource"] = view!!.findViewById<InputRow>(R.id.build_propertyFeeSource).et_content.text.toString().trim()
                    map["heatingFee"] = view!!.findViewById<InputRow>(R.id.build_heatingFee).et_content.text.toString().trim()
                    map["heatingFeeSource"] = view!!.findViewById<InputRow>(R.id.build_heatingFeeSource).et_content.text.toString().trim()
                    map["coalFee"] = view!!.findViewById<InputRow>(R.id.build_coalFee).et_content.text.toString().trim()
                    map["coalFeeSource"] = view!!.findViewById<InputRow>(R.id.build_coalFeeSource).et_content.text.toString().trim()
                    map["waterFee"] = view!!.findViewById<InputRow>(R.id.build_waterFee).et_content.text.toString().trim()
                    map["waterFeeSource"] = view!!.findViewById<InputRow>(R.id.build_waterFeeSource).et_content.text.toString().trim()
                    map["electricityFee"] = view!!.findViewById<InputRow>(R.id.build_electricityFee).et_content.text.toString().trim()
                    map["electricityFeeSource"] = view!!.findViewById<InputRow>(R.id.build_electricityFeeSource).et_content.text.toString().trim()
                    map["otherFee"] = view!!.findViewById<InputRow>(R.id.build_otherFee).et_content.text.toString().trim()
                    map["otherFeeSource"] = view!!.findViewById<InputRow>(R.id.build_otherFeeSource).et_content.text.toString().trim()
                    map["water"] = view!!.findViewById<InputRow>(R.id.build_water).et_content.text.toString().trim()
                    map["electrical"] = view!!.findViewById<InputRow>(R.id.build_electrical).et_content.text.toString().trim()
                    map["elevator"] = view!!.findViewById<InputRow>(R.id.build_elevator).et_content.text.toString().trim()
                    map["naturalGas"] = view!!.findViewById<InputRow>(R.id.build_naturalGas).et_content.text.toString().trim()
                    map["developer"] = view!!.findViewById<InputRow>(R.id.build_developer).et_content.text.toString().trim()
                    map["parking"] = view!!.findViewById<InputRow>(R.id.build_parking).et_content.text.toString().trim()
                    map["propertyCompany"] = view!!.findViewById<InputRow>(R.id.build_propertyCompany).et_content.text.toString().trim()
                    map["propertyCompanyTwo"] = view!!.findViewById<InputRow>(R.id.build_propertyCompanyTwo).et_content.text.toString().trim()
                    map["propertyPhone"] = view!!.findViewById<InputRow>(R.id.build_propertyPhone).et_content.text.toString().trim()
                    map["intake"] = view!!.findViewById<InputRow>(R.id.build_intake).et_content.text.toString().trim()
                    map["traffic"] = view!!.findViewById<InputRow>(R.id.build_traffic).et_content.text.toString().trim()
                    map["market"] = view!!.findViewById<InputRow>(R.id.build_market).et_content.text.toString().trim()
                    map["hospital"] = view!!.findViewById<InputRow>(R.id.build_hospital).et_content.text.toString().trim()
                    map["kindergarten"] = view!!.findViewById<InputRow>(R.id.build_kindergarten).et_content.text.toString().trim()
                    map["primarySchool"] = view!!.findViewById<InputRow>(R.id.build_primarySchool).et_content.text.toString().trim()
                    map["middleSchool"] = view!!.findViewById<InputRow>(R.id.build_middleSchool).et_content.text.toString().trim()
                }
                "1" -> {
                    // The car form sends plate, VIN, engine, colour and date keys instead of the
                    // building-only keys. Province, city and area still come from the picked
                    // fields, not from the place row.
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.car_subjectMatterName).et_content.text.toString().trim()
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.car_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.car_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.car_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.car_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.car_startintPrice).et_content.text.toString().trim()
                    if (view!!.findViewById<SelectRow>(R.id.car_auctionTime).tv_hint.text.toString().trim().isNotEmpty()) {
                        map["auctionTime"] = view!!.findViewById<SelectRow>(R.id.car_auctionTime).tv_hint.text.toString().trim() + ":" + "00"
                    }
                    map["carPlate"] = view!!.findViewById<InputRow>(R.id.car_plate).et_content.text.toString().trim()
                    map["vin"] = view!!.findViewById<InputRow>(R.id.car_vin).et_content.text.toString().trim()
                    map["engineNumber"] = view!!.findViewById<InputRow>(R.id.car_engineNumber).et_content.text.toString().trim()
                    map["enginePower"] = view!!.findViewById<InputRow>(R.id.car_enginePower).et_content.text.toString().trim()
                    map["mortgage"] = view!!.findViewById<InputRow>(R.id.car_mortgage).et_content.text.toString().trim()
                    map["panoramicViewUrl"] = view!!.findViewById<InputRow>(R.id.car_panoramicViewUrl).et_content.text.toString().trim()
                    map["videoUrl"] = view!!.findViewById<InputRow>(R.id.car_videoUrl).et_content.text.toString().trim()
                    map["violation"] = view!!.findViewById<InputRow>(R.id.car_violation).et_content.text.toString().trim()
                    map["file"] = fileList.toString()
                    map["defect"] = view!!.findViewById<InputRow>(R.id.car_defect).et_content.text.toString().trim()
                    map["brand"] = view!!.findViewById<InputRow>(R.id.car_brand).et_content.text.toString().trim()
                    map["fuelType"] = SelectionClient.getFuelTypeUpload(view!!.findViewById<SelectRow>(R.id.car_fuelType).tv_hint.text.toString().trim())
                    map["displacement"] = view!!.findViewById<InputRow>(R.id.car_displacement).et_content.text.toString().trim()
                    map["standard"] = SelectionClient.getStandardUpload(view!!.findViewById<SelectRow>(R.id.car_standard).tv_hint.text.toString().trim())
                    map["carType"] = SelectionClient.getCarTypeUpload(view!!.findViewById<SelectRow>(R.id.car_carType).tv_hint.text.toString().trim())
                    map["sealingSituation"] = view!!.findViewById<InputRow>(R.id.car_sealingSituation).et_content.text.toString().trim()
                    map["nature"] = SelectionClient.getNatureUpload(view!!.findViewById<SelectRow>(R.id.car_nature).tv_hint.text.toString().trim())
                    map["haveKey"] = SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.car_haveKey).tv_hint.text.toString().trim())
                    map["deedTax"] = view!!.findViewById<InputRow>(R.id.car_deedTax).et_content.text.toString().trim()
                    map["printingTax"] = view!!.findViewById<InputRow>(R.id.car_printingTax).et_content.text.toString().trim()
                    map["transactionTax"] = view!!.findViewById<InputRow>(R.id.car_transactionTax).et_content.text.toString().trim()
                    map["mappingFee"] = view!!.findViewById<InputRow>(R.id.car_mappingFee).et_content.text.toString().trim()
                    map["registrationFee"] = view!!.findViewById<InputRow>(R.id.car_registrationFee).et_content.text.toString().trim()
                    map["otherTax"] = view!!.findViewById<InputRow>(R.id.car_otherTax).et_content.text.toString().trim()
                    map["appreciationTax"] = view!!.findViewById<InputRow>(R.id.car_appreciationTax).et_content.text.toString().trim()
                    map["constructionTax"] = view!!.findViewById<InputRow>(R.id.car_constructionTax).et_content.text.toString().trim()
                    map["sellerPrintingTax"] = view!!.findViewById<InputRow>(R.id.car_sellerPrintingTax).et_content.text.toString().trim()
                    map["openTax"] = view!!.findViewById<InputRow>(R.id.car_openTax).et_content.text.toString().trim()
                    map["personalTax"] = view!!.findViewById<InputRow>(R.id.car_personalTax).et_content.text.toString().trim()
                    map["carColor"] = view!!.findViewById<InputRow>(R.id.car_colour).et_content.text.toString().trim()
                    map["releaseDate"] = view!!.findViewById<SelectRow>(R.id.car_releaseDate).tv_hint.text.toString().trim()
                    map["registerDate"] = view!!.findViewById<SelectRow>(R.id.car_registerDate).tv_hint.text.toString().trim()
                    map["examineDate"] = view!!.findViewById<SelectRow>(R.id.car_examineDate).tv_hint.text.toString().trim()
                    map["insuranceDate"] = view!!.findViewById<SelectRow>(R.id.car_insuranceDate).tv_hint.text.toString().trim()
                    map["mileage"] = view!!.findViewById<InputRow>(R.id.car_mileage).et_content.text.toString().trim()
                    map["evaluateDate"] = view!!.findViewById<SelectRow>(R.id.car_evaluateDate).tv_hint.text.toString().trim()
                    map["engineType"] = view!!.findViewById<InputRow>(R.id.car_engineType).et_content.text.toString().trim()
                    map["gearBoxType"] = view!!.findViewById<InputRow>(R.id.car_gearBoxType).et_content.text.toString().trim()
                    map["toDeploy"] = view!!.findViewById<InputRow>(R.id.car_toDeploy).et_content.text.toString().trim()
                    map["longitude"] = view!!.findViewById<InputRow>(R.id.car_longitude).et_content.text.toString().trim()
                    map["latitude"] = view!!.findViewById<InputRow>(R.id.car_latitude).et_content.text.toString().trim()
                    map["locationName"] = view!!.findViewById<InputRow>(R.id.car_locationName).et_content.text.toString().trim()
                }
                "2" -> {
                    // The land form shares many keys with the building form. It adds subordinate,
                    // other and supportingFacilities, and has no room, floor or fee-source keys.
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.land_subjectMatterName).et_content.text.toString().trim()
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.land_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.land_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.land_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.land_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.land_startintPrice).et_content.text.toString().trim()
                    if (view!!.findViewById<SelectRow>(R.id.land_auctionTime).tv_hint.text.toString().trim().isNotEmpty()) {
                        map["auctionTime"] = view!!.findViewById<SelectRow>(R.id.land_auctionTime).tv_hint.text.toString().trim() + ":" + "00"
                    }
                    map["landArea"] = view!!.findViewById<InputRow>(R.id.land_landArea).et_content.text.toString().trim()
                    map["landNature"] = view!!.findViewById<InputRow>(R.id.land_landNature).et_content.text.toString().trim()
                    map["landUse"] = view!!.findViewById<InputRow>(R.id.land_landUse).et_content.text.toString().trim()
                    map["vacate"] = SelectionClient.getIsNoUpload(view!!.findViewById<SelectRow>(R.id.land_vacate).tv_hint.text.toString().trim())
                    map["lease"] = SelectionClient.getLeaseUpload(view!!.findViewById<SelectRow>(R.id.land_lease).tv_hint.text.toString().trim())
                    map["seal"] = view!!.findViewById<InputRow>(R.id.land_seal).et_content.text.toString().trim()
                    map["mortgage"] = view!!.findViewById<InputRow>(R.id.land_mortgage).et_content.text.toString().trim()
                    map["panoramicViewUrl"] = view!!.findViewById<InputRow>(R.id.land_panoramicViewUrl).et_content.text.toString().trim()
                    map["videoUrl"] = view!!.findViewById<InputRow>(R.id.land_videoUrl).et_content.text.toString().trim()
                    map["evaluateDate"] = view!!.findViewById<SelectRow>(R.id.land_evaluateDate).tv_hint.text.toString().trim()
                    map["operating"] = view!!.findViewById<InputRow>(R.id.land_operating).et_content.text.toString().trim()
                    map["other"] = view!!.findViewById<InputRow>(R.id.land_other).et_content.text.toString().trim()
                    map["subordinate"] = view!!.findViewById<InputRow>(R.id.land_subordinate).et_content.text.toString().trim()
                    map["haveKey"] = SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.land_haveKey).tv_hint.text.toString().trim())
                    map["constructionArea"] = view!!.findViewById<InputRow>(R.id.land_constructionArea).et_content.text.toString().trim()
                    map["publicArea"] = view!!.findViewById<InputRow>(R.id.land_publicArea).et_content.text.toString().trim()
                    map["productYears"] = view!!.findViewById<InputRow>(R.id.land_productYears).et_content.text.toString().trim()
                    map["purposes"] = view!!.findViewById<InputRow>(R.id.land_purposes).et_content.text.toString().trim()
                    map["longitude"] = view!!.findViewById<InputRow>(R.id.land_longitude).et_content.text.toString().trim()
                    map["latitude"] = view!!.findViewById<InputRow>(R.id.land_latitude).et_content.text.toString().trim()
                    map["locationName"] = view!!.findViewById<InputRow>(R.id.land_locationName).et_content.text.toString().trim()
                    map["file"] = fileList.toString()
                    map["deedTax"] = view!!.findViewById<InputRow>(R.id.land_deedTax).et_content.text.toString().trim()
                    map["printingTax"] = view!!.findViewById<InputRow>(R.id.land_printingTax).et_content.text.toString().trim()
                    map["transactionTax"] = view!!.findViewById<InputRow>(R.id.land_transactionTax).et_content.text.toString().trim()
                    map["mappingFee"] = view!!.findViewById<InputRow>(R.id.land_mappingFee).et_content.text.toString().trim()
                    map["registrationFee"] = view!!.findViewById<InputRow>(R.id.land_registrationFee).et_content.text.toString().trim()
                    map["otherTax"] = view!!.findViewById<InputRow>(R.id.land_otherTax).et_content.text.toString().trim()
                    map["appreciationTax"] = view!!.findViewById<InputRow>(R.id.land_appreciationTax).et_content.text.toString().trim()
                    map["constructionTax"] = view!!.findViewById<InputRow>(R.id.land_constructionTax).et_content.text.toString().trim()
                    map["sellerPrintingTax"] = view!!.findViewById<InputRow>(R.id.land_sellerPrintingTax).et_content.text.toString().trim()
                    map["openTax"] = view!!.findViewById<InputRow>(R.id.land_openTax).et_content.text.toString().trim()
                    map["personalTax"] = view!!.findViewById<InputRow>(R.id.land_personalTax).et_content.text.toString().trim()
                    map["supportingFacilities"] = view!!.findViewById<InputRow>(R.id.land_supportingFacilities).et_content.text.toString().trim()
                }
                "3" -> {
                    // Identical to branch "0". It reads the same build_ views because type "3"
                    // inflates the building layout.
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.build_subjectMatterName).et_content.text.toString().trim()
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.build_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.build_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.build_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.build_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.build_startintPrice).et_content.text.toString().trim()
                    map["evaluateDate"] = view!!.findViewById<SelectRow>(R.id.build_evaluateDate).tv_hint.text.toString().trim()
                    if (view!!.findViewById<SelectRow>(R.id.build_auctionTime).tv_hint.text.toString().trim().isNotEmpty()) {
                        map["auctionTime"] = view!!.findViewById<SelectRow>(R.id.build_auctionTime).tv_hint.text.toString().trim() + ":" + "00"
                    }
                    map["room"] = view!!.findViewById<EditText>(R.id.build_et_room).text.toString().trim()
                    map["hall"] = view!!.findViewById<EditText>(R.id.build_et_hall).text.toString().trim()
                    map["kitchen"] = view!!.findViewById<EditText>(R.id.build_et_kitchen).text.toString().trim()
                    map["guard"] = view!!.findViewById<EditText>(R.id.build_et_guard).text.toString().trim()
                    map["balcony"] = view!!.findViewById<EditText>(R.id.build_et_balcony).text.toString().trim()
                    map["constructionArea"] = view!!.findViewById<InputRow>(R.id.build_constructionArea).et_content.text.toString().trim()
                    map["buildingAge"] = view!!.findViewById<InputRow>(R.id.build_buildingAge).et_content.text.toString().trim()
                    map["floor"] = view!!.findViewById<EditText>(R.id.build_floor).text.toString().trim()
                    map["allFloor"] = view!!.findViewById<EditText>(R.id.build_allFloor).text.toString().trim()
                    map["oriented"] = SelectionClient.getOrientedUpload(view!!.findViewById<SelectRow>(R.id.build_oriented).tv_hint.text.toString().trim())
                    map["decoration"] = SelectionClient.getDecorationUpload(view!!.findViewById<SelectRow>(R.id.build_decoration).tv_hint.text.toString().trim())
                    map["purposes"] = view!!.findViewById<InputRow>(R.id.build_purposes).et_content.text.toString().trim()
                    map["landNature"] = view!!.findViewById<InputRow>(R.id.build_landNature).et_content.text.toString().trim()
                    map["vacate"] = SelectionClient.getIsNoUpload(view!!.findViewById<SelectRow>(R.id.build_vacate).tv_hint.text.toString().trim())
                    map["landUse"] = view!!.findViewById<InputRow>(R.id.build_landUse).et_content.text.toString().trim()
                    map["lease"] = SelectionClient.getLeaseUpload(view!!.findViewById<SelectRow>(R.id.build_lease).tv_hint.text.toString().trim())
                    map["transfer"] = view!!.findViewById<InputRow>(R.id.build_transfer).et_content.text.toString().trim()
                    map["operating"] = view!!.findViewById<InputRow>(R.id.build_operating).et_content.text.toString().trim()
                    map["haveKey"] = SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.build_haveKey).tv_hint.text.toString().trim())
                    map["seal"] = view!!.findViewById<InputRow>(R.id.build_seal).et_content.text.toString().trim()
                    map["mortgage"] = view!!.findViewById<InputRow>(R.id.build_mortgage).et_content.text.toString().trim()
                    map["panoramicViewUrl"] = view!!.findViewById<InputRow>(R.id.build_panoramicViewUrl).et_content.text.toString().trim()
                    map["videoUrl"] = view!!.findViewById<InputRow>(R.id.build_videoUrl).et_content.text.toString().trim()
                    map["file"] = fileList.toString()
                    map["deedTax"] = view!!.findViewById<InputRow>(R.id.build_deedTax).et_content.text.toString().trim()
                    map["printingTax"] = view!!.findViewById<InputRow>(R.id.build_printingTax).et_content.text.toString().trim()
                    map["transactionTax"] = view!!.findViewById<InputRow>(R.id.build_transactionTax).et_content.text.toString().trim()
                    map["mappingFee"] = view!!.findViewById<InputRow>(R.id.build_mappingFee).et_content.text.toString().trim()
                    map["registrationFee"] = view!!.findViewById<InputRow>(R.id.build_registrationFee).et_content.text.toString().trim()
                    map["otherTax"] = view!!.findViewById<InputRow>(R.id.build_otherTax).et_content.text.toString().trim()
                    map["appreciationTax"] = view!!.findViewById<InputRow>(R.id.build_appreciationTax).et_content.text.toString().trim()
                    map["constructionTax"] = view!!.findViewById<InputRow>(R.id.build_constructionTax).et_content.text.toString().trim()
                    map["sellerPrintingTax"] = view!!.findViewById<InputRow>(R.id.build_sellerPrintingTax).et_content.text.toString().trim()
                    map["openTax"] = view!!.findViewById<InputRow>(R.id.build_openTax).et_content.text.toString().trim()
                    map["personalTax"] = view!!.findViewById<InputRow>(R.id.build_personalTax).et_content.text.toString().trim()
                    map["longitude"] = view!!.findViewById<InputRow>(R.id.build_longitude).et_content.text.toString().trim()
                    map["latitude"] = view!!.findViewById<InputRow>(R.id.build_latitude).et_content.text.toString().trim()
                    map["locationName"] = view!!.findViewById<InputRow>(R.id.build_locationName).et_content.text.toString().trim()
                    map["building"] = view!!.findViewById<InputRow>(R.id.build_building).et_content.text.toString().trim()
                    map["landArea"] = view!!.findViewById<InputRow>(R.id.build_landArea).et_content.text.toString().trim()
                    map["publicArea"] = view!!.findViewById<InputRow>(R.id.build_publicArea).et_content.text.toString().trim()
                    map["productYears"] = view!!.findViewById<InputRow>(R.id.build_productYears).et_content.text.toString().trim()
                    map["propertyFee"] = view!!.findViewById<InputRow>(R.id.build_propertyFee).et_content.text.toString().trim()
                    map["propertyFeeSource"] = view!!.findViewById<InputRow>(R.id.build_propertyFeeSource).et_content.text.toString().trim()
                    map["heatingFee"] = view!!.findViewById<InputRow>(R.id.build_heatingFee).et_content.text.toString().trim()
                    map["heatingFeeSource"] = view!!.findViewById<InputRow>(R.id.build_heatingFeeSource).et_content.text.toString().trim()
                    map["coalFee"] = view!!.findViewById<InputRow>(R.id.build_coalFee).et_content.text.toString().trim()
                    map["coalFeeSource"] = view!!.findViewById<InputRow>(R.id.build_coalFeeSource).et_content.text.toString().trim()
                    map["waterFee"] = view!!.findViewById<InputRow>(R.id.build_waterFee).et_content.text.toString().trim()
                    map["waterFeeSource"] = view!!.findViewById<InputRow>(R.id.build_waterFeeSource).et_content.text.toString().trim()
                    map["electricityFee"] = view!!.findViewById<InputRow>(R.id.build_electricityFee).et_content.text.toString().trim()
                    map["electricityFeeSource"] = view!!.findViewById<InputRow>(R.id.build_electricityFeeSource).et_content.text.toString().trim()
                    map["otherFee"] = view!!.findViewById<InputRow>(R.id.build_otherFee).et_content.text.toString().trim()
                    map["otherFeeSource"] = view!!.findViewById<InputRow>(R.id.build_otherFeeSource).et_content.text.toString().trim()
                    map["water"] = view!!.findViewById<InputRow>(R.id.build_water).et_content.text.toString().trim()
                    map["electrical"] = view!!.findViewById<InputRow>(R.id.build_electrical).et_content.text.toString().trim()
                    map["elevator"] = view!!.findViewById<InputRow>(R.id.build_elevator).et_content.text.toString().trim()
                    map["naturalGas"] = view!!.findViewById<InputRow>(R.id.build_naturalGas).et_content.text.toString().trim()
                    map["developer"] = view!!.findViewById<InputRow>(R.id.build_developer).et_content.text.toString().trim()
                    map["parking"] = view!!.findViewById<InputRow>(R.id.build_parking).et_content.text.toString().trim()
                    map["propertyCompany"] = view!!.findViewById<InputRow>(R.id.build_propertyCompany).et_content.text.toString().trim()
                    map["propertyCompanyTwo"] = view!!.findViewById<InputRow>(R.id.build_propertyCompanyTwo).et_content.text.toString().trim()
                    map["propertyPhone"] = view!!.findViewById<InputRow>(R.id.build_propertyPhone).et_content.text.toString().trim()
                    map["intake"] = view!!.findViewById<InputRow>(R.id.build_intake).et_content.text.toString().trim()
                    map["traffic"] = view!!.findViewById<InputRow>(R.id.build_traffic).et_content.text.toString().trim()
                    map["market"] = view!!.findViewById<InputRow>(R.id.build_market).et_content.text.toString().trim()
                    map["hospital"] = view!!.findViewById<InputRow>(R.id.build_hospital).et_content.text.toString().trim()
                    map["kindergarten"] = view!!.findViewById<InputRow>(R.id.build_kindergarten).et_content.text.toString().trim()
                    map["primarySchool"] = view!!.findViewById<InputRow>(R.id.build_primarySchool).et_content.text.toString().trim()
                    map["middleSchool"] = view!!.findViewById<InputRow>(R.id.build_middleSchool).et_content.text.toString().trim()

                }
                else -> {
                }
            }
            // getWarrants reads the warrants from the row views, so text typed into a row is
            // included. It needs warrantAdapter, so initView must have run before this call.
            map["warrants"] = getWarrants()
            map["assetBaseId"] = bidId
            return map
        }

    // Fills the detail views of the selected asset type (building, car or land) from a
    // bid info record, loads the attached file list and warrants, and locks the views
    // when they are not editable.





    fun setInfo(bidInfo: BaseBidInfo, mIsEditable: Boolean){

        // Must be called after initView: it writes through view!!, replaces fileList and
        // warrantList, and finally hands the warrant list to warrantAdapter. The region fields are
        // stored first, so getBidFields sends the loaded province, city and area until the user
        // picks another.
        mProvince = bidInfo.province
        mCity = bidInfo.city
        mArea = bidInfo.area
        // From here on, bidId follows the loaded record, and getBidFields sends it as assetBaseId.
        bidId = bidInfo.id

        // Collects the raw warrant JSON of the active type. It stays empty for an unknown bidType
        // or a null value, and the warrant list from initView is then kept.
        var warrants = ""
        when(bidType){
            "0" -> {
                // view!!.run makes the synthetic view.* extensions resolve against this view.
                // Building data is read partly from the top level of bidInfo and partly from its
                // assetHouse part.
                view!!.run {
                    build_subjectMatterName.et_content.setText(bidInfo.subjectMatterName)
                    // Coded values such as stage are displayed through the SelectionClient
                    // get…Show calls. Plain fields are set as they arrive, and only the ones
                    // written with ?: are turned from null into an empty string here.
                    build_stage.tv_hint.text = getStageShow(bidInfo.stage)
                    build_executorName.et_content.setText(bidInfo.executorName)
                    // The place row is built from the fields assigned above, in the same
                    // space-separated form chooseArea writes.
                    build_place.tv_hint.text = "$mProvince $mCity $mArea"
                    build_building.et_content.setText(bidInfo.building)
                    build_address.et_content.setText(bidInfo.address)
                    build_evaluationPrice.et_content.setText(bidInfo.evaluationPrice)
                    build_startintPrice.et_content.setText(bidInfo.startintPrice)
                    build_evaluateDate.tv_hint.text = bidInfo.evaluateDate
                    build_auctionTime.tv_hint.text = bidInfo.auctionTime
                    build_et_room.setText(bidInfo.assetHouse.room)
                    build_et_hall.setText(bidInfo.assetHouse.hall)
                    build_et_kitchen.setText(bidInfo.assetHouse.kitchen)
                    build_et_guard.setText(bidInfo.assetHouse.guard)
                    build_et_balcony.setText(bidInfo.assetHouse.balcony)
                    build_constructionArea.et_content.setText(bidInfo.constructionArea)
                    build_publicArea.et_content.setText(bidInfo.publicArea)
                    build_landArea.et_content.setText(bidInfo.landArea)
                    build_productYears.et_content.setText(bidInfo.productYears)
                    build_buildingAge.et_content.setText(bidInfo.assetHouse.buildingAge)
                    build_floor.setText(bidInfo.assetHouse.floor)
                    build_allFloor.setText(bidInfo.assetHouse.allFloor)
                    // Orientation and most building details come from bidInfo.assetHouse, but
                    // decoration and haveKey are read from the top level of bidInfo.
                    build_oriented.tv_hint.text = getOrientedShow(bidInfo.assetHouse.oriented)
                    build_decoration.tv_hint.text = getDecorationShow(bidInfo.decoration)
                    build_purposes.et_content.setText(bidInfo.assetHouse.purposes)
                    build_landNature.et_content.setText(bidInfo.assetHouse.landNature)
                    build_landUse.et_content.setText(bidInfo.assetHouse.landUse)
                    build_vacate.tv_hint.text = getIsNoShow(bidInfo.assetHouse.vacate)
                    build_lease.tv_hint.text = getLeaseShow(bidInfo.assetHouse.lease)
                    build_transfer.et_content.setText(bidInfo.assetHouse.transfer)
                    build_operating.et_content.setText(bidInfo.assetHouse.operating)
                    build_haveKey.tv_hint.text = getHaveNoShow(bidInfo.haveKey)
                    build_seal.et_content.setText(bidInfo.seal)
                    build_mortgage.et_content.setText(bidInfo.mortgage)
                    build_panoramicViewUrl.et_content.setText(bidInfo.panoramicViewUrl?:"")
                    build_videoUrl.et_content.setText(bidInfo.videoUrl?:"")
                    build_deedTax.et_content.setText(bidInfo.deedTax?:"")
                    build_printingTax.et_content.setText(bidInfo.printingTax)
                    build_transactionTax.et_content.setText(bidInfo.transactionTax)
                    build_mappingFee.et_content.setText(bidInfo.mappingFee)
                    build_registrationFee.et_content.setText(bidInfo.registrationFee)
                    build_appreciationTax.et_content.setText(bidInfo.appreciationTax)
                    build_constructionTax.et_content.setText(bidInfo.constructionTax)
                    build_sellerPrintingTax.et_content.setText(bidInfo.sellerPrintingTax)
                    build_openTax.et_content.setText(bidInfo.openTax?:"")
                    build_personalTax.et_content.setText(bidInfo.personalTax?:"")
                    build_otherTax.et_content.setText(bidInfo.otherTax?:"")
                    build_propertyFee.et_content.setText(bidInfo.assetHouse.propertyFee?:"")
                    build_heatingFee.et_content.setText(bidInfo.assetHouse.heatingFee?:"")
                    build_coalFee.et_content.setText(bidInfo.assetHouse.coalFee?:"")
                    build_waterFee.et_content.setText(bidInfo.assetHouse.waterFee?:"")
                    build_electricityFee.et_content.setText(bidInfo.assetHouse.electricityFee?:"")
                    build_otherFee.et_content.setText(bidInfo.assetHouse.otherFee?:"")
                    // For the building form, any file value containing "[" is parsed, so "[]"
                    // yields an empty list. The car and land branches also require more than two
                    // characters, so for them "[]" keeps the current list. A parsed list replaces
                    // fileList outright, and showFile then only ticks the codes it finds; it never
                    // unticks a row.
                    if(!bidInfo.file.isNullOrEmpty() && bidInfo.file?.contains("[") == true){
                        // fastjson turns each array element into a String, so a stored "[0, 2]"
                        // becomes ["0", "2"], the codes that chooseFile and showFile compare
                        // against.
                        fileList = JSON.parseArray(bidInfo.file, String::class.java)
                        showFile()
                    }
                    // Only the raw JSON is kept here. It is parsed once after the when block, so
                    // every type shares the same warrant handling.
                    warrants = bidInfo.assetHouse.warrants?:""
                    build_propertyFeeSource.et_content.setText(bidInfo.assetHouse.propertyFeeSource?:"")
                    build_waterFeeSource.et_content.setText(bidInfo.assetHouse.waterFeeSource?:"")
                    build_electricityFeeSource.et_content.setText(bidInfo.assetHouse.electricityFeeSource?:"")
                    build_coalFeeSource.et_content.setText(bidInfo.assetHouse.coalFeeSource?:"")
                    build_heatingFeeSource.et_content.setText(bidInfo.assetHouse.heatingFeeSource?:"")
                    build_otherFeeSource.et_content.setText(bidInfo.assetHouse.otherFeeSource?:"")
                    build_water.et_content.setText(bidInfo.assetHouse.water?:"")
                    build_electrical.et_content.setText(bidInfo.assetHouse.electrical?:"")
                    build_elevator.et_content.setText(bidInfo.assetHouse.elevator?:"")
                    build_naturalGas.et_content.setText(bidInfo.assetHouse.naturalGas?:"")
                    build_developer.et_content.setText(bidInfo.assetHouse.developer?:"")
                    build_parking.et_content.setText(bidInfo.assetHouse.parking?:"")
                    build_propertyCompany.et_content.setText(bidInfo.assetHouse.propertyCompany?:"")
                    build_propertyCompanyTwo.et_content.setText(bidInfo.assetHouse.propertyCompanyTwo?:"")
                    build_propertyPhone.et_content.setText(bidInfo.assetHouse.propertyPhone?:"")
                    build_intake.et_content.setText(bidInfo.assetHouse.intake?:"")
                    build_traffic.et_content.setText(bidInfo.assetHouse.traffic?:"")
                    build_market.et_content.setText(bidInfo.assetHouse.market?:"")
                    build_hospital.et_content.setText(bidInfo.assetHouse.hospital?:"")
                    build_kindergarten.et_content.setText(bidInfo.assetHouse.kindergarten?:"")
                    build_primarySchool.et_content.setText(bidInfo.assetHouse.primarySchool?:"")
                    build_middleSchool.et_content.setText(bidInfo.assetHouse.middleSchool?:"")
                    build_longitude.et_content.setText(bidInfo.assetHouse.longitude?:"")
                    build_latitude.et_content.setText(bidInfo.assetHouse.latitude?:"")
                    build_locationName.et_content.setText(bidInfo.assetHouse.locationName?:"")
                }
            }
            "1" -> {
                view!!.run {
                    car_subjectMatterName.et_content.setText(bidInfo.subjectMatterName)
                    car_stage.tv_hint.text = getStageShow(bidInfo.stage)
                    car_executorName.et_content.setText(bidInfo.executorName)
                    // The car and land place rows read bidInfo directly. Their text matches the
                    // building rows because the fields were copied from the same values above.
                    car_place.tv_hint.text = "${bidInfo.province} ${bidInfo.city} ${bidInfo.area}"
                    car_address.et_content.setText(bidInfo.address)
                    car_haveKey.tv_hint.text = getHaveNoShow(bidInfo.haveKey)
                    car_brand.et_content.setText(bidInfo.brand)
                    car_plate.et_content.setText(bidInfo.carPlate)
                    car_nature.tv_hint.text = getNatureShow(bidInfo.assetCar.nature)
                    car_evaluationPrice.et_content.setText(bidInfo.evaluationPrice)
                    car_startintPrice.et_content.setText(bidInfo.startintPrice)
                    car_evaluateDate.tv_hint.text = bidInfo.evaluateDate
                    car_auctionTime.tv_hint.text = bidInfo.auctionTime
                    car_sealingSituation.et_content.setText(bidInfo.assetCar.sealingSituation)
                    car_mortgage.et_content.setText(bidInfo.assetCar.mortgage)
                    car_panoramicViewUrl.et_content.setText(bidInfo.panoramicViewUrl?:"")
                    car_videoUrl.et_content.setText(bidInfo.videoUrl?:"")
                    car_deedTax.et_content.setText(bidInfo.deedTax?:"")
                    car_printingTax.et_content.setText(bidInfo.printingTax)
                    car_transactionTax.et_content.setText(bidInfo.transactionTax)
                    car_mappingFee.et_content.setText(bidInfo.mappingFee)
                    car_registrationFee.et_content.setText(bidInfo.registrationFee)
                    car_appreciationTax.et_content.setText(bidInfo.appreciationTax)
                    car_constructionTax.et_content.setText(bidInfo.constructionTax)
                    car_sellerPrintingTax.et_content.setText(bidInfo.sellerPrintingTax)
                    car_openTax.et_content.setText(bidInfo.openTax?:"")
                    car_personalTax.et_content.setText(bidInfo.personalTax?:"")
                    car_otherTax.et_content.setText(bidInfo.otherTax?:"")
                    car_releaseDate.tv_hint.text = bidInfo.assetCar.releaseDate
                    car_registerDate.tv_hint.text = bidInfo.assetCar.registerDate
                    car_examineDate.tv_hint.text = bidInfo.assetCar.examineDate
                    car_insuranceDate.tv_hint.text = bidInfo.assetCar.insuranceDate
                    car_mileage.et_content.setText(bidInfo.assetCar.mileage)
                    car_vin.et_content.setText(bidInfo.assetCar.vin)
                    car_engineType.et_content.setText(bidInfo.assetCar.engineType)
                    car_engineNumber.et_content.setText(bidInfo.assetCar.engineNumber)
                    car_enginePower.et_content.setText(bidInfo.assetCar.enginePower)
                    car_fuelType.tv_hint.text = getFuelTypeShow(bidInfo.assetCar.fuelType)
                    car_displacement.et_content.setText(bidInfo.assetCar.displacement)
                    car_standard.tv_hint.text = getStandardShow(bidInfo.assetCar.standard)
                    car_colour.et_content.setText(bidInfo.assetCar.carColor)
                    car_carType.tv_hint.text = getCarTypeShow(bidInfo.assetCar.carType)
                    car_gearBoxType.et_content.setText(bidInfo.assetCar.gearBoxType)
                    car_violation.et_content.setText(bidInfo.assetCar.violation)
                    car_toDeploy.et_content.setText(bidInfo.assetCar.toDeploy)
                    car_defect.et_content.setText(bidInfo.assetCar.defect)
                    car_longitude.et_content.setText(bidInfo.assetCar.longitude?:"")
                    car_latitude.et_content.setText(bidInfo.assetCar.latitude?:"")
                    car_locationName.et_content.setText(bidInfo.assetCar.locationName?:"")
                    warrants = bidInfo.assetCar.warrants?:""
                    if(!bidInfo.file.isNullOrEmpty() && bidInfo.file?.length?:0 > 2 && bidInfo.file?.contains("[") == true){
                        fileList = JSON.parseArray(bidInfo.file, String::class.java)
                        showFile()
                    }
                }
            }
            "2" -> {
                view!!.run {
                    land_subjectMatterName.et_content.setText(bidInfo.subjectMatterName)
                    land_stage.tv_hint.text = getStageShow(bidInfo.stage)
                    land_executorName.et_content.setText(bidInfo.executorName)
                    land_place.tv_hint.text = "${bidInfo.province} ${bidInfo.city} ${bidInfo.area}"
                    land_address.et_content.setText(bidInfo.address)
                    land_haveKey.tv_hint.text = getHaveNoShow(bidInfo.haveKey)
                    land_evaluateDate.tv_hint.text = bidInfo.evaluateDate
                    land_evaluationPrice.et_content.setText(bidInfo.evaluationPrice)
                    land_startintPrice.et_content.setText(bidInfo.startintPrice)
                    land_auctionTime.tv_hint.text = bidInfo.auctionTime
                    land_constructionArea.et_content.setText(bidInfo.constructionArea)
                    land_publicArea.et_content.setText(bidInfo.publicArea)
                    land_landUse.et_content.setText(bidInfo.assetLand.landUse)
                    land_landArea.et_content.setText(bidInfo.landArea)
                    land_productYears.et_content.setText(bidInfo.productYears)
                    land_seal.et_content.setText(bidInfo.seal)
                    land_mortgage.et_content.setText(bidInfo.mortgage)
                    land_panoramicViewUrl.et_content.setText(bidInfo.panoramicViewUrl?:"")
                    land_videoUrl.et_content.setText(bidInfo.videoUrl?:"")
                    land_purposes.et_content.setText(bidInfo.assetLand.purposes)
                    land_landNature.et_content.setText(bidInfo.assetLand.landNature)
                    land_vacate.tv_hint.text = getIsNoShow(bidInfo.assetLand.vacate)
                    land_lease.tv_hint.text = getLeaseShow(bidInfo.assetLand.lease)
                    land_deedTax.et_content.setText(bidInfo.deedTax?:"")
                    land_printingTax.et_content.setText(bidInfo.printingTax)
                    land_transactionTax.et_content.setText(bidInfo.transactionTax)
                    land_mappingFee.et_content.setText(bidInfo.mappingFee)
                    land_registrationFee.et_content.setText(bidInfo.registrationFee)
                    land_appreciationTax.et_content.setText(bidInfo.appreciationTax)
                    land_constructionTax.et_content.setText(bidInfo.constructionTax)
                    land_sellerPrintingTax.et_content.setText(bidInfo.sellerPrintingTax)
                    land_openTax.et_content.setText(bidInfo.openTax?:"")
                    land_personalTax.et_content.setText(bidInfo.personalTax?:"")
                    land_otherTax.et_content.setText(bidInfo.otherTax?:"")
                    land_purposes.et_content.setText(bidInfo.assetLand.purposes)
                    land_subordinate.et_content.setText(bidInfo.assetLand.subordinate?:"")
                    land_operating.et_content.setText(bidInfo.assetLand.operating?:"")
                    land_supportingFacilities.et_content.setText(bidInfo.assetLand.supportingFacilities?:"")
                    land_other.et_content.setText(bidInfo.assetLand.other?:"")
                    land_longitude.et_content.setText(bidInfo.assetLand.longitude?:"")
                    land_latitude.et_content.setText(bidInfo.assetLand.latitude?:"")
                    land_locationName.et_content.setText(bidInfo.assetLand.locationName?:"")
                    warrants = bidInfo.assetLand.warrants?:""
                    if(!bidInfo.file.isNullOrEmpty() && bidInfo.file?.length?:0 > 2 && bidInfo.file?.contains("[") == true){
                        fileList = JSON.parseArray(bidInfo.file, String::class.java)
                        showFile()
                    }
                }
            }
            "3" -> {
                view!!.run {
                    build_subjectMatterName.et_content.setText(bidInfo.subjectMatterName)
                    build_stage.tv_hint.text = getStageShow(bidInfo.stage)
                    build_executorName.et_content.setText(bidInfo.executorName)
                    build_place.tv_hint.text = "$mProvince $mCity $mArea"
                    build_building.et_content.setText(bidInfo.building)
                    build_address.et_content.setText(bidInfo.address)
                    build_evaluationPrice.et_content.setText(bidInfo.evaluationPrice)
                    build_startintPrice.et_content.setText(bidInfo.startintPrice)
                    build_evaluateDate.tv_hint.text = bidInfo.evaluateDate
                    build_auctionTime.tv_hint.text = bidInfo.auctionTime
                    build_et_room.setText(bidInfo.assetHouse.room)
                    build_et_hall.setText(bidInfo.assetHouse.hall)
                    build_et_kitchen.setText(bidInfo.assetHouse.kitchen)
                    build_et_guard.setText(bidInfo.assetHouse.guard)
                    build_et_balcony.setText(bidInfo.assetHouse.balcony)
                    build_constructionArea.et_content.setText(bidInfo.constructionArea)
                    build_publicArea.et_content.setText(bidInfo.publicArea)
                    build_landArea.et_content.setText(bidInfo.landArea)
                    build_productYears.et_content.setText(bidInfo.productYears)
                    build_buildingAge.et_content.setText(bidInfo.assetHouse.buildingAge)
                    build_floor.setText(bidInfo.assetHouse.floor)
                    build_allFloor.setText(bidInfo.assetHouse.allFloor)
                    build_oriented.tv_hint.text = getOrientedShow(bidInfo.assetHouse.oriented)
                    build_decoration.tv_hint.text = getDecorationShow(bidInfo.decoration)
                    build_purposes.et_content.setText(bidInfo.assetHouse.purposes)
                    build_landNature.et_content.setText(bidInfo.assetHouse.landNature)
                    build_landUse.et_content.setText(bidInfo.assetHouse.landUse)
                    build_vacate.tv_hint.text = getIsNoShow(bidInfo.assetHouse.vacate)
                    build_lease.tv_hint.text = getLeaseShow(bidInfo.assetHouse.lease)
                    build_transfer.et_content.setText(bidInfo.assetHouse.transfer)
                    build_operating.et_content.setText(bidInfo.assetHouse.operating)
                    build_haveKey.tv_hint.text = getHaveNoShow(bidInfo.haveKey)
                    build_seal.et_content.setText(bidInfo.seal)
                    build_mortgage.et_content.setText(bidInfo.mortgage)
                    build_panoramicViewUrl.et_content.setText(bidInfo.panoramicViewUrl?:"")
                    build_videoUrl.et_content.setText(bidInfo.videoUrl?:"")
                    build_deedTax.et_content.setText(bidInfo.deedTax?:"")
                    build_printingTax.et_content.setText(bidInfo.printingTax)
                    build_transactionTax.et_content.setText(bidInfo.transactionTax)
                    build_mappingFee.et_content.setText(bidInfo.mappingFee)
                    build_registrationFee.et_content.setText(bidInfo.registrationFee)
                    build_appreciationTax.et_content.setText(bidInfo.appreciationTax)
                    build_constructionTax.et_content.setText(bidInfo.constructionTax)
                    build_sellerPrintingTax.et_content.setText(bidInfo.sellerPrintingTax)
                    build_openTax.et_content.setText(bidInfo.openTax?:"")
                    build_personalTax.et_content.setText(bidInfo.personalTax?:"")
                    build_otherTax.et_content.setText(bidInfo.otherTax?:"")
                    build_propertyFee.et_content.setText(bidInfo.assetHouse.propertyFee?:"")
                    build_heatingFee.et_content.setText(bidInfo.assetHouse.heatingFee?:"")
                    build_coalFee.et_content.setText(bidInfo.assetHouse.coalFee?:"")
                    build_waterFee.et_content.setText(bidInfo.assetHouse.waterFee?:"")
                    build_electricityFee.et_content.setText(bidInfo.assetHouse.electricityFee?:"")
                    build_otherFee.et_content.setText(bidInfo.assetHouse.otherFee?:"")
                    if(!bidInfo.file.isNullOrEmpty() && bidInfo.file?.contains("[") == true){
                        fileList = JSON.parseArray(bidInfo.file, String::class.java)
                        showFile()
                    }
                    warrants = bidInfo.assetHouse.warrants?:""
                    build_propertyFeeSource.et_content.setText(bidInfo.assetHouse.propertyFeeSource?:"")
                    build_waterFeeSource.et_content.setText(bidInfo.assetHouse.waterFeeSource?:"")
                    build_electricityFeeSource.et_content.setText(bidInfo.assetHouse.electricityFeeSource?:"")
                    build_coalFeeSource.et_content.setText(bidInfo.assetHouse.coalFeeSource?:"")
                    build_heatingFeeSource.et_content.setText(bidInfo.assetHouse.heatingFeeSource?:"")
                    build_otherFeeSource.et_content.setText(bidInfo.assetHouse.otherFeeSource?:"")
                    build_water.et_content.setText(bidInfo.assetHouse.water?:"")
                    build_electrical.et_content.setText(bidInfo.assetHouse.electrical?:"")
                    build_elevator.et_content.setText(bidInfo.assetHouse.elevator?:"")
                    build_naturalGas.et_content.setText(bidInfo.assetHouse.naturalGas?:"")
                    build_developer.et_content.setText(bidInfo.assetHouse.developer?:"")
                    build_parking.et_content.setText(bidInfo.assetHouse.parking?:"")
                    build_propertyCompany.et_content.setText(bidInfo.assetHouse.propertyCompany?:"")
                    build_propertyCompanyTwo.et_content.setText(bidInfo.assetHouse.propertyCompanyTwo?:"")
                    build_propertyPhone.et_content.setText(bidInfo.assetHouse.propertyPhone?:"")
                    build_intake.et_content.setText(bidInfo.assetHouse.intake?:"")
                    build_traffic.et_content.setText(bidInfo.assetHouse.traffic?:"")
                    build_market.et_content.setText(bidInfo.assetHouse.market?:"")
                    build_hospital.et_content.setText(bidInfo.assetHouse.hospital?:"")
                    build_kindergarten.et_content.setText(bidInfo.assetHouse.kindergarten?:"")
                    build_primarySchool.et_content.setText(bidInfo.assetHouse.primarySchool?:"")
                    build_middleSchool.et_content.setText(bidInfo.assetHouse.middleSchool?:"")
                    build_longitude.et_content.setText(bidInfo.assetHouse.longitude?:"")
                    build_latitude.et_content.setText(bidInfo.assetHouse.latitude?:"")
                    build_locationName.et_content.setText(bidInfo.assetHouse.locationName?:"")
                }
            }
        }
        // isEditable is updated before the warrant handling, so the lock below and every later
        // photo tap see the new value.
        isEditable = mIsEditable
        // A non-empty JSON string replaces the seeded list entirely. The defaults from initView
        // disappear unless the loaded data contains them.
        if(warrants.length > 0){
            // The TypeToken keeps the element type, so Gson creates Warrant objects rather than
            // maps. The result is assigned to the field and later given to the adapter.
            warrantList = Gson().fromJson(warrants, object : TypeToken<List<Warrant>>() {}.type)
            // For type "0", the three standard certificate names are locked even in editable mode.
            // Type "3" rows keep whatever flag Gson read.
            if(bidType == "0"){
                warrantList.forEach {
                    // Names are compared as exact strings, so only an entry whose cardName equals
                    // one of the three is locked.
                    if(it.cardName == "土地产权证" || it.cardName == "房屋产权证" || it.cardName == "不动产权登记证"){
                        it.isEditable = false
                    }
                }
            }
        }
        // Read-only mode locks the form root of the active layout, hides the add-warrant and
        // location rows, and marks every warrant row not editable before setNewData shows them.
        if(!isEditable){
            // Item child clicks are ignored while the details are read-only
            warrantAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, _, _ -> })
            when(bidType){
                "0" -> {
                    // Types "0" and "3" pass the same root container because they share the
                    // layout. An unknown type skips this block but still has every warrant row
                    // locked below.
                    setNotEditable(view!!.fragment_bid_details_out)
                    view!!.build_iv_warrant.visibility = View.GONE
                    view!!.build_location.visibility = View.GONE
                }
                "1" -> {
                    setNotEditable(view!!.fragment_car_details_out)
                    view!!.car_iv_warrant.visibility = View.GONE
                    view!!.car_location.visibility = View.GONE
                }
                "2" -> {
                    setNotEditable(view!!.fragment_land_details_out)
                    view!!.land_iv_warrant.visibility = View.GONE
                    view!!.land_location.visibility = View.GONE
                }
                "3" -> {
                    setNotEditable(view!!.fragment_bid_details_out)
                    view!!.build_iv_warrant.visibility = View.GONE
                    view!!.build_location.visibility = View.GONE
                }
            }
            warrantList.forEach {
                it.isEditable = false
            }
        }
        // Runs on every path. The adapter therefore shows either the parsed list or, when no
        // warrant JSON was present, the list from initView again.
        warrantAdapter?.setNewData(warrantList)
    }







    /** 报名材料文件 */
    private fun showFile() {
        // Ticks the document rows whose codes are in fileList, choosing the rows by bidType. It
        // never sets the unticked icon, so a row ticked earlier stays ticked after its code leaves
        // the list. With fileList ["0", "2"] and type "1", the first and third car rows get the
        // green icon.
        when (bidType) {
            "0" -> {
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
        // Builds a JSON array string of cardName, cardNumber and cardDate objects, one per item in
        // warrantAdapter.data and in that order. Each value is read from the row view at the same
        // child index of the layout manager, not from the Warrant object. Two rows give
        // [{"cardName":"A","cardNumber":"1","cardDate":"d"},{…}], and an empty list gives "[]".
        val jsonArray = JsonArray()
        // The !! requires warrantAdapter from initView. The index of each data item is also the
        // child index used below.
        warrantAdapter?.data!!.forEachIndexed { index, warrant ->
            // 单个人员资料数据
            val itemJson = JsonObject()
            var edtName: EditText? = null
            var edtNumber: EditText? = null
            var txtDate: TextView? = null
            // 根据不同标的，对应不同layout下的RecyclerView，获取数据
            when (bidType) {
                "0" -> {
                    // Type "3" reads build_rv_warrant as well, because it uses the building
                    // layout.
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
                    edtName = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardName)
                    edtNumber = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
                    txtDate = view!!.findViewById<RecyclerView>(R.id.build_rv_warrant).layoutManager?.getChildAt(index)?.findViewById<TextView>(R.id.item_warrants_cardDate)
                }
            }

            // 写入所有信息
            itemJson.addProperty("cardName", edtName?.text.toString().trim())
            // Values are trimmed before they are stored, in the same way getBidFields trims the
            // form inputs.
            itemJson.addProperty("cardNumber", edtNumber?.text.toString().trim())
            itemJson.addProperty("cardDate", txtDate?.text.toString().trim())

            // Items are appended in data order, so an element's index in the array equals its row
            // position.
            jsonArray.add(itemJson)
        }
        return jsonArray.toString()
    }

    /**
     * Fills the list of labelled images shown for a bid, choosing the set of images by the bid type.
     */

    fun setBidImg(imgArr: ImgArrBean){
        // Rebuilds imgList from the record: the two shared labels first, then the type's own
        // labels in the order initView used, so positions stay valid for selectedImgPositioin. The
        // list is cleared and refilled rather than replaced, which keeps the reference the grid
        // adapter already holds.
        this.imgArrBean = imgArr
        imgList.clear()
        // imgArrBean was assigned just above, so the ?. reads here take their values from the
        // record passed in.
        imgList.add(VerticalImg("执行裁定书",imgArrBean?.adjudicationImg))
        imgList.add(VerticalImg("委托告知书",imgArrBean?.notificationImg))

        // An unknown bidType keeps only the two shared entries.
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
                // The car labels again follow the order used in initView, after the two shared
                // ones.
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
                // The three land labels follow the two shared ones, giving the same five slots as
                // initView.
                imgList.add(VerticalImg("标的物外景",imgArrBean?.exteriorImg))
                imgList.add(VerticalImg("标的物内景",imgArrBean?.indoorSceneImg))
                imgList.add(VerticalImg("附属设备",imgArrBean?.subordinateImg))
            }
            "3" ->{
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

        // Submitting the refilled list makes the grid redraw with the new image values.
        verticalImgAdapter?.setNewData(imgList)
    }

    /**
     * Index of the last tapped grid slot, -1 until the first tap. OnImgEvent writes the returned
     * image at this index.
     */
    private var selectedImgPositioin: Int = -1
    private var listType: String = "" // 是新建还是修改  "new"

    // 获取 rv 列表的结果
    fun getAdapterData() : MutableList<Warrant> {
        // Returns fresh Warrant objects built from the row views at the same child index; it works
        // like getWarrants but yields typed objects instead of JSON. The local warrantList shadows
        // the field, so neither the field nor the adapter data changes.
        var et_name: EditText? = null
        var et_number: EditText? = null
        var tv_date: TextView? = null
        var warrantName: String
        var warrantNumber: String
        var warrantDate: String
        val warrantList = arrayListOf<Warrant>()
        // Requires warrantAdapter from initView. The number of iterations follows the adapter
        // data, not the number of child views.
        for ((i,warrant) in warrantAdapter?.data!!.withIndex()){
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
            // Trimming means a name typed with surrounding spaces still matches one of the three
            // standard names checked next.
            warrantName = et_name?.text.toString().trim()
            warrantNumber = et_number?.text.toString().trim()
            warrantDate = tv_date?.text.toString().trim()
            //默认的三种产权证传false,其它证件传true
            if(warrantName == "土地产权证" || warrantName == "房屋产权证" || warrantName == "不动产权登记证"){
                // The three standard names get false whichever row they were typed into, and every
                // other name, empty ones included, gets true.
                warrantList.add(Warrant(warrantName,warrantNumber,warrantDate,false))
            }else{
                warrantList.add(Warrant(warrantName,warrantNumber,warrantDate,true))
            }
        }
        return warrantList
    }

    /**
    接收消息函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  OnMapEvent(mapEvent: MapEvent) {
        // Subscribed on the main thread, so the inputs can be written directly. The event's
        // longitude, latitude and location name go into the three inputs of the active layout that
        // getBidFields sends. Type "3" writes the build_ inputs, and an unknown type ignores the
        // event.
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

    /**
     * Handles VerticalImg events on the main thread. Events whose text is one of the two labels
     * checked below are skipped, and neither label occurs in imgList. Any other event replaces the
     * slot recorded by the last grid tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  OnImgEvent(verticalImg: VerticalImg) {
        if (verticalImg.text != "拍卖公告" && verticalImg.text != "竞买须知") {
            // Unless listType is "new", an event that arrives before any grid tap is dropped here.
            if (listType != "new" && selectedImgPositioin == -1) return
            // The posted object itself is stored in the slot, so the grid shows exactly what the
            // event carried.
            imgList[selectedImgPositioin] = verticalImg
            // setNewData receives the same list again, which makes the adapter refresh every row.
            verticalImgAdapter?.setNewData(imgList)
        }
    }


    /**
     * Opens MapActivity once the listed permissions are in place. From API 23 they are runtime
     * permissions, so they are checked and, if needed, requested first.
     */
    fun goMap(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The group mixes location, storage and phone-state permissions, and all five are
            // checked and requested together.
            val mPermissionList  = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)

            // isGranted is true only when every listed permission is granted. A single missing
            // permission therefore triggers the request for the whole group.
            if (PermissionUtils.isGranted(*mPermissionList)) {
                mBaseActivity?.goOtherActivity(MapActivity::class.java)
            } else {
                // 请求权限方法
                PermissionUtils.permission(*mPermissionList)
                    .callback(object : PermissionUtils.FullCallback {
                        // The map is opened from the callback, so it appears only after the user
                        // answers the system prompt.
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            mBaseActivity?.goOtherActivity(MapActivity::class.java)
                        }

                        // Permanently denied permissions can no longer be requested from the app,
                        // so the dialog offers the app's settings page instead. An ordinary denial
                        // only shows a toast, and the map stays closed.
                        override fun onDenied(
                            permissionsDeniedForever: MutableList<String>,
                            permissionsDenied: MutableList<String>
                        ) {
                            // 用户永久拒绝后,提示跳转到设置界面手动开启
                            if (permissionsDeniedForever.isNotEmpty()) {
                                // The confirm button opens this app's system settings page through
                                // launchAppDetailsSettings, and the cancel button runs an empty
                                // listener.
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
            // Below API 23, these permissions are granted at install time, so the map opens
            // without a check.
            mBaseActivity?.goOtherActivity(MapActivity::class.java)
        }

    }

    /**
     * Nothing is loaded here. The details reach the fragment through setInfo and setBidImg.
     */
    override fun fetchData() {}
}
