/*
 * Shows the images passed in through the intent as a three-column grid of thumbnails. getData
 * fills two lists from one parcelable. One list holds the thumbnail paths that the adapter shows.
 * The other holds full-size LocalMedia entries, kept at the same index as each thumbnail.
 */
package com.ixrato.pai.ui.activity

import android.support.v7.widget.GridLayoutManager

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixrato.pai.R
import com.ixrato.pai.adapter.ImgAdapter
import com.ixrato.pai.entity.AddImg
import com.ixrato.pai.entity.ImgModule

import java.util.UUID

import fenravia.com.moneyerp.app.BaseActivity

import kotlinx.android.synthetic.main.activity_photo_browse.*

/*
*浏览图片
*/
class PhotoBrowseActivity : BaseActivity() {

    var imgAdapter: ImgAdapter? = null
    // Shared with imgAdapter, so it must be filled before the adapter is built or before it is
    // notified.
    var thumbImgPaths: MutableList<AddImg> = mutableListOf()
    // Parallel to thumbImgPaths: the entry at index i is the full-size image for thumbnail i.
    var imgPaths: MutableList<LocalMedia> = mutableListOf()
    override fun initContentView() = setMyContentView(R.layout.activity_photo_browse, true, "浏览图片")

    override fun initData() {

        // Runs before the adapter is created, so the grid's first layout already has all the
        // items.
        getData()

        val gridLayoutManager = GridLayoutManager(this, 3)
        photo_browse_rv.layoutManager = gridLayoutManager
        imgAdapter = ImgAdapter(R.layout.item_add_img, thumbImgPaths, this, gridLayoutManager)

        photo_browse_rv.adapter = imgAdapter
        imgAdapter?.setOnItemClickListener { adapter, view, position ->
        }
    }

    fun getData() {
        val uuid = UUID.randomUUID()
        uuid.toString()
        val mPhotoBrowseData = intent.getParcelableExtra<ImgModule.ImgBar>("mPhotoBrowseData")
        // If the extra is missing, both lists stay empty and the grid shows nothing.
        if (mPhotoBrowseData != null) {
            for (img in mPhotoBrowseData.imgs) {
                imgPaths.add(LocalMedia(img.pathFileName, 1, PictureMimeType.ofImage(), "jpeg"))
                thumbImgPaths.add(AddImg(img.pathThumb2FileName))
            }
        }
    }
}
