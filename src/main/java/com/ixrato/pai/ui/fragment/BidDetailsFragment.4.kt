package com.ixrato.pai.ui.fragment

import android.widget.EditText
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.utils.selection.SelectionClient

/**
 * Builds the upload map for one bid from whichever form matches bidType. Every read goes through
 * the fragment's current view, so the result reflects what is on screen at call time.
 */
class BidDetailsFragment : BaseEventFragment() {

        /**
         * Bid type: "0" and "3" use the building form, "1" the car form, "2" the land form.
         */
        private var bidType: String = ""
        /**
         * Sent as "assetBaseId" after the form fields. It stays "" if never assigned, and that
         * empty string is uploaded as is.
         */
        private var bidId: String = ""
        /**
         * Province, city and area are taken from these fields rather than from any view. They must
         * be set before getBidFields runs, or "" is sent for each.
         */
        private var mProvince: String = ""
        private var mCity: String = ""
        private var mArea: String = ""
        /**
         * Uploaded through List.toString(), so the server gets one bracketed, comma-separated
         * string rather than separate entries. For example, ["a.jpg", "b.jpg"] becomes "[a.jpg,
         * b.jpg]", and an empty list becomes "[]".
         */
        private var fileList: MutableList<String> = ArrayList()

        /**
         * Collects the trimmed values of the form that matches [bidType] into a map.
         */
        fun getBidFields(): HashMap<String, String> {
            // Call this only while the view exists. Each `view!!` throws NullPointerException
            // before the view is created or after it is destroyed. Each id looked up must also be
            // in the inflated layout, or the following `.et_content` / `.tv_hint` / `.text` access
            // fails on a null. A new HashMap is built on every call, so its iteration order is
            // unspecified.
            val map: HashMap<String, String> = HashMap()
            // The key set depends on bidType. Branches "0" and "3" read the same build_ views and
            // send the same keys, so a field added to one form's layout is only sent for both
            // types if it is added to both branches. Any other value, including the initial "",
            // matches the empty else branch. The map then holds only "warrants" and "assetBaseId".
            when (bidType) {
                "0" -> {
                    // Text fields are trimmed before being stored. An empty input is still put
                    // into the map as "", so the key is present even when nothing was typed.
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.build_subjectMatterName).et_content.text.toString().trim()
                    // The text shown in the SelectRow is what gets passed to SelectionClient, not
                    // an index or id. Changing the label wording in the picker changes what
                    // SelectionClient receives.
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.build_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.build_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.build_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.build_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.build_startintPrice).et_content.text.toString().trim()
                    // Date rows are sent as their displayed text, trimmed, with no reformatting or
                    // suffix.
                    map["evaluateDate"] = view!!.findViewById<SelectRow>(R.id.build_evaluateDate).tv_hint.text.toString().trim()
                    // auctionTime is the only field left out of the map when blank, so the server
                    // sees no key instead of "". When present, seconds are appended, so a
                    // displayed "10:30" is sent as "10:30:00". This assumes the row shows hours
                    // and minutes only. A value that already has seconds would end up with a
                    // second ":00".
                    if (view!!.findViewById<SelectRow>(R.id.build_auctionTime).tv_hint.text.toString().trim().isNotEmpty()) {
                        map["auctionTime"] = view!!.findViewById<SelectRow>(R.id.build_auctionTime).tv_hint.text.toString().trim() + ":" + "00"
                    }
                    // Room, hall, kitchen, guard and balcony are plain EditText views in the
                    // layout, not InputRow. Their text is therefore read directly. The type
                    // argument must match the layout's view type, or the cast fails at runtime.
                    map["room"] = view!!.findViewById<EditText>(R.id.build_et_room).text.toString().trim()
                    map["hall"] = view!!.findViewById<EditText>(R.id.build_et_hall).text.toString().trim()
                    map["kitchen"] = view!!.findViewById<EditText>(R.id.build_et_kitchen).text.toString().trim()
                    map["guard"] = view!!.findViewById<EditText>(R.id.build_et_guard).text.toString().trim()
                    map["balcony"] = view!!.findViewById<EditText>(R.id.build_et_balcony).text.toString().trim()
                    map["constructionArea"] = view!!.findViewById<InputRow>(R.id.build_constructionArea).et_content.text.toString().trim()
                    map["buildingAge"] = view!!.findViewById<InputRow>(R.id.build_buildingAge).et_content.text.toString().trim()
                    // floor and allFloor are also plain EditText views, read the same way as the
                    // room counts above.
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
                    // Same List.toString() form as described on fileList. This line is repeated in
                    // every form branch, so all bid types upload files in the same format.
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
                    map["coalFeeSource"] = view!!.findViewById<InputRow>(R.id.build_electricityFeeSource).et_content.text.toString().trim()
                    map["waterFee"] = view!!.findViewById<InputRow>(R.id.build_waterFeeSource).et_content.text.toString().trim()
                    map["waterFeeSource"] = view!!.findViewById<InputRow>(R.id.build_waterFee).et_content.text.toString().trim()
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
                    // The car form uses its own car_ ids and sends a different key set. It has no
                    // room, floor, fee or nearby-facility keys, but it adds vehicle keys such as
                    // carPlate, vin and engineNumber. Shared keys like subjectMatterName, stage
                    // and price keep the same names across all forms.
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.car_subjectMatterName).et_content.text.toString().trim()
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.car_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.car_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.car_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.car_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.car_startintPrice).et_content.text.toString().trim()
                    // Same rule as the building form: blank auction time means no key, otherwise
                    // ":00" is appended.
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
                    // fuelType, standard, carType and nature pass the displayed label through
                    // SelectionClient, like stage does.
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
                    // The four car date rows are sent exactly as displayed, trimmed. Unlike
                    // auctionTime, they are always present, even when empty.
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
                    // The land form reads land_ ids. It shares the location, price, tax and media
                    // keys with the other forms, and adds land-specific keys such as other,
                    // subordinate and supportingFacilities.
                    map["subjectMatterName"] = view!!.findViewById<InputRow>(R.id.land_subjectMatterName).et_content.text.toString().trim()
                    map["stage"] = SelectionClient.getStageUpload(view!!.findViewById<SelectRow>(R.id.land_stage).tv_hint.text.toString().trim())
                    map["executorName"] = view!!.findViewById<InputRow>(R.id.land_executorName).et_content.text.toString().trim()
                    map["province"] = mProvince
                    map["city"] = mCity
                    map["area"] = mArea
                    map["address"] = view!!.findViewById<InputRow>(R.id.land_address).et_content.text.toString().trim()
                    map["evaluationPrice"] = view!!.findViewById<InputRow>(R.id.land_evaluationPrice).et_content.text.toString().trim()
                    map["startintPrice"] = view!!.findViewById<InputRow>(R.id.land_startintPrice).et_content.text.toString().trim()
                    // Same optional auctionTime handling as the other branches.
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
                    // Same List.toString() upload of fileList.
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
                    // Type "3" reads exactly the same build_ views as type "0", in the same order.
                    // The two branches produce identical maps for the same screen state.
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
                    // Same optional auctionTime handling as the other branches.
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
                    map["coalFeeSource"] = view!!.findViewById<InputRow>(R.id.build_electricityFeeSource).et_content.text.toString().trim()
                    map["waterFee"] = view!!.findViewById<InputRow>(R.id.build_waterFeeSource).et_content.text.toString().trim()
                    map["waterFeeSource"] = view!!.findViewById<InputRow>(R.id.build_waterFee).et_content.text.toString().trim()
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
            // Added after the when, so it is present for every bidType, including unmatched ones.
            // It is set last among the content keys, so it would replace any same-named key put
            // earlier.
            map["warrants"] = getWarrants()
            // Always added, even for an unknown bidType. It carries bidId exactly as stored, ""
            // when unset.
            map["assetBaseId"] = bidId
            // The caller receives a fresh map and may modify it without touching the form or later
            // results.
            return map
        }

}
