/*
 * Shows the inspection records of one bid, read-only. fetchData loads the bid's records and fills
 * the time row with their dates. It then loads the first record by default, and loads again
 * whenever the user picks a date. getLookInfo fills the unit field, the conclusion and the two
 * image thumbnails, then chains to getCustomSignInfo for the signature list. bidId and bidType
 * come from the fragment arguments in initData, so initData has to run before any request, since
 * every request is keyed by bidId.
 */
package com.ixrato.pai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R
import com.ixrato.pai.adapter.CustomSignAdapter
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.AssetBookList
import com.ixrato.pai.http.response.ImgArrBean
import com.ixrato.pai.http.response.LookBidInfo
import com.ixrato.pai.http.response.LookSample
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.utils.img.ImgHelper

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Response

class LookBidInfoFragment : BaseFragment() {
    var imgArrBean: ImgArrBean? = null
    /**
     * The adapter starts out holding this list, and getCustomSignInfo later hands it a replacement
     * through setNewData.
     */
    var customSignList: MutableList<LookBidInfo.Data4Bean> = mutableListOf()
    var lookSamples: MutableList<LookSample.DataBean> = mutableListOf()
    var customSignAdapter = CustomSignAdapter(R.layout.item_look_bid_custom, customSignList, mBaseActivity)
    var bidId: String = ""
    var bidType: String = ""
    var inquestId: String = ""
    /**
     * Built in fetchData in the same order as lookSamples, so index i of the picker matches
     * lookSamples[i].
     */
    var lookTimes: MutableList<String> = mutableListOf()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_look_bid_info, container, false)
    }

    override fun initData() {
        // A missing argument leaves an empty string, which is then sent as the bid id.
        bidId = arguments?.getString("bidId") ?: ""
        bidType = arguments?.getString("bidType") ?: ""
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.look_bid_custom_rv).layoutManager = LinearLayoutManager(mBaseActivity)
        requireView().findViewById<RecyclerView>(R.id.look_bid_custom_rv).adapter = customSignAdapter
    }

    override fun fetchData() {
        RetrofitClient.getApiManager().lookSample(bidId).enqueue(object : MyCallback<LookSample>(mBaseActivity) {
            override fun onSuc(response: Response<LookSample>) {
                // A null body or null data gives an empty list, so no date is shown and no details
                // are loaded, though the picker listener is still attached.
                lookSamples = response.body()?.data ?: mutableListOf()
                if (lookSamples.size > 0) {
                    for (data in lookSamples) {
                        lookTimes.add(data.inquestDate)
                    }
                    // The first record is the default selection: its date is shown and its details
                    // are requested at once.
                    requireView().findViewById<SelectRow>(R.id.look_bid_info_time).tv_hint.text = lookTimes[0]
                    getLookInfo(lookSamples[0].id)
                }

                requireView().findViewById<SelectRow>(R.id.look_bid_info_time).tv_hint.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The picker lists the date strings, and only the first-level index
                        // options1 is used.
                        mBaseActivity?.setOptionsPicker(lookTimes, OptionsPickerBuilder(mBaseActivity, object : OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                                //返回的分别是三个级别的选中位置
                                requireView().findViewById<SelectRow>(R.id.look_bid_info_time).tv_hint.text = lookTimes[options1]
                                // The record is found by matching its date rather than by index,
                                // so every record sharing the picked date triggers a getLookInfo
                                // call. For example, if two records share a date, two requests run
                                // and the later response fills the views.
                                for (data in lookSamples) {
                                    if (data.inquestDate == lookTimes[options1]) {
                                        getLookInfo(data.id)
                                    }
                                }
                            }
                        }))
                    }
                })
            }
        })
    }

    fun getLookInfo(id: String) {
        RetrofitClient.getApiManager().getInquestBid2(bidId, id).enqueue(object : MyCallback<LookBidInfo>(mBaseActivity) {
            // data3 is a list rendered through toString with the brackets removed, so a list of A
            // and B shows as "A, B". The conclusion joins remark and remarks, with a null part
            // counting as empty.
            override fun onSuc(response: Response<LookBidInfo>) {
                //看样单位
                requireView().findViewById<InputRow>(R.id.look_bid_info_people).et_content.setText(response.body()?.data3.toString().replace("[", "").replace("]", ""))
                //业务员结论
                requireView().findViewById<EditText>(R.id.look_bid_conclusion).setText((response.body()?.data?.remark ?: "") + (response.body()?.data?.remarks ?: ""))
                //图片信息
                imgArrBean = response.body()?.data2
                // The click listeners set here read imgArrBean when tapped, so they always open
                // the images of the record loaded most recently.
                setImgArrBean()

                //自定义签字
                getCustomSignInfo(id)

            }
        })
    }

    /**
     * An empty id sends no request and leaves the current list on screen.
     */
    fun getCustomSignInfo(inquestId: String) {
        if (inquestId.length > 0) {
            RetrofitClient.getApiManager().assetBookList(inquestId).enqueue(object : MyCallback<AssetBookList>(mBaseActivity) {
                override fun onSuc(response: Response<AssetBookList>) {
                    // A null body or null data gives an empty list, which clears the signature
                    // rows.
                    customSignList = response.body()?.data ?: mutableListOf()

                    customSignAdapter?.setNewData(customSignList)
                }
            })
        }
    }

    /**
     * Handles the scene images and the material images the same way: the first item's thumbnail is
     * shown and a tap opens the full list in VerticalPhotoBrowseActivity. Scene images are sent
     * with business type "X01" and material images with "X02".
     */
    fun setImgArrBean() {
        // A missing data2 or image list shows the no-image placeholder.
        if ((imgArrBean?.localeImage?.size ?: 0) > 0) {
            // The size check above makes the non-null assertion hold here, because a null bean or
            // null list counts as size 0.
            ImgHelper.loadImg(mBaseActivity, imgArrBean?.localeImage!![0].pathThumb2FileName, requireView().findViewById(R.id.look_bid_img_current))
            requireView().findViewById<ImageView>(R.id.look_bid_img_current).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent()
                    intent.putExtra("businessId", bidId)
                    intent.putExtra("businessType", "X01")
                    // The browser is opened with editing off, because this screen only views the
                    // images.
                    intent.putExtra("isEditable", false)
                    val bundle = Bundle()
                    bundle.putSerializable("verticalImg", VerticalImg("现场图片", imgArrBean?.localeImage))
                    intent.putExtras(bundle)
                    mBaseActivity?.goOtherActivity(VerticalPhotoBrowseActivity::class.java, intent)
                }
            })
        } else {
            ImgHelper.loadImg(mBaseActivity, R.drawable.no_img, requireView().findViewById(R.id.look_bid_img_current))

        }
        // The same check as for the scene images, applied to postImage.
        if ((imgArrBean?.postImage?.size ?: 0) > 0) {
            ImgHelper.loadImg(mBaseActivity, imgArrBean?.postImage!![0].pathThumb2FileName, requireView().findViewById(R.id.look_bid_img_material))
            requireView().findViewById<ImageView>(R.id.look_bid_img_material).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent()
                    intent.putExtra("businessId", bidId)
                    intent.putExtra("businessType", "X02")
                    intent.putExtra("isEditable", false)
                    // Only the material branch also passes bidType to the browser.
                    intent.putExtra("bidType", bidType)
                    val bundle = Bundle()
                    bundle.putSerializable("verticalImg", VerticalImg("材料公告", imgArrBean?.postImage))
                    intent.putExtras(bundle)
                    mBaseActivity?.goOtherActivity(VerticalPhotoBrowseActivity::class.java, intent)
                }
            })
        } else {
            // Same placeholder as for the scene image when postImage is null or empty.
            ImgHelper.loadImg(mBaseActivity, R.drawable.no_img, requireView().findViewById(R.id.look_bid_img_material))
        }
    }
}
