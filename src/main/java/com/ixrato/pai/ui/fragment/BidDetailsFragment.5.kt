package com.ixrato.pai.ui.fragment

import android.view.View
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.http.response.BaseBidInfo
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
import kotlinx.android.synthetic.main.fragment_bid_details.view.*

// Fills the detail views of the selected asset type (building, car or land) from a
// bid info record, loads the attached file list and warrants, and locks the views
// when they are not editable.
class BidDetailsFragment : BaseEventFragment() {

    // "0" and "3" both fill the build_ views, "1" fills the car_ views and "2" fills the land_
    // views. Any other value fills nothing and locks nothing.
    private var bidType = ""//标的类型
    private var bidId = ""//标的ID

    // These are copied from bidInfo on every setInfo call. The building branches read them, while
    // the car and land branches read bidInfo directly, so both paths show the same text.
    private var mProvince = ""
    private var mCity = ""
    private var mArea = ""

    // This is replaced only when the asset's file string passes the branch's bracket check.
    // Otherwise the list from a previous call remains.
    private var fileList = listOf<String>()

    private var warrantAdapter: WarrantAdapter? = null
    private var warrantList = listOf<Warrant>()
    // This defaults to editable and is updated on each setInfo call from mIsEditable.
    private var isEditable = true

    // Precondition: bidType must already hold "0" to "3" and the fragment's view must exist,
    // because every branch dereferences view!!. The order matters: first the fields are filled,
    // then warrants are parsed and flagged, then the views are locked, and the adapter is updated
    // last.
    fun setInfo(bidInfo: BaseBidInfo, mIsEditable: Boolean){

        mProvince = bidInfo.province
        mCity = bidInfo.city
        mArea = bidInfo.area
        bidId = bidInfo.id

        // This stays empty when bidType matches no branch or the asset's warrants is null. In that
        // case no parsing happens and warrantList is not reset.
        var warrants = ""
        when(bidType){
            "0" -> {
                // This throws a NullPointerException if setInfo runs before the view is created or
                // after it is destroyed.
                view!!.run {
                    build_subjectMatterName.et_content.setText(bidInfo.subjectMatterName)
                    build_stage.tv_hint.text = getStageShow(bidInfo.stage)
                    build_executorName.et_content.setText(bidInfo.executorName)
                    // The three parts are joined with single spaces even when one is empty. For
                    // example, province "P", city "C" and an empty area give "P C ".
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
                    // Nullable values fall back to "" so the field is cleared rather than keeping
                    // text from an earlier record.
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
                    // Only a non-empty string containing "[" is handed to fastjson. Unlike the car
                    // and land branches, there is no length test, so "[]" still parses to an empty
                    // list and showFile() runs with it.
                    if(!bidInfo.file.isNullOrEmpty() && bidInfo.file?.contains("[") == true){
                        fileList = JSON.parseArray(bidInfo.file, String::class.java)
                        showFile()
                    }
                    // This is kept as raw JSON text and parsed into warrantList after the when, so
                    // all asset types share one parsing and locking path.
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
                    // This produces the same text as the building branches, read straight from
                    // bidInfo instead of the copied fields.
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
                    // This is read from the car record, while the other asset types read from
                    // assetHouse or assetLand. It is parsed after the when.
                    warrants = bidInfo.assetCar.warrants?:""
                    // The length test binds as (length ?: 0) > 2, so the empty array "[]" is
                    // skipped here and fileList keeps whatever it held before. A value such as
                    // ["a"] is long enough, contains "[", and is parsed.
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
                    // This is read from the land record and parsed below, like the other types.
                    warrants = bidInfo.assetLand.warrants?:""
                    // Same guard as the car branch: "[]" is skipped, and a missing or non-array
                    // file string leaves fileList unchanged.
                    if(!bidInfo.file.isNullOrEmpty() && bidInfo.file?.length?:0 > 2 && bidInfo.file?.contains("[") == true){
                        fileList = JSON.parseArray(bidInfo.file, String::class.java)
                        showFile()
                    }
                }
            }
            "3" -> {
                // This is the same field mapping as "0", using the same build_ views and house
                // record. The one difference comes later: warrant locking by cardName applies only
                // to "0".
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
        // This is assigned only after the fields are filled, so the views receive their text while
        // still editable and are locked afterwards.
        isEditable = mIsEditable
        if(warrants.length > 0){
            // A TypeToken is needed so Gson builds a List<Warrant> rather than a list of generic
            // maps, which would make the it.cardName and it.isEditable accesses below fail.
            warrantList = Gson().fromJson(warrants, object : TypeToken<List<Warrant>>() {}.type)
            // Only bidType "0" marks these three certificate entries as not editable; "3" fills
            // the same views but leaves them editable. The match is on the exact cardName text, so
            // any other spelling stays editable.
            if(bidType == "0"){
                warrantList.forEach {
                    // Only these three exact names are locked. Every other warrant keeps the
                    // isEditable value it was parsed with.
                    if(it.cardName == "土地产权证" || it.cardName == "房屋产权证" || it.cardName == "不动产权登记证"){
                        it.isEditable = false
                    }
                }
            }
        }
        // When read-only, the whole form container for the type is locked through setNotEditable,
        // and the warrant and location entry points are hidden.
        if(!isEditable){
            // Item child clicks are ignored while the details are read-only
            warrantAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, _, _ -> })
            when(bidType){
                "0" -> {
                    // Types "0" and "3" share the fragment_bid_details_out container and the
                    // build_ views.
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
            // In read-only mode every warrant is locked, which overrides the per-card flags set
            // above for bidType "0".
            warrantList.forEach {
                it.isEditable = false
            }
        }
        // The adapter receives the list only after all isEditable flags are set, so the rows are
        // drawn with their final state. If warrantAdapter is null, the list is parsed but never
        // shown. If warrants was empty, the list from an earlier call is passed again.
        warrantAdapter?.setNewData(warrantList)
    }

}
