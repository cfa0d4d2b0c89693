/*
 * Shows the images of a VerticalImg record, passed in through the intent, as a three-column grid
 * of thumbnails. Tapping a thumbnail opens PhotoViewActivity. When editing is allowed, a footer
 * tile opens a gallery picker for several images. Picked images return through onActivityResult
 * and are uploaded one request per file, and each successful reply is appended to the grid.
 * verticalImg is the shared state: the click handler sends it on, the EventBus subscriber replaces
 * it and rebuilds the lists, and onDestroy posts it back out.
 */
package com.ixrato.pai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixrato.pai.R
import com.ixrato.pai.adapter.ImgAdapter
import com.ixrato.pai.app.BaseEventActivity
import com.ixrato.pai.entity.AddImg
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.ImgArrBean
import com.ixrato.pai.http.response.UploadPhoto
import java.io.File
import fenravia.com.moneyerp.http.MyCallback
import kotlinx.android.synthetic.main.activity_photo_browse.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

@Suppress("DEPRECATION")
class VerticalPhotoBrowseActivity : BaseEventActivity() {

    var imgAdapter: ImgAdapter? = null
    /**
     * thumbImgPaths is the list handed to the adapter, while imgPaths holds watermark-image
     * entries; both are filled in the same order as verticalImg.imgList.
     */
    var thumbImgPaths: MutableList<AddImg> = ArrayList()
    var imgPaths: MutableList<LocalMedia> = ArrayList()
    var businessId = ""
    var businessType = ""
    var bidType = ""
    var isEditable = true
    var verticalImg: VerticalImg = VerticalImg()

    override fun initContentView() {
        setMyContentView(R.layout.activity_photo_browse, true, "浏览图片")
    }

    override fun initData() {
        businessId = intent.getStringExtra("businessId") ?: ""
        businessType = intent.getStringExtra("businessType") ?: ""
        bidType = intent.getStringExtra("bidType") ?:""
        // Only "A01" and "A02" are remapped: with bidType "1", "A01" becomes "B01", and with
        // bidType "2", "A02" becomes "C02"; any other bidType leaves the value unchanged.
        if (businessType == "A01" || businessType == "A02") {
            when(bidType){
                "1"->businessType= businessType.replace("A","B")
                "2"->businessType= businessType.replace("A","C")
            }
        }
        isEditable = intent.getBooleanExtra("isEditable", true)
        // A missing extra falls back to an empty VerticalImg, but an extra of some other
        // Serializable type makes the cast throw.
        verticalImg = (intent.getSerializableExtra("verticalImg") ?: VerticalImg()) as VerticalImg
        for (img: ImgArrBean.ImgBean in verticalImg.imgList) {
            thumbImgPaths.add(AddImg(img.pathThumb2FileName))
            imgPaths.add(LocalMedia(img.waterMarkImage, 1, PictureMimeType.ofImage(), "jpeg"))
        }
        val manager =
            GridLayoutManager(
                this,
                3
            )
        // The same GridLayoutManager is given to both the adapter and the RecyclerView.
        imgAdapter = ImgAdapter(R.layout.item_add_img, thumbImgPaths, this, manager)
        photo_browse_rv.layoutManager = manager
        photo_browse_rv.adapter = imgAdapter

        // The viewer receives the whole record plus the tapped index i as curPosition, and
        // isEditable is forwarded to it.
        imgAdapter?.setOnItemClickListener { _, _, i ->
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("list", verticalImg)
            intent.putExtras(bundle)
            intent.putExtra("curPosition", i)
            intent.putExtra("isEditable", isEditable)
            goOtherActivity(PhotoViewActivity::class.java, intent)
        }
        if (isEditable) {
            val footView = View.inflate(mContext, R.layout.item_img_foot, null)
            val lp = footView.findViewById<ImageView>(R.id.item_img_iv_foot).layoutParams
            // The footer image is made square; for example, a 1080px screen at density 3 gives
            // 1080/3 - 72 = 288px.
            val footSize =
                ScreenUtils.getScreenWidth() / 3 - ConvertUtils.dp2px(24f)
            lp.width = footSize
            lp.height = footSize
            imgAdapter?.addFooterView(footView)
            imgAdapter?.setFooterViewAsFlow(true)

            // The listener is set on the footer container rather than on the image, and it uses
            // request code 0.
            imgAdapter?.footerLayout?.setOnClickListener {
                getImgsFromGallery(0)
            }
        }


    }

    /**
     * requestCode goes to the picker; onActivityResult does not check it, so any RESULT_OK result
     * is read as a gallery pick.
     */
    private fun getImgsFromGallery(requestCode: Int) {
        // compress(true) makes the picker fill compressPath, which onActivityResult reads.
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

    private fun uploadImg(files: List<File>) {
        // Each file is sent as a separate request, so the replies can arrive in any order, and the
        // grid grows in reply order, not in pick order.
        for (file in files) {
            val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The file body is passed twice: once on its own, and once wrapped as the multipart
            // part "attach".
            val body = MultipartBody.Part.createFormData("attach", file.name, reqFile)
            RetrofitClient.getApiManager().fileUpload(
                reqFile,
                body,
                businessId,
                businessType
            ).enqueue(object :
                MyCallback<UploadPhoto>(this) {
                override fun onSuc(response: Response<UploadPhoto>) {

                    // Each success appends the returned image to verticalImg, the adapter and
                    // imgPaths, which keeps the three lists the same length.
                    verticalImg.imgList.add(response.body()?.data)//当前图片数据
                    imgAdapter?.addData(AddImg(response.body()?.data?.pathFileName))
                    imgPaths.add(
                        LocalMedia(
                            response.body()?.data?.waterMarkImage,
                            1,
                            PictureMimeType.ofImage(),
                            "jpeg"
                        )
                    )
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners on the default bus receive the record as it stands when the screen closes,
        // including uploads and edits.
        EventBus.getDefault().post(verticalImg)//当界面销毁时，把当前数据传递出去
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // An empty or cancelled selection starts no upload.
            if (selectList.size > 0) {
                val files = ArrayList<File>()
                for (media: LocalMedia in selectList) {
                    files.add(File(media.compressPath))
                }
                uploadImg(files)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnImgModifyEvent(newVerticalImg: VerticalImg) {
        verticalImg = newVerticalImg
        thumbImgPaths.clear()
        imgPaths.clear()
        for (img: ImgArrBean.ImgBean in verticalImg.imgList) {
            thumbImgPaths.add(AddImg(img.pathThumb2FileName))
            imgPaths.add(LocalMedia(img.waterMarkImage, 1, PictureMimeType.ofImage(), "jpeg"))
        }
        imgAdapter?.setNewData(thumbImgPaths)
    }
}
