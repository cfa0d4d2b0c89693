/*
 * Lets the user fill in an auction publish form, load its details from the server by a link,
 * attach pictures and save it. initData builds two lists from verticalImg: thumbnails as AddImg
 * for the grid adapter, and watermarked images as LocalMedia. Tapping a grid item opens
 * PhotoViewActivity with verticalImg and the tapped index. Tapping the footer opens the gallery
 * picker, whose result reaches uploadImg through onActivityResult. Each successful upload appends
 * to verticalImg.imgList, the adapter and imgPaths. getPublishData fills the form and replaces the
 * picture list through setInfo, and publish saves and closes the screen on success.
 */
package com.ixrato.pai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.R
import com.ixrato.pai.adapter.ImgAdapter
import com.ixrato.pai.entity.AddImg
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.PublishDate
import com.ixrato.pai.http.response.UploadPhoto
import java.io.File
import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class PublishActivity : BaseActivity() {

    var imgAdapter: ImgAdapter? = null
    /**
     * Grid items for imgAdapter, one thumbnail per entry of verticalImg.imgList when filled in
     * initData or setInfo.
     */
    var thumbImgPaths: MutableList<AddImg> = mutableListOf()
    /**
     * Watermarked full images as LocalMedia, filled in initData and appended to in uploadImg.
     */
    var imgPaths: MutableList<LocalMedia> = mutableListOf()
    /**
     * Comes from the "bidId" extra and is an empty string if that extra is missing; it is sent
     * with the detail fetch, the save and every upload.
     */
    var businessId = ""
    var businessType = ""
    /**
     * Read from the intent with a default of true.
     */
    var isEditable = true
    override fun initContentView() {
        setMyContentView(R.layout.activity_publish)
    }

    override fun initData() {
        businessId = intent.getStringExtra("bidId") ?: ""
        businessType = intent.getStringExtra("businessType") ?: ""
        isEditable = intent.getBooleanExtra("isEditable", true)
        // Adds one thumbnail and one LocalMedia per picture, so both lists stay in the same order
        // as imgList.
        for (bean in verticalImg.imgList) {
            thumbImgPaths.add(AddImg(bean.pathThumb2FileName))
            imgPaths.add(LocalMedia(bean.waterMarkImage, 1, PictureMimeType.ofImage(), "jpeg"))
        }
        // A three-column grid; the same layoutManager is also handed to ImgAdapter.
        val layoutManager = GridLayoutManager(this, 3)
        imgAdapter = ImgAdapter(R.layout.item_add_img, thumbImgPaths, this, layoutManager)
        findViewById<RecyclerView>(R.id.publish_rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.publish_rv).adapter = imgAdapter
        imgAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                     view: View,
                                     i: Int) {
                val intent = Intent()
                val bundle = Bundle()

                // Sends the whole VerticalImg plus the tapped index, and the viewer is always
                // opened with isEditable false.
                bundle.putSerializable("list", verticalImg)
                intent.putExtras(bundle)
                intent.putExtra("curPosition", i)
                intent.putExtra("isEditable", false)
                goOtherActivity(PhotoViewActivity::class.java, intent)
            }

        })


        val footView = View.inflate(mContext, R.layout.item_img_foot, null)
        val view = footView.findViewById<ImageView>(R.id.item_img_iv_foot)
        val layoutParams = view.layoutParams
        // Makes a square footer cell a third of the screen width minus 24 px, with integer
        // division: a 1080 px wide screen gives 1080 / 3 - 24 = 336 px per side.
        layoutParams.width = ScreenUtils.getScreenWidth() / 3 - 24
        layoutParams.height = layoutParams.width
        imgAdapter?.addFooterView(footView)
        // The footer is laid out as a flow item, so it takes one grid cell after the last picture
        // instead of a full row.
        imgAdapter?.setFooterViewAsFlow(true)

        imgAdapter?.footerLayout?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Request code 0 is never checked in onActivityResult; any RESULT_OK result is
                // treated as a picker result.
                getImgsFromGallery(0)

            }
        })

    }

    var verticalImg = VerticalImg()


    override fun initView() {
        findViewById<TextView>(R.id.publish_auction_getData).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                getPublishData()
            }
        })
        findViewById<TextView>(R.id.publish_publish).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                publish()
            }
        })


    }

    /**
     * Sends businessId and the trimmed link text. On success setInfo overwrites the form and the
     * picture list, and the !! throws if the body or its data is null.
     */
    fun getPublishData() {
        showLoading("正在获取数据,请稍后...")
        RetrofitClient.getApiManager().publishGetDetail(businessId, findViewById<EditText>(R
                .id.publish_auction_link).text.toString().trim()).enqueue(object :
                MyCallback<PublishDate>(this@PublishActivity) {
            override fun onSuc(response: Response<PublishDate>) {
                showAlert("获取成功")
                setInfo(response.body()?.data!!)
            }
        })
    }

    fun setInfo(data: PublishDate.DataBean) {
        findViewById<InputRow>(R.id.publish_name).et_content.setText(data.name)
        findViewById<InputRow>(R.id.publish_startintPrice).et_content.setText(data.startintPrice)
        findViewById<InputRow>(R.id.publish_bond).et_content.setText(data.bond)
        findViewById<InputRow>(R.id.publish_evaluationPrice).et_content.setText(data.evaluationPrice
        )
        findViewById<InputRow>(R.id.publish_price).et_content.setText(data.price)
        findViewById<InputRow>(R.id.publish_biddingCycle).et_content.setText(data.biddingCycle)
        findViewById<InputRow>(R.id.publish_delayedCycle).et_content.setText(data.delayedCycle)
        findViewById<EditText>(R.id.publish_biddingAnnouncement).setText(data.biddingAnnouncement)
        findViewById<EditText>(R.id.publish_biddingInstructions).setText(data.biddingInstructions)
        findViewById<EditText>(R.id.publish_html).setText(data.html)
        findViewById<InputRow>(R.id.publish_name).et_content.setText(data.name)
        findViewById<InputRow>(R.id.publish_name).et_content.setText(data.name)

        // Takes the server's picture list as verticalImg.imgList, rebuilds the thumbnails from
        // pathThumbFileName, then hands the same list back to the adapter.
        verticalImg.imgList = data.detailImageList
        thumbImgPaths.clear()
        verticalImg.imgList.forEach {
            thumbImgPaths.add(AddImg(it.pathThumbFileName))
        }
        imgAdapter?.setNewData(thumbImgPaths)
    }

    /**
     * Sends businessId, the trimmed link and the video URL field, and the activity finishes only
     * when the callback reports success.
     */
    fun publish() {
        RetrofitClient.getApiManager().publishSave(businessId, findViewById<EditText>(R.id
                .publish_auction_link).text.toString().trim(),
                findViewById<InputRow>(R.id.publish_videoUrl).et_content.text.toString().trim(),
                findViewById<InputRow>(R.id.publish_videoUrl).et_content.text.toString().trim())
                .enqueue(object :
                MyCallback<BaseCallModel>(this@PublishActivity) {
            override fun onSuc(response: Response<BaseCallModel>) {
                finish()

            }
        })
    }

    /**
     * Opens a multi-select image picker that allows 1 to 200 pictures with compression on, which
     * onActivityResult relies on when it reads compressPath.
     */
    private fun getImgsFromGallery(requestCode: Int) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(200)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .compress(true)
                .minimumCompressSize(200)
                .synOrAsy(false)
                .forResult(requestCode)
    }


    /**
     * Starts one request per file without waiting for the others, so pictures are appended in the
     * order the responses arrive, not the order they were picked.
     */
    private fun uploadImg(files: MutableList<File>) {

        for (file in files) {
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val image = MultipartBody.Part.createFormData("attach", file.getName(), requestBody)
            RetrofitClient.getApiManager().fileUpload(requestBody, image, businessId, businessType)
                    .enqueue(object : MyCallback<UploadPhoto>(this@PublishActivity) {
                        override fun onSuc(response: Response<UploadPhoto>) {
                            verticalImg.imgList.add(response.body()?.data)
                            imgAdapter?.addData(AddImg(response.body()?.data?.pathThumb2FileName))
                            imgPaths.add(LocalMedia(response.body()?.data?.waterMarkImage, 1L, PictureMimeType
                                            .ofImage(),
                                    "jpeg"))
                        }
                    })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Each selection becomes a File built from its compressPath. An empty selection
            // uploads nothing.
            val list = PictureSelector.obtainMultipleResult(data)
            if (list.size > 0) {
                var files = mutableListOf<File>()
                for (media in list) {
                    files.add(File(media.compressPath))
                }
                uploadImg(files)
            }
        }
    }


}
