/*
 * Shows and collects the details of one bid item whose kind comes from the bidType argument: "0"
 * and "3" share the building layout, "1" uses the car layout and "2" the land layout. onCreateView
 * inflates the layout for that kind, initView wires its pickers, the map row and the warrant list,
 * setInfo fills the inputs from a BaseBidInfo, and getBidFields reads them back into a string map.
 * Select rows go through SelectionClient pairs: a *Show call turns the value from BaseBidInfo into
 * the row's text, and the matching *Upload call turns that text into the value sent. The warrant
 * rows live in one WarrantAdapter, are loaded from a JSON string and are written back as JSON by
 * getWarrants. Location comes from MapActivity, opened by goMap, and returns as a MapEvent that
 * fills the longitude, latitude and location name inputs.
 */
package com.ixrato.pai.ui.fragment

import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.MapEvent
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.ui.activity.MapActivity
import com.ixrato.pai.utils.selection.SelectionClient

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every method after onCreateView branches on bidType and reaches views through view!!, so each
 * one must run between onCreateView and the destruction of the view, or it throws.
 */
class CheckBidDetailsFragment : BaseEventFragment() {
    /**
     * Chooses the layout and every branch below; "0", "1", "2" and "3" are the handled values, and
     * anything else leaves the fragment without a view.
     */
    var bidType=""
    /**
     * The province, city and area have no input row of their own; setInfo copies them from
     * BaseBidInfo and getBidFields sends them back unchanged, so before setInfo they are sent as
     * empty strings.
     */
    var mProvince = ""
    var mCity = ""
    var mArea = ""
    /**
     * Sent as the "file" entry by getBidFields; nothing in this class changes it after it is
     * declared.
     */
    var file="0"
    var longitude="0"
    var latitude="0"
    /**
     * Starts empty and is handed to the adapter in initView; setInfo and getWarrantsList replace
     * it with the parsed list and pass the new list to the adapter.
     */
    var warrantList:List<Warrant> = ArrayList()
    /**
     * One adapter instance serves whichever warrant RecyclerView the inflated layout has; it is
     * null until initView runs, and getWarrants and getAdapterData use it with !!, so they throw
     * before that.
     */
    var warrantAdapter:WarrantAdapter?=null
    /**
     * Inflates one of three layouts; "3" reuses the building layout, so its view ids are the
     * check_build_* ids and every later branch treats "0" and "3" the same way.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both !! throw if the fragment was created without arguments or without a "bidType"
        // string, so whoever creates it must put that key in its arguments.
        bidType = arguments!!.getString("bidType")!!
        return when(bidType){
            "0"->inflater.inflate(R.layout.fragment_check_biuld_details,container,false)//房产
            "1"->inflater.inflate(R.layout.fragment_check_car_details,container,false)//车辆
            "2"->inflater.inflate(R.layout.fragment_check_land_details,container,false)//土地
            "3"->inflater.inflate(R.layout.fragment_check_biuld_details,container,false)
            else->null
        }
    }

    override fun initView() {
        // The adapter gets warrantList by reference at this point; later loads call setNewData
        // instead of touching this argument.
        warrantAdapter = WarrantAdapter(R.layout.item_warrants,warrantList,mBaseActivity)
        // Tapping a row's date opens the date picker, which stores the date in that row's warrant.
        // The minus icon removes the row at that adapter position.
        warrantAdapter?.setOnItemChildClickListener(CheckBidDetailsItemClickListener(this))

        // Only the branch for the inflated layout runs; ids from another layout would return null
        // from findViewById and fail on the tv_hint access.
        when(bidType){
            "0"->{//房产
                // Tapping the hint text hands that same TextView and the option array to the
                // activity's picker; getBidFields later reads this TextView's text and passes it
                // through SelectionClient.getOrientedUpload, so the text shown here is what gets
                // converted for upload.
                view!!.findViewById<SelectRow>(R.id.check_build_oriented).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_build_oriented).tv_hint,SelectionClient.ORIENTED_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_build_vacate).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_build_vacate).tv_hint,SelectionClient.IS_NO_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_build_lease).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_build_lease).tv_hint,SelectionClient.LEASE_ARR)
                }
                // A RecyclerView needs a layout manager before it can show rows; the same
                // LinearLayoutManager is what getWarrants and getAdapterData later query with
                // getChildAt to read each row's inputs.
                view!!.findViewById<RecyclerView>(R.id.check_build_rv_warrant).layoutManager = LinearLayoutManager(mBaseActivity)
                view!!.findViewById<RecyclerView>(R.id.check_build_rv_warrant).adapter = warrantAdapter
                // The location row only starts goMap; the coordinates arrive later through
                // OnMapEvent, which writes them into the longitude, latitude and location name
                // inputs.
                view!!.findViewById<SelectRow>(R.id.check_build_location).tv_hint.setOnClickListener {
                    goMap()
                }
                view!!.findViewById<ImageView>(R.id.check_build_iv_warrant).setOnClickListener {
                    // Appends one empty Warrant, so a new blank row appears at the bottom of the
                    // list; getWarrants then serialises it like any other row.
                    warrantAdapter?.addData(Warrant())
                }

            }
            "1"->{//车辆
                // Date rows use the activity's chooseTime with the row's TextView; getBidFields
                // sends these texts as they stand, without any SelectionClient conversion.
                view!!.findViewById<SelectRow>(R.id.check_car_releaseDate).tv_hint.setOnClickListener {
                    mBaseActivity?.chooseTime(view!!.findViewById<SelectRow>(R.id.check_car_releaseDate).tv_hint)
                }
                view!!.findViewById<SelectRow>(R.id.check_car_registerDate).tv_hint.setOnClickListener {
                    mBaseActivity?.chooseTime(view!!.findViewById<SelectRow>(R.id.check_car_registerDate).tv_hint)
                }
                view!!.findViewById<SelectRow>(R.id.check_car_examineDate).tv_hint.setOnClickListener {
                    mBaseActivity?.chooseTime(view!!.findViewById<SelectRow>(R.id.check_car_examineDate).tv_hint)
                }
                view!!.findViewById<SelectRow>(R.id.check_car_insuranceDate).tv_hint.setOnClickListener {
                    mBaseActivity?.chooseTime(view!!.findViewById<SelectRow>(R.id.check_car_insuranceDate).tv_hint)
                }
                // Fuel type, emission standard and car type each use their own option array, and
                // getBidFields converts each one back with the matching SelectionClient *Upload
                // call.
                view!!.findViewById<SelectRow>(R.id.check_car_fuelType).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_car_fuelType).tv_hint,SelectionClient.FUELTYPE_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_car_standard).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_car_standard).tv_hint,SelectionClient.STANDARD_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_car_carType).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_car_carType).tv_hint,SelectionClient.CARTYPE_ARR)
                }
                view!!.findViewById<RecyclerView>(R.id.check_car_rv_warrant).layoutManager = LinearLayoutManager(mBaseActivity)
                view!!.findViewById<RecyclerView>(R.id.check_car_rv_warrant).adapter = warrantAdapter
                view!!.findViewById<SelectRow>(R.id.check_car_location).tv_hint.setOnClickListener {
                    goMap()
                }
                view!!.findViewById<ImageView>(R.id.check_car_iv_warrant).setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }
            }
            "2"->{//土地
                // The land layout has no orientation row, so only the vacate and lease pickers are
                // wired, with the same arrays the building layout uses.
                view!!.findViewById<SelectRow>(R.id.check_land_vacate).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_land_vacate).tv_hint,SelectionClient.IS_NO_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_land_lease).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_land_lease).tv_hint,SelectionClient.LEASE_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_land_location).tv_hint.setOnClickListener {
                    goMap()
                }
                view!!.findViewById<RecyclerView>(R.id.check_land_rv_warrant).layoutManager = LinearLayoutManager(mBaseActivity)
                view!!.findViewById<RecyclerView>(R.id.check_land_rv_warrant).adapter = warrantAdapter
                view!!.findViewById<ImageView>(R.id.check_land_iv_warrant).setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }
            }
            "3"->{
                // Type "3" inflated the building layout in onCreateView, so it needs the same
                // wiring as "0" on the same check_build_* ids.
                view!!.findViewById<SelectRow>(R.id.check_build_oriented).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_build_oriented).tv_hint,SelectionClient.ORIENTED_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_build_vacate).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_build_vacate).tv_hint,SelectionClient.IS_NO_ARR)
                }
                view!!.findViewById<SelectRow>(R.id.check_build_lease).tv_hint.setOnClickListener {
                    mBaseActivity?.setOptionsPicker(view!!.findViewById<SelectRow>(R.id.check_build_lease).tv_hint,SelectionClient.LEASE_ARR)
                }
                view!!.findViewById<RecyclerView>(R.id.check_build_rv_warrant).layoutManager = LinearLayoutManager(mBaseActivity)
                view!!.findViewById<RecyclerView>(R.id.check_build_rv_warrant).adapter = warrantAdapter
                view!!.findViewById<SelectRow>(R.id.check_build_location).tv_hint.setOnClickListener {
                    goMap()
                }
                view!!.findViewById<ImageView>(R.id.check_build_iv_warrant).setOnClickListener {
                    warrantAdapter?.addData(Warrant())
                }
            }
        }
    }

    /**
     * Left empty; all data reaches this fragment through setInfo, getWarrantsList and OnMapEvent.
     */
    override fun fetchData() {

    }


