package com.ixrato.pai.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrato.pai.R
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.app.BaseEventFragment
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.http.response.ImgArrBean

/**
 * Shows one bid's details, choosing the layout from the bidType argument.
 */
class BidDetailsFragment : BaseEventFragment(){

    var bidType: String = ""
    var listType: String = ""
    var bidId: String = ""
    var inquestId: String = ""

    var mProvince = ""
    var mCity = ""
    var mArea = ""

    var  selectedImgPositioin = -1



    var fileList: List<String> = ArrayList<String>()
    var imgList: List<VerticalImg> = ArrayList<VerticalImg>()
    var warrantList:List<Warrant> = ArrayList<Warrant>()

    var imgArrBean: ImgArrBean? = null

    var verticalImgAdapter: VerticalImgAdapter?= null


    var warrantAdapter: WarrantAdapter?= null

    var fileChecked:Drawable? = null
    var fileNoChecked:Drawable? = null
    var isEditable = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        // bidType and bidId must be supplied; a missing argument or a missing arguments bundle
        // throws NullPointerException here, unlike listType and inquestId, which fall back to "".
        bidType = arguments?.getString("bidType")!!
        listType = arguments?.getString("listType") ?: ""
        bidId = arguments?.getString("bidId")!!
        inquestId = arguments?.getString("inquestId") ?: ""
        // Without an explicit inquest id, the bid id is used instead
        if(inquestId == ""){
            inquestId = bidId
        }

        // Any bidType other than "0" to "3" leaves this null, so the fragment returns no view; "0"
        // and "3" both inflate the building layout.
        var view: View? = null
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



}
