/*
 * Runs a feedback screen where the user types text and attaches gallery photos. initData reads the
 * intent extras, builds a three-column grid from verticalImg, and adds a footer cell that opens
 * the picker. onActivityResult turns the picked images into files, and uploadImg posts each one;
 * each successful reply is added to verticalImg, the adapter and imgPaths. submit sends only
 * businessId, the trimmed text and type, then closes the screen once the call succeeds. Photo taps
 * open PhotoViewActivity with the whole verticalImg.
 */
package com.ixrato.pai.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixrato.pai.R
import com.ixrato.pai.adapter.ImgAdapter
import com.ixrato.pai.entity.AddImg
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.UploadPhoto

import java.io.File

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.activity_feedback.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class FeedbackActivity : BaseActivity() {

    var imgAdapter: ImgAdapter? = null
    /**
     * Backing list handed to ImgAdapter, so the adapter's addData also grows this list.
     */
    var thumbImgPaths: MutableList<AddImg> = mutableListOf()
    /**
     * Kept in step with the grid, one LocalMedia per shown image, built from its waterMarkImage
     * path.
     */
    var imgPaths: MutableList<LocalMedia> = mutableListOf()
    var businessId: String = ""
    var businessType: String = ""
    var isEditable = true
    /**
     * Sent whole to PhotoViewActivity, so a tapped position indexes into its imgList.
     */
    var verticalImg = VerticalImg()
    var type = "0"

    override fun initContentView() {
        setMyContentView(R.layout.activity_feedback, true, "意见反馈")
    }

    override fun initData() {
        businessId = intent.getStringExtra("businessId") ?: ""
        // A missing businessId becomes "" and also lands here, so no id or a one-character id
        // sends type "1"; anything longer keeps the default "0".
        if (businessId.length < 2) {
            type = "1"
        }
        businessType = intent.getStringExtra("businessType") ?: ""
        isEditable = intent.getBooleanExtra("isEditable", true)
        verticalImg.imgList.forEach {
            thumbImgPaths.add(AddImg(it.pathThumbFileName))
            imgPaths.add(
                LocalMedia(
                    it.waterMarkImage,
                    1,
                    PictureMimeType.ofImage(),
                    "jpeg"
                )
            )
        }
        val gridLayoutManager = GridLayoutManager(this, 3)
        // The grid manager is passed in as well as set on the RecyclerView below, so both share
        // one instance.
        imgAdapter = ImgAdapter(R.layout.item_add_img, thumbImgPaths, this, gridLayoutManager)
        feedback_rv.layoutManager = gridLayoutManager
        feedback_rv.adapter = imgAdapter
        // Forwards the tapped position and isEditable with verticalImg, so the viewer opens on the
        // same image.
        imgAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("list", verticalImg)
            intent.putExtras(bundle)
            intent.putExtra("curPosition", position)
            intent.putExtra("isEditable", isEditable)
            goOtherActivity(PhotoViewActivity::class.java, intent)
        }
        //初始化添加照片按钮
        val inflate = View.inflate(mContext, R.layout.item_img_foot, null)
        val footImg = inflate.findViewById<ImageView>(R.id.item_img_iv_foot)
        val layoutParams = footImg.layoutParams
        // Makes the add button square at a third of the screen width minus 24 px; on a 1080 px
        // wide screen that is 336 by 336.
        layoutParams.width = (ScreenUtils.getScreenWidth() / 3) - 24
        layoutParams.height = layoutParams.width
        imgAdapter?.addFooterView(inflate)
        // Lays the footer out as a grid cell after the images instead of as a full-width row.
        imgAdapter?.setFooterViewAsFlow(true)
        imgAdapter?.footerLayout?.setOnClickListener {
            // Request code 0 is passed, but onActivityResult never checks it.
            getImgsFromGallery(0)
        }
    }

    override fun initView() {
        feedback_submit.setOnClickListener {
            submit()
        }
    }


    private fun submit() {
        // Photos are not part of this call; it carries only the id, the trimmed text and type, and
        // the screen finishes on success.
        RetrofitClient.getApiManager().saveFeedback(businessId, feedback_content.text.toString().trim(), type)
            .enqueue(object :MyCallback<BaseCallModel>(this@FeedbackActivity){
                override fun onSuc(response: Response<BaseCallModel>) {
                    finish()
                }

            })
    }

    /**
     * 从相册中获取图片
     */
    private fun getImgsFromGallery(requestCode: Int) {
        PictureSelector.create(mContext)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(200) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .imageSpanCount(4) // 每行显示个数 int
            .selectionMode(PictureConfig.MULTIPLE) // 多选
            .previewImage(false) // 是否可预览图片 true or false
            .compress(true) // 是否压缩 true or false
            .minimumCompressSize(200) // 小于200kb的图片不压缩
            .synOrAsy(false) //同步true或异步false 压缩
            .forResult(requestCode) //结果回调onActivityResult code
    }

    private fun uploadImg(files: MutableList<File>) {
        for (file in files) {
            // Each file goes in its own request, so replies, and the order images are appended,
            // follow response arrival rather than selection order.
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("attach", file.name, requestBody)
            RetrofitClient.getApiManager().fileUpload(requestBody, body, businessId, businessType)
                .enqueue(object : MyCallback<UploadPhoto>(this@FeedbackActivity) {
                    override fun onSuc(response: Response<UploadPhoto>) {
                        // verticalImg, the adapter and imgPaths are appended together so their
                        // positions match for later taps.
                        verticalImg.imgList.add(response.body()?.data)
                        imgAdapter?.addData(AddImg(response.body()?.data?.pathFileName))
                        imgPaths.add(LocalMedia(response.body()?.data?.waterMarkImage, 1, PictureMimeType.ofImage(), "jpeg"))
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled pick does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    val files = mutableListOf<File>()
                    selectList.forEach {
                        // compressPath is read because the picker was set to compress; images
                        // under 200 KB are left uncompressed by that setting.
                        files.add(File(it.compressPath))
                    }
                    uploadImg(files)
                }
            }
        }
    }
}