    /**
     * Builds the upload map for the current bidType: text inputs are trimmed as they stand, select
     * rows are converted with SelectionClient *Upload calls, the location names come from the
     * fields setInfo stored, and the warrant rows become one JSON string. Every value is a String,
     * so an untouched input yields an empty string rather than a missing key.
     */
    fun getBidFields():HashMap<String,String>{
        val parmas = HashMap<String,String>()
        when(bidType){
            "0","3"->{//房产
                // Room, hall, kitchen, guard and balcony are plain EditTexts, while most other
                // building values sit in an InputRow and are read through its et_content.
                parmas["room"] = view!!.findViewById<EditText>(R.id.check_build_et_room).text.toString().trim()
                parmas["hall"] = view!!.findViewById<EditText>(R.id.check_build_et_hall).text.toString().trim()
                parmas["kitchen"] = view!!.findViewById<EditText>(R.id.check_build_et_kitchen).text.toString().trim()
                parmas["guard"] = view!!.findViewById<EditText>(R.id.check_build_et_guard).text.toString().trim()
                parmas["balcony"] = view!!.findViewById<EditText>(R.id.check_build_et_balcony).text.toString().trim()
                parmas["buildingAge"] = view!!.findViewById<InputRow>(R.id.check_build_buildingAge).et_content.text.toString().trim()
                parmas["floor"] = view!!.findViewById<EditText>(R.id.check_build_floor).text.toString().trim()
                parmas["allFloor"] = view!!.findViewById<EditText>(R.id.check_build_allFloor).text.toString().trim()
                // The row shows a label chosen from the options picker or set by setInfo through
                // getOrientedShow; getOrientedUpload maps that label back to the value sent for
                // "oriented".
                parmas["oriented"] =SelectionClient.getOrientedUpload(view!!.findViewById<SelectRow>(R.id.check_build_oriented).tv_hint.text.toString().trim())
                parmas["purposes"] = view!!.findViewById<InputRow>(R.id.check_build_purposes).et_content.text.toString().trim()
                parmas["landNature"] = view!!.findViewById<InputRow>(R.id.check_build_landNature).et_content.text.toString().trim()
                parmas["landUse"] = view!!.findViewById<InputRow>(R.id.check_build_landUse).et_content.text.toString().trim()
                parmas["vacate"] =SelectionClient.getIsNoUpload(view!!.findViewById<SelectRow>(R.id.check_build_vacate).tv_hint.text.toString().trim())
                parmas["lease"] =SelectionClient.getLeaseUpload(view!!.findViewById<SelectRow>(R.id.check_build_lease).tv_hint.text.toString().trim())
                parmas["operating"] = view!!.findViewById<InputRow>(R.id.check_build_operating).et_content.text.toString().trim()
                parmas["transfer"] = view!!.findViewById<InputRow>(R.id.check_build_transfer).et_content.text.toString().trim()
                parmas["propertyFee"] = view!!.findViewById<InputRow>(R.id.check_build_propertyFee).et_content.text.toString().trim()
                parmas["propertyFeeSource"] = view!!.findViewById<InputRow>(R.id.check_build_propertyFeeSource).et_content.text.toString().trim()
                parmas["waterFee"] = view!!.findViewById<InputRow>(R.id.check_build_waterFee).et_content.text.toString().trim()
                parmas["waterFeeSource"] = view!!.findViewById<InputRow>(R.id.check_build_waterFeeSource).et_content.text.toString().trim()
                parmas["electricityFee"] = view!!.findViewById<InputRow>(R.id.check_build_electricityFee).et_content.text.toString().trim()
                parmas["electricityFeeSource"] = view!!.findViewById<InputRow>(R.id.check_build_electricityFeeSource).et_content.text.toString().trim()
                parmas["coalFee"] = view!!.findViewById<InputRow>(R.id.check_build_coalFee).et_content.text.toString().trim()
                parmas["coalFeeSource"] = view!!.findViewById<InputRow>(R.id.check_build_coalFeeSource).et_content.text.toString().trim()
                parmas["heatingFee"] = view!!.findViewById<InputRow>(R.id.check_build_heatingFee).et_content.text.toString().trim()
                parmas["heatingFeeSource"] = view!!.findViewById<InputRow>(R.id.check_build_heatingFeeSource).et_content.text.toString().trim()
                parmas["otherFee"] = view!!.findViewById<InputRow>(R.id.check_build_otherFee).et_content.text.toString().trim()
                parmas["otherFeeSource"] = view!!.findViewById<InputRow>(R.id.check_build_otherFeeSource).et_content.text.toString().trim()
                parmas["water"] = view!!.findViewById<InputRow>(R.id.check_build_water).et_content.text.toString().trim()
                parmas["electrical"] = view!!.findViewById<InputRow>(R.id.check_build_electrical).et_content.text.toString().trim()
                parmas["elevator"] = view!!.findViewById<InputRow>(R.id.check_build_elevator).et_content.text.toString().trim()
                parmas["naturalGas"] = view!!.findViewById<InputRow>(R.id.check_build_naturalGas).et_content.text.toString().trim()
                parmas["developer"] = view!!.findViewById<InputRow>(R.id.check_build_developer).et_content.text.toString().trim()
                parmas["parking"] = view!!.findViewById<InputRow>(R.id.check_build_parking).et_content.text.toString().trim()
                parmas["propertyCompany"] = view!!.findViewById<InputRow>(R.id.check_build_propertyCompany).et_content.text.toString().trim()
                parmas["propertyCompanyTwo"] = view!!.findViewById<InputRow>(R.id.check_build_propertyCompanyTwo).et_content.text.toString().trim()
                parmas["propertyPhone"] = view!!.findViewById<InputRow>(R.id.check_build_propertyPhone).et_content.text.toString().trim()
                parmas["intake"] = view!!.findViewById<InputRow>(R.id.check_build_intake).et_content.text.toString().trim()
                parmas["traffic"] = view!!.findViewById<InputRow>(R.id.check_build_traffic).et_content.text.toString().trim()
                parmas["market"] = view!!.findViewById<InputRow>(R.id.check_build_market).et_content.text.toString().trim()
                parmas["hospital"] = view!!.findViewById<InputRow>(R.id.check_build_hospital).et_content.text.toString().trim()
                parmas["kindergarten"] = view!!.findViewById<InputRow>(R.id.check_build_kindergarten).et_content.text.toString().trim()
                parmas["primarySchool"] = view!!.findViewById<InputRow>(R.id.check_build_primarySchool).et_content.text.toString().trim()
                parmas["middleSchool"] = view!!.findViewById<InputRow>(R.id.check_build_middleSchool).et_content.text.toString().trim()

                parmas["subjectMatterName"] =view!!.findViewById<InputRow>(R.id.check_build_subjectMatterName).et_content.text.toString().trim()
                // These three come from the fields, not from views, so they keep whatever the last
                // setInfo call stored.
                parmas["province"] =mProvince
                parmas["city"] =mCity
                parmas["area"]=mArea

                // Unlike the other select rows of the building layout, haveKey is filled by
                // setInfo from the top-level bidInfo.haveKey and converted back here with
                // getHaveNoUpload.
                parmas["haveKey"]=SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.check_build_haveKey).tv_hint.text.toString().trim())

                parmas["file"]=file
                // Longitude and latitude are read from the input rows, which OnMapEvent or setInfo
                // fill; the longitude and latitude fields of this class are not consulted.
                parmas["longitude"]= view!!.findViewById<InputRow>(R.id.check_build_longitude).et_content.text.toString().trim()
                parmas["latitude"]= view!!.findViewById<InputRow>(R.id.check_build_latitude).et_content.text.toString().trim()
                parmas["locationName"]= view!!.findViewById<InputRow>(R.id.check_build_locationName).et_content.text.toString().trim()
                parmas["coalFee"]= view!!.findViewById<InputRow>(R.id.check_build_coalFee).et_content.text.toString().trim()
                parmas["waterFee"]= view!!.findViewById<InputRow>(R.id.check_build_waterFee).et_content.text.toString().trim()
                parmas["electricityFee"]= view!!.findViewById<InputRow>(R.id.check_build_electricityFee).et_content.text.toString().trim()
                // getWarrants turns the current warrant rows into a JSON array string, so the map
                // stays String to String.
                parmas["warrants"]=getWarrants()
            }
            "1"->{//车辆
                // Car values mirror the fields setInfo fills from bidInfo.assetCar, with the
                // select rows again converted through SelectionClient.
                parmas["subjectMatterName"] =view!!.findViewById<InputRow>(R.id.check_car_subjectMatterName).et_content.text.toString().trim()
                parmas["province"] =mProvince
                parmas["city"] =mCity
                parmas["area"]=mArea
                parmas["vin"] =view!!.findViewById<InputRow>(R.id.check_car_vin).et_content.text.toString().trim()
                parmas["engineNumber"] =view!!.findViewById<InputRow>(R.id.check_car_engineNumber).et_content.text.toString().trim()
                parmas["enginePower"] =view!!.findViewById<InputRow>(R.id.check_car_enginePower).et_content.text.toString().trim()
                parmas["violation"] =view!!.findViewById<InputRow>(R.id.check_car_violation).et_content.text.toString().trim()
                parmas["defect"] =view!!.findViewById<InputRow>(R.id.check_car_defect).et_content.text.toString().trim()
                parmas["fuelType"] =SelectionClient.getFuelTypeUpload(view!!.findViewById<SelectRow>(R.id.check_car_fuelType).tv_hint.text.toString().trim())
                parmas["displacement"]=view!!.findViewById<InputRow>(R.id.check_car_displacement).et_content.text.toString().trim()
                parmas["standard"] =SelectionClient.getStandardUpload(view!!.findViewById<SelectRow>(R.id.check_car_standard).tv_hint.text.toString().trim())
                parmas["carType"] =SelectionClient.getCarTypeUpload(view!!.findViewById<SelectRow>(R.id.check_car_carType).tv_hint.text.toString().trim())
                parmas["haveKey"] =SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.check_car_haveKey).tv_hint.text.toString().trim())
                parmas["carColor"] =view!!.findViewById<InputRow>(R.id.check_car_colour).et_content.text.toString().trim()
                // The date rows are sent as the text the date picker or setInfo left in them, with
                // no reformatting.
                parmas["releaseDate"] =view!!.findViewById<SelectRow>(R.id.check_car_releaseDate).tv_hint.text.toString().trim()
                parmas["registerDate"] =view!!.findViewById<SelectRow>(R.id.check_car_registerDate).tv_hint.text.toString().trim()
                parmas["examineDate"] =view!!.findViewById<SelectRow>(R.id.check_car_examineDate).tv_hint.text.toString().trim()
                parmas["insuranceDate"] =view!!.findViewById<SelectRow>(R.id.check_car_insuranceDate).tv_hint.text.toString().trim()
                parmas["mileage"] =view!!.findViewById<InputRow>(R.id.check_car_mileage).et_content.text.toString().trim()

                parmas["engineType"]= view!!.findViewById<InputRow>(R.id.check_car_engineType).et_content.text.toString().trim()
                parmas["gearBoxType"]= view!!.findViewById<InputRow>(R.id.check_car_gearBoxType).et_content.text.toString().trim()
                parmas["toDeploy"]= view!!.findViewById<InputRow>(R.id.check_car_toDeploy).et_content.text.toString().trim()
                parmas["longitude"]= view!!.findViewById<InputRow>(R.id.check_car_longitude).et_content.text.toString().trim()
                parmas["latitude"]= view!!.findViewById<InputRow>(R.id.check_car_latitude).et_content.text.toString().trim()
                parmas["locationName"]= view!!.findViewById<InputRow>(R.id.check_car_locationName).et_content.text.toString().trim()
                parmas["warrants"]=getWarrants()
            }
            "2"->{//土地
                // Land values mirror what setInfo fills from bidInfo.assetLand; "other" and
                // "subordinate" exist only in this layout.
                parmas["subjectMatterName"] =view!!.findViewById<InputRow>(R.id.check_land_subjectMatterName).et_content.text.toString().trim()
                parmas["province"] =mProvince
                parmas["city"] =mCity
                parmas["area"]=mArea
                parmas["landNature"] =view!!.findViewById<InputRow>(R.id.check_land_landNature).et_content.text.toString().trim()
                parmas["landUse"] =view!!.findViewById<InputRow>(R.id.check_land_landUse).et_content.text.toString().trim()
                parmas["vacate"] =SelectionClient.getIsNoUpload(view!!.findViewById<SelectRow>(R.id.check_land_vacate).tv_hint.text.toString().trim())
                parmas["lease"] =SelectionClient.getLeaseUpload(view!!.findViewById<SelectRow>(R.id.check_land_lease).tv_hint.text.toString().trim())
                parmas["operating"] =view!!.findViewById<InputRow>(R.id.check_land_operating).et_content.text.toString().trim()
                parmas["other"] =view!!.findViewById<InputRow>(R.id.check_land_other).et_content.text.toString().trim()
                parmas["subordinate"] =view!!.findViewById<InputRow>(R.id.check_land_subordinate).et_content.text.toString().trim()
                parmas["haveKey"] =SelectionClient.getHaveNoUpload(view!!.findViewById<SelectRow>(R.id.check_land_haveKey).tv_hint.text.toString().trim())

                parmas["purposes"] = view!!.findViewById<InputRow>(R.id.check_land_purposes).et_content.text.toString().trim()
                parmas["supportingFacilities"] = view!!.findViewById<InputRow>(R.id.check_land_supportingFacilities).et_content.text.toString().trim()
                parmas["longitude"]= view!!.findViewById<InputRow>(R.id.check_land_longitude).et_content.text.toString().trim()
                parmas["latitude"]= view!!.findViewById<InputRow>(R.id.check_land_latitude).et_content.text.toString().trim()
                parmas["locationName"]= view!!.findViewById<InputRow>(R.id.check_land_locationName).et_content.text.toString().trim()
                parmas["warrants"]=getWarrants()
            }
            else->{
                // For any other bidType only the warrants entry is put in the map.
                parmas["warrants"]=getWarrants()
            }
        }
        return parmas
    }

    /**
     * Fills the inflated layout from one BaseBidInfo and, when mIsEditeable is false, locks it.
     * Location names go into the fields so getBidFields can send them back, select rows get their
     * text from the SelectionClient *Show calls, and the warrants JSON of the matching asset
     * object is parsed into the warrant list. It needs the view, so it must run after
     * onCreateView.
     */
    fun setInfo(bidInfo:BaseBidInfo, mIsEditeable: Boolean){
        // Stored before the view work so getBidFields sends these values even though no input row
        // shows them.
        mProvince= bidInfo.province
        mCity=bidInfo.city
        mArea=bidInfo.area

        // 不可编辑时禁用全部输入并隐藏定位选择
        if (!mIsEditeable){
            when(bidType){
                "0","3"->{//房产
                    // setNotEditable receives the outer NestedScrollView of the inflated layout;
                    // hiding the location row also removes the only place in this class that calls
                    // goMap.
                    setNotEditable(view!!.findViewById<NestedScrollView>(R.id.check_build_details_out))
                    view!!.findViewById<SelectRow>(R.id.check_build_location).visibility = View.GONE
                }
                "1"->{//车辆
                    setNotEditable(view!!.findViewById<NestedScrollView>(R.id.check_car_details_out))
                    view!!.findViewById<SelectRow>(R.id.check_car_location).visibility = View.GONE
                }
                "2"->{//土地
                    setNotEditable(view!!.findViewById<NestedScrollView>(R.id.check_land_details_out))
                    view!!.findViewById<SelectRow>(R.id.check_land_location).visibility = View.GONE
                }
            }
        }

        // Stays empty when the branch has no warrants or bidType is not handled, in which case the
        // warrant list below is left as it was.
        var warrants = ""
        when(bidType) {
            "0", "3"->{//房产
                // Subject name, number and haveKey come from the top level of bidInfo, while the
                // other building values come from bidInfo.assetHouse.
                view!!.findViewById<InputRow>(R.id.check_build_subjectMatterName).et_content.setText(bidInfo.subjectMatterName)
                // The number row is filled here only; getBidFields reads no number row back.
                view!!.findViewById<InputRow>(R.id.check_build_number).et_content.setText(bidInfo.numbers)
                view!!.findViewById<InputRow>(R.id.check_build_buildingAge).et_content.setText(bidInfo.assetHouse.buildingAge)
                view!!.findViewById<EditText>(R.id.check_build_et_room).setText(bidInfo.assetHouse.room)
                view!!.findViewById<EditText>(R.id.check_build_et_hall).setText(bidInfo.assetHouse.hall)
                view!!.findViewById<EditText>(R.id.check_build_et_kitchen).setText(bidInfo.assetHouse.kitchen)
                view!!.findViewById<EditText>(R.id.check_build_et_guard).setText(bidInfo.assetHouse.guard)
                view!!.findViewById<EditText>(R.id.check_build_et_balcony).setText(bidInfo.assetHouse.balcony)
                view!!.findViewById<EditText>(R.id.check_build_floor).setText(bidInfo.assetHouse.floor)
                view!!.findViewById<EditText>(R.id.check_build_allFloor).setText(bidInfo.assetHouse.allFloor)
                // Each select row gets text from a SelectionClient *Show call; getBidFields
                // applies the matching *Upload call, so a value survives the round trip only when
                // both calls map to each other.
                view!!.findViewById<SelectRow>(R.id.check_build_oriented).tv_hint.setText(SelectionClient.getOrientedShow(bidInfo.assetHouse.oriented))
                view!!.findViewById<InputRow>(R.id.check_build_purposes).et_content.setText(bidInfo.assetHouse.purposes)
                view!!.findViewById<InputRow>(R.id.check_build_landNature).et_content.setText(bidInfo.assetHouse.landNature)
                view!!.findViewById<InputRow>(R.id.check_build_landUse).et_content.setText(bidInfo.assetHouse.landUse)
                view!!.findViewById<SelectRow>(R.id.check_build_vacate).tv_hint.setText(SelectionClient.getIsNoShow(bidInfo.assetHouse.vacate))
                view!!.findViewById<SelectRow>(R.id.check_build_lease).tv_hint.setText(SelectionClient.getLeaseShow(bidInfo.assetHouse.lease))
                view!!.findViewById<InputRow>(R.id.check_build_transfer).et_content.setText(bidInfo.assetHouse.transfer)
                view!!.findViewById<InputRow>(R.id.check_build_operating).et_content.setText(bidInfo.assetHouse.operating)
                view!!.findViewById<SelectRow>(R.id.check_build_haveKey).tv_hint.setText(SelectionClient.getHaveNoShow(bidInfo.haveKey))
                // From here the building values use ?: "" so a null from the response shows as an
                // empty input instead of being passed to setText as null.
                view!!.findViewById<InputRow>(R.id.check_build_propertyFee).et_content.setText(bidInfo.assetHouse.propertyFee?:"")
                view!!.findViewById<InputRow>(R.id.check_build_propertyFeeSource).et_content.setText(bidInfo.assetHouse.propertyFeeSource?:"")
                view!!.findViewById<InputRow>(R.id.check_build_heatingFee).et_content.setText(bidInfo.assetHouse.heatingFee?:"")
                view!!.findViewById<InputRow>(R.id.check_build_heatingFeeSource).et_content.setText(bidInfo.assetHouse.heatingFeeSource?:"")
                view!!.findViewById<InputRow>(R.id.check_build_coalFee).et_content.setText(bidInfo.assetHouse.coalFee?:"")
                view!!.findViewById<InputRow>(R.id.check_build_coalFeeSource).et_content.setText(bidInfo.assetHouse.coalFeeSource?:"")
                view!!.findViewById<InputRow>(R.id.check_build_waterFee).et_content.setText(bidInfo.assetHouse.waterFee?:"")
                view!!.findViewById<InputRow>(R.id.check_build_waterFeeSource).et_content.setText(bidInfo.assetHouse.waterFeeSource?:"")
                view!!.findViewById<InputRow>(R.id.check_build_electricityFee).et_content.setText(bidInfo.assetHouse.electricityFee?:"")
                view!!.findViewById<InputRow>(R.id.check_build_electricityFeeSource).et_content.setText(bidInfo.assetHouse.electricityFeeSource?:"")
                view!!.findViewById<InputRow>(R.id.check_build_otherFee).et_content.setText(bidInfo.assetHouse.otherFee?:"")
                view!!.findViewById<InputRow>(R.id.check_build_otherFeeSource).et_content.setText(bidInfo.assetHouse.otherFeeSource?:"")
                view!!.findViewById<InputRow>(R.id.check_build_water).et_content.setText(bidInfo.assetHouse.water?:"")
                view!!.findViewById<InputRow>(R.id.check_build_electrical).et_content.setText(bidInfo.assetHouse.electrical?:"")
                view!!.findViewById<InputRow>(R.id.check_build_elevator).et_content.setText(bidInfo.assetHouse.elevator?:"")
                view!!.findViewById<InputRow>(R.id.check_build_naturalGas).et_content.setText(bidInfo.assetHouse.naturalGas?:"")
                view!!.findViewById<InputRow>(R.id.check_build_developer).et_content.setText(bidInfo.assetHouse.developer?:"")
                view!!.findViewById<InputRow>(R.id.check_build_parking).et_content.setText(bidInfo.assetHouse.parking?:"")
                view!!.findViewById<InputRow>(R.id.check_build_propertyCompany).et_content.setText(bidInfo.assetHouse.propertyCompany?:"")
                view!!.findViewById<InputRow>(R.id.check_build_propertyCompanyTwo).et_content.setText(bidInfo.assetHouse.propertyCompanyTwo?:"")
                view!!.findViewById<InputRow>(R.id.check_build_propertyPhone).et_content.setText(bidInfo.assetHouse.propertyPhone?:"")
                view!!.findViewById<InputRow>(R.id.check_build_intake).et_content.setText(bidInfo.assetHouse.intake?:"")
                view!!.findViewById<InputRow>(R.id.check_build_traffic).et_content.setText(bidInfo.assetHouse.traffic?:"")
                view!!.findViewById<InputRow>(R.id.check_build_market).et_content.setText(bidInfo.assetHouse.market?:"")
                view!!.findViewById<InputRow>(R.id.check_build_hospital).et_content.setText(bidInfo.assetHouse.hospital?:"")
                view!!.findViewById<InputRow>(R.id.check_build_kindergarten).et_content.setText(bidInfo.assetHouse.kindergarten?:"")
                view!!.findViewById<InputRow>(R.id.check_build_primarySchool).et_content.setText(bidInfo.assetHouse.primarySchool?:"")
                view!!.findViewById<InputRow>(R.id.check_build_middleSchool).et_content.setText(bidInfo.assetHouse.middleSchool?:"")

                // The warrants of a building item come from assetHouse as a JSON string; an absent
                // value becomes "" and skips the parsing below.
                warrants = bidInfo.assetHouse.warrants ?:""
                view!!.findViewById<InputRow>(R.id.check_build_longitude).et_content.setText(bidInfo.assetHouse.longitude?:"")
                view!!.findViewById<InputRow>(R.id.check_build_latitude).et_content.setText(bidInfo.assetHouse.latitude?:"")
                view!!.findViewById<InputRow>(R.id.check_build_locationName).et_content.setText(bidInfo.assetHouse.locationName?:"")
            }
            "1"->{//车辆
                view!!.findViewById<InputRow>(R.id.check_car_subjectMatterName).et_content.setText(bidInfo.subjectMatterName)
                view!!.findViewById<InputRow>(R.id.check_car_numbers).et_content.setText(bidInfo.numbers)
                view!!.findViewById<SelectRow>(R.id.check_car_haveKey).tv_hint.setText(SelectionClient.getHaveNoShow(bidInfo.haveKey))
                // Car dates go into the select rows as text, so chooseTime can later replace them
                // and getBidFields sends the row text directly.
                view!!.findViewById<SelectRow>(R.id.check_car_releaseDate).tv_hint.setText(bidInfo.assetCar.releaseDate)
                view!!.findViewById<SelectRow>(R.id.check_car_registerDate).tv_hint.setText(bidInfo.assetCar.registerDate)
                view!!.findViewById<SelectRow>(R.id.check_car_examineDate).tv_hint.setText(bidInfo.assetCar.examineDate)
                view!!.findViewById<SelectRow>(R.id.check_car_insuranceDate).tv_hint.setText(bidInfo.assetCar.insuranceDate)
                view!!.findViewById<InputRow>(R.id.check_car_mileage).et_content.setText(bidInfo.assetCar.mileage)
                view!!.findViewById<InputRow>(R.id.check_car_vin).et_content.setText(bidInfo.assetCar.vin)
                view!!.findViewById<InputRow>(R.id.check_car_engineType).et_content.setText(bidInfo.assetCar.engineType)
                view!!.findViewById<InputRow>(R.id.check_car_engineNumber).et_content.setText(bidInfo.assetCar.engineNumber)
                view!!.findViewById<InputRow>(R.id.check_car_enginePower).et_content.setText(bidInfo.assetCar.enginePower)
                view!!.findViewById<SelectRow>(R.id.check_car_fuelType).tv_hint.setText(SelectionClient.getFuelTypeShow(bidInfo.assetCar.fuelType))
                view!!.findViewById<InputRow>(R.id.check_car_displacement).et_content.setText(bidInfo.assetCar.displacement)
                view!!.findViewById<SelectRow>(R.id.check_car_standard).tv_hint.setText(SelectionClient.getStandardShow(bidInfo.assetCar.standard))
                view!!.findViewById<InputRow>(R.id.check_car_colour).et_content.setText(bidInfo.assetCar.carColor)
                view!!.findViewById<SelectRow>(R.id.check_car_carType).tv_hint.setText(SelectionClient.getCarTypeShow(bidInfo.assetCar.carType))
                view!!.findViewById<InputRow>(R.id.check_car_gearBoxType).et_content.setText(bidInfo.assetCar.gearBoxType)
                view!!.findViewById<InputRow>(R.id.check_car_violation).et_content.setText(bidInfo.assetCar.violation)
                view!!.findViewById<InputRow>(R.id.check_car_toDeploy).et_content.setText(bidInfo.assetCar.toDeploy)
                view!!.findViewById<InputRow>(R.id.check_car_defect).et_content.setText(bidInfo.assetCar.defect)

                // The car's warrants come from assetCar; the same JSON format is parsed below for
                // all three asset kinds.
                warrants = bidInfo.assetCar.warrants ?:""
                view!!.findViewById<InputRow>(R.id.check_car_longitude).et_content.setText(bidInfo.assetCar.longitude?:"")
                view!!.findViewById<InputRow>(R.id.check_car_latitude).et_content.setText(bidInfo.assetCar.latitude?:"")
                view!!.findViewById<InputRow>(R.id.check_car_locationName).et_content.setText(bidInfo.assetCar.locationName?:"")
            }
            "2"->{//土地
                // The land branch applies ?: "" to every value, including the top-level subject
                // name, number and haveKey.
                view!!.findViewById<InputRow>(R.id.check_land_subjectMatterName).et_content.setText(bidInfo.subjectMatterName?:"")
                view!!.findViewById<InputRow>(R.id.check_land_numbers).et_content.setText(bidInfo.numbers?:"")
                view!!.findViewById<SelectRow>(R.id.check_land_haveKey).tv_hint.setText(SelectionClient.getHaveNoShow(bidInfo.haveKey?:""))
                view!!.findViewById<InputRow>(R.id.check_land_landUse).et_content.setText(bidInfo.assetLand.landUse?:"")
                view!!.findViewById<InputRow>(R.id.check_land_purposes).et_content.setText(bidInfo.assetLand.purposes?:"")
                view!!.findViewById<InputRow>(R.id.check_land_landNature).et_content.setText(bidInfo.assetLand.landNature?:"")
                view!!.findViewById<SelectRow>(R.id.check_land_vacate).tv_hint.setText(SelectionClient.getIsNoShow(bidInfo.assetLand.vacate?:""))
                view!!.findViewById<SelectRow>(R.id.check_land_lease).tv_hint.setText(SelectionClient.getLeaseShow(bidInfo.assetLand.lease?:""))
                view!!.findViewById<InputRow>(R.id.check_land_purposes).et_content.setText(bidInfo.assetLand.purposes?:"")
                view!!.findViewById<InputRow>(R.id.check_land_subordinate).et_content.setText(bidInfo.assetLand.subordinate?:"")
                view!!.findViewById<InputRow>(R.id.check_land_operating).et_content.setText(bidInfo.assetLand.operating?:"")
                view!!.findViewById<InputRow>(R.id.check_land_other).et_content.setText(bidInfo.assetLand.other?:"")
                view!!.findViewById<InputRow>(R.id.check_land_supportingFacilities).et_content.setText(bidInfo.assetLand.supportingFacilities?:"")
                warrants = bidInfo.assetLand.warrants ?:""
                view!!.findViewById<InputRow>(R.id.check_land_longitude).et_content.setText(bidInfo.assetLand.longitude?:"")
                view!!.findViewById<InputRow>(R.id.check_land_latitude).et_content.setText(bidInfo.assetLand.latitude?:"")
                view!!.findViewById<InputRow>(R.id.check_land_locationName).et_content.setText(bidInfo.assetLand.locationName?:"")
            }
        }
        // An empty string leaves warrantList and the adapter untouched, so rows added earlier stay
        // on screen.
        if (warrants.length > 0){
            // A TypeToken subclass keeps the List<Warrant> element type that erasure would lose,
            // so Gson builds Warrant objects rather than maps.
            val type = object : TypeToken<List<Warrant>>(){}.type
            warrantList = Gson().fromJson<List<Warrant>>(warrants, type)
            //土地产权证、房屋产权证、不动产权登记证 不可编辑
            for (warrant in warrantList){
                if (warrant.cardName == "土地产权证" || warrant.cardName == "房屋产权证" || warrant.cardName == "不动产权登记证"){
                    warrant.isEditable = false
                }
            }
            // setNewData replaces the adapter's list with the parsed one and refreshes the rows,
            // dropping any rows that were there before.
            warrantAdapter?.setNewData(warrantList)
        }
    }

    /**
     * 解析证件 JSON 字符串并刷新证件列表
     */
    fun getWarrantsList(warrantsStr:String){
        // Same parsing and locking steps as the end of setInfo, for callers that hold only the
        // warrants JSON; an empty string changes nothing.
        if (warrantsStr.length > 0){
            val type = object : TypeToken<List<Warrant>>(){}.type
            warrantList = Gson().fromJson<List<Warrant>>(warrantsStr, type)
            //土地产权证、房屋产权证、不动产权登记证 不可编辑
            for (warrant in warrantList){
                if (warrant.cardName == "土地产权证" || warrant.cardName == "房屋产权证" || warrant.cardName == "不动产权登记证"){
                    warrant.isEditable = false
                }
            }
            warrantAdapter?.setNewData(warrantList)
        }
    }

    /**
     * Serialises the warrant rows as a JSON array of objects with cardName, cardNumber and
     * cardDate keys. The values come from the row views on screen rather than from the Warrant
     * objects, so text typed into a row is picked up without being written back to the adapter.
     * With two rows, such as a name "A", number "12" and date "2020-01-01" and a second row left
     * blank, the result is
     * [{"cardName":"A","cardNumber":"12","cardDate":"2020-01-01"},{"cardName":"","cardNumber":"","cardDate":""}];
     * with no rows it is [].
     */
    private fun getWarrants():String{
        val jsonArray = JsonArray()
        // The loop runs once per adapter item and uses only the index; the Warrant objects
        // themselves are not read.
        for ((i, _) in warrantAdapter!!.data.withIndex()){
            val jo = JsonObject()
            val rvwarrants:RecyclerView?
            when(bidType){
                "0","3"->{//房产
                    rvwarrants =  view!!.findViewById<RecyclerView>(R.id.check_build_rv_warrant)
                }
                "1"->{//车辆
                    rvwarrants =  view!!.findViewById<RecyclerView>(R.id.check_car_rv_warrant)
                }
                "2"->{//土地
                    rvwarrants =  view!!.findViewById<RecyclerView>(R.id.check_land_rv_warrant)
                }
                else->{
                    rvwarrants =null
                }
            }
            // Adapter position i is paired with child view i of the layout manager, and the three
            // inputs are found by their ids inside that row view.
            val cardName = rvwarrants?.layoutManager?.getChildAt(i)?.findViewById<EditText>(R.id.item_warrants_cardName)
            val cardNumber = rvwarrants?.layoutManager?.getChildAt(i)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
            val cardDate = rvwarrants?.layoutManager?.getChildAt(i)?.findViewById<TextView>(R.id.item_warrants_cardDate)

            // Only these three keys are written; the editable flag of a Warrant is not part of the
            // JSON.
            jo.addProperty("cardName", cardName?.text.toString().trim())
            jo.addProperty("cardNumber", cardNumber?.text.toString().trim())
            jo.addProperty("cardDate", cardDate?.text.toString().trim())
            jsonArray.add(jo)
        }
        // JsonArray.toString produces compact JSON with no spaces between entries.
        return jsonArray.toString()
    }

    /**
     * 读取证件列表各行的输入内容，不转换为 JSON
     */
    internal fun getAdapterData():List<Warrant>{
        // Reads the same row views as getWarrants but returns Warrant objects, with the editable
        // flag worked out again from the typed name.
        val mList = ArrayList<Warrant>()
        for ((i, _) in warrantAdapter!!.data.withIndex()){
            val rvwarrants:RecyclerView?
            when(bidType){
                "0","3"->{//房产
                    rvwarrants =  view!!.findViewById<RecyclerView>(R.id.check_build_rv_warrant)
                }
                "1"->{//车辆
                    rvwarrants =  view!!.findViewById<RecyclerView>(R.id.check_car_rv_warrant)
                }
                "2"->{//土地
                    rvwarrants =  view!!.findViewById<RecyclerView>(R.id.check_land_rv_warrant)
                }
                else->{
                    rvwarrants =null
                }
            }
            // Same pairing as in getWarrants: adapter index i is matched to child i of the layout
            // manager and the inputs are found inside that row.
            val cardName = rvwarrants?.layoutManager?.getChildAt(i)?.findViewById<EditText>(R.id.item_warrants_cardName)
            val cardNumber = rvwarrants?.layoutManager?.getChildAt(i)?.findViewById<EditText>(R.id.item_warrants_cardNumber)
            val cardDate = rvwarrants?.layoutManager?.getChildAt(i)?.findViewById<TextView>(R.id.item_warrants_cardDate)
            val mCardName:String = cardName?.text.toString().trim()
            val mCardNumber:String = cardNumber?.text.toString().trim()
            val mCardDate:String = cardDate?.text.toString().trim()

            // A row whose typed name is one of these three is built with false as the last
            // constructor argument and every other row with true, the same names setInfo locks
            // after parsing.
            if (mCardName == "土地产权证" || mCardName == "房屋产权证" || mCardName == "不动产权登记证") {
                mList.add(Warrant(mCardName,mCardNumber,mCardDate,false))
            }else{
                mList.add(Warrant(mCardName,mCardNumber,mCardDate,true))
            }
        }

        // The list is newly built on each call, so changing it does not change the adapter's data.
        return mList
    }


    /**
     * 跳转地图页面选择位置
     */
    fun goMap(){
        // Before Android 6.0 these permissions are granted at install time, so the else branch
        // opens the map at once; from 6.0 on they must be checked and possibly requested at run
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            if (PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
                mBaseActivity?.goOtherActivity(MapActivity::class.java)
            } else {
                // The same five permissions are requested that were just checked, and MapActivity
                // opens only after the request ends with all of them granted.
                PermissionUtils.permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                        .callback(object :PermissionUtils.FullCallback{
                            override fun onGranted(permissionsGranted: MutableList<String>) {
                                mBaseActivity?.goOtherActivity(MapActivity::class.java)
                            }

                            override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                                // A permanently denied permission can no longer be asked for, so
                                // the dialog offers to open the app's details settings through
                                // launchAppDetailsSettings; its second button closes the dialog
                                // and does nothing else.
                                if (permissionsDeniedForever.isNotEmpty()){
                                    PromptDialog(mBaseActivity).showWarnAlert("是否需要跳转到设置界面手动开启定位权限？", PromptButton("确定", PromptButtonListener { PermissionUtils.launchAppDetailsSettings() }), PromptButton("取消", PromptButtonListener { }))
                                }else{
                                    // When nothing was denied permanently only a short toast is
                                    // shown, and the next tap on a location row asks again.
                                    Toast.makeText(mBaseActivity, "您拒绝了授权,无法定位", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }).request()
            }
        }else{
            // On these older versions the location, storage and phone state permissions are
            // already held.
            mBaseActivity?.goOtherActivity(MapActivity::class.java)
        }
    }

    /**
     * 接受地图返回经纬度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMapEvent(mapEvent:MapEvent){
        // ThreadMode.MAIN delivers the event on the main thread, so the inputs are written
        // directly; these are the same rows getBidFields reads, so the picked location is what
        // gets sent. An unhandled bidType ignores the event.
        when(bidType){
            "0","3"->{//房产
                // The longitude, latitude and location name from the event overwrite whatever
                // setInfo or an earlier pick put in these inputs.
                view!!.findViewById<InputRow>(R.id.check_build_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.check_build_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.check_build_locationName).et_content.setText(mapEvent.locationName)
            }
            "1"->{//车辆
                view!!.findViewById<InputRow>(R.id.check_car_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.check_car_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.check_car_locationName).et_content.setText(mapEvent.locationName)
            }
            "2"->{//土地
                view!!.findViewById<InputRow>(R.id.check_land_longitude).et_content.setText(mapEvent.longitude)
                view!!.findViewById<InputRow>(R.id.check_land_latitude).et_content.setText(mapEvent.latitude)
                view!!.findViewById<InputRow>(R.id.check_land_locationName).et_content.setText(mapEvent.locationName)
            }
        }
    }


}
