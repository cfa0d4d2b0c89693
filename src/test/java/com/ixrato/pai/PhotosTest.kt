/*
 * Exercises the photo screens reached from a lot: a category grid that uploads a picked photo, the
 * full-screen viewer with its cover and delete menu, a read-only photo bar, and the publish
 * screen. Tests find a lot by searching its number, open a grid, and compare what the grid shows
 * with the server's copy read through held. Some grid screens are built with Robolectric
 * controllers, so a test can later pause, stop and destroy them and see what they hand back to the
 * lot.
 */
package com.ixrato.pai

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.adapter.ImgAdapter
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.entity.ImgModule
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.ui.activity.BidActivity
import com.ixrato.pai.ui.activity.BidListActivity
import com.ixrato.pai.ui.activity.PhotoBrowseActivity
import com.ixrato.pai.ui.activity.PhotoViewActivity
import com.ixrato.pai.ui.activity.PublishActivity
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File

class PhotosTest : AppTest() {

    /**
     * The same image file from the test server's data is picked for every upload.
     */
    private val photo = File("stubs/server/data/house.png").absoluteFile

    /** Signs in as office staff and opens lot [numbers] from the 新竞标 list. */
    private fun openLot(numbers: String): BidActivity {
        val main = signIn("neiqin", "123456")
        waitUntil { main.findViewById<View>(R.id.cl_new_bid)?.hasOnClickListeners() == true }
        click(main, R.id.cl_new_bid)
        val list = start(BidListActivity::class.java, started(main))
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        // Rows are compared by lot number, not by id, because the lot is found by searching that
        // number.
        val lots = { (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as BaseBidInfo).numbers } }
        waitUntil { lots().isNotEmpty() } // the first page, before searching
        type(list, R.id.bid_lit_et_search, numbers)
        click(list, R.id.bid_lit_iv_Search)
        waitUntil { lots() == listOf(numbers) }
        row(rv, 0).findViewById<View>(R.id.clShow).performClick()
        return start(BidActivity::class.java, started(list))
    }

    /** Opens the 其他 (A16) photos of lot O01, one of them served, from the lot's 标的详情 tab. */
    private fun otherPhotosOfO01(): Pair<BidActivity, ActivityController<VerticalPhotoBrowseActivity>> {
        val bid = openLot("QT2024001")
        waitUntil { bid.findViewById<View>(R.id.build_rv_img) != null } // the tabs, once the lot is read
        // Row 15 of the 标的详情 image tiles is the 其他 category. Tapping it launches the browse
        // screen, which is then built from that intent.
        row(bid.findViewById(R.id.build_rv_img), 15).performClick()
        // setup() runs create, start and resume and returns the controller. Tests can then pause,
        // stop and destroy the screen to make it hand its photos back.
        return Pair(bid, Robolectric.buildActivity(VerticalPhotoBrowseActivity::class.java, started(bid)).setup())
    }

    /** Adds [photo] to [browse]'s grid through its footer and the picker. */
    private fun addPhoto(browse: Activity) {
        val grid = browse.findViewById<RecyclerView>(R.id.photo_browse_rv)
        // Counting first lets the wait detect exactly one new thumbnail, whatever the grid held
        // before.
        val before = thumbs(grid).size
        (grid.adapter as ImgAdapter).footerLayout.performClick()
        // The footer below the grid is the add button that leads to the picker.
        pickPhoto(browse, photo)
        waitUntil { thumbs(grid).size == before + 1 }
    }

    /** Opens the viewer on photo [position] of [browse]'s grid. */
    private fun view(browse: Activity, position: Int): PhotoViewActivity {
        row(browse.findViewById(R.id.photo_browse_rv), position).performClick()
        return start(PhotoViewActivity::class.java, started(browse))
    }

    /** Chooses [item] in the viewer's menu. */
    private fun menu(viewer: PhotoViewActivity, item: Int) {
        // The first child of the toolbar's right-hand area opens the menu popup, and the item is
        // then tapped in that popup.
        viewer.findViewById<LinearLayout>(R.id.llToolRight).getChildAt(0).performClick()
        popup().findViewById<View>(item).performClick()
    }

    private fun title(viewer: Activity) = viewer.findViewById<TextView>(R.id.my_toolbar_tv_title).text.toString()

    private fun thumbs(grid: RecyclerView) = (grid.adapter as ImgAdapter).data.map { it.strImgPath }

    @Test
    fun aCategoryShowsTheLotsPhotosAndAPickedPhotoIsUploadedAndHandedBackToTheTab() {
        val (bid, browse) = otherPhotosOfO01()
        // O01's 其他 category holds one served photo before the upload.
        val served = held("O01", "I-O01").data2.otherImg
        assertEquals(served.map { it.pathThumb2FileName }, thumbs(browse.get().findViewById(R.id.photo_browse_rv)))
        addPhoto(browse.get())
        val now = held("O01", "I-O01").data2.otherImg
        // After the upload, the server holds two photos: the served one and the new one.
        assertEquals(2, now.size)
        browse.pause().stop().destroy()
        // Once the browse screen is torn down, tile 15 of the lot shows the new list, which
        // matches the server by file name.
        val tile = (bid.findViewById<RecyclerView>(R.id.build_rv_img).adapter as VerticalImgAdapter).getItem(15)!!
        assertEquals(now.map { it.fileName }, tile.imgList.map { it.fileName })
    }

    @Test
    fun theViewerPagesThroughThePhotosAndSetsTheCoverAndDeletes() {
        val (_, browse) = otherPhotosOfO01()
        addPhoto(browse.get())
        val viewer = view(browse.get(), 0)
        // The title counts from 1, so position 0 of two photos reads "1/2".
        assertEquals("1/2", title(viewer))
        viewer.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertEquals("2/2", title(viewer))
        val served = held("O01", "I-O01").data2.otherImg
        // The menu acts on the page in view. The cover becomes photo 1's watermarked image, and
        // the delete removes photo 1, leaving only served[0] on the server and in the grid.
        menu(viewer, R.id.dialog_img_menu_cover)
        assertEquals("设置成功", alert())
        assertEquals(served[1].waterMarkImage, held("O01", "I-O01").data.cover)
        menu(viewer, R.id.dialog_img_menu_delete)
        waitUntil { alert() == "删除成功" }
        assertEquals(listOf(served[0].fileName), held("O01", "I-O01").data2.otherImg.map { it.fileName })
        assertEquals(listOf(served[0].pathThumb2FileName), thumbs(browse.get().findViewById(R.id.photo_browse_rv)))
    }

    @Test
    fun afterADeleteTheViewerShowsTheNextPhotoAndActsOnIt() {
        val (_, browse) = otherPhotosOfO01()
        addPhoto(browse.get())
        val served = held("O01", "I-O01").data2.otherImg
        val viewer = view(browse.get(), 0)
        menu(viewer, R.id.dialog_img_menu_delete)
        waitUntil { alert() == "删除成功" }
        // After photo 0 of two is deleted, the viewer keeps one page showing the remaining photo,
        // and the next cover is set on that photo, served[1].
        assertEquals("1/1", title(viewer))
        assertEquals(1, viewer.findViewById<ViewPager>(R.id.viewPager).childCount)
        menu(viewer, R.id.dialog_img_menu_cover)
        // The delete's alert is still current, so the test waits for a new alert before reading
        // the cover's answer.
        waitUntil { alert() != "删除成功" }
        assertEquals("设置成功", alert())
        assertEquals(served[1].waterMarkImage, held("O01", "I-O01").data.cover)
    }

    @Test
    fun afterADeleteTheNoticesGridShowsTheNoticeLeft() {
        val first = openLot("QT2024001")
        waitUntil { first.findViewById<View>(R.id.other_rv_img) != null }
        // Row 0 of the 其他 tab's grid holds the auction notices.
        row(first.findViewById(R.id.other_rv_img), 0).performClick() // 拍卖公告
        val adding = Robolectric.buildActivity(VerticalPhotoBrowseActivity::class.java, started(first)).setup()
        addPhoto(adding.get())
        addPhoto(adding.get())
        // Two photos are added, then the screen is destroyed so the lot takes them.
        adding.pause().stop().destroy()
        // opened again, the lot's 其他 tab builds its notices from what the server holds
        val bid = start(BidActivity::class.java, first.intent)
        waitUntil { bid.findViewById<View>(R.id.other_rv_img) != null }
        row(bid.findViewById(R.id.other_rv_img), 0).performClick()
        val browse = start(VerticalPhotoBrowseActivity::class.java, started(bid))
        menu(view(browse, 0), R.id.dialog_img_menu_delete)
        waitUntil { alert() == "删除成功" }
        // After one notice is deleted, the grid lists exactly the urls left in the server's
        // pdfMap.
        assertEquals(held("O01", "I-O01").data.pdfMap.map { it.url }, thumbs(browse.findViewById(R.id.photo_browse_rv)))
    }

    @Test
    fun theReadOnlyBarShowsTheThumbnailsItIsHanded() {
        signIn("neiqin", "123456")
        val served = held("H02", "I-H02").data2
        val imgs = (served.floorAppearanceImg + served.livingRoomImg).map {
            ImgModule.ImgBar.Img(it.fileName, it.pathFileName, it.thumbFileName, it.pathThumbFileName, it.thumb2FileName, it.pathThumb2FileName)
        }
        // nothing in the app starts it: started as ImgBarAdapter would, its extra crossing a parcel
        val parcel = Parcel.obtain()
        // Writing the intent to a parcel and reading it back sends the ImgBar extra through its
        // Parcelable code, as it would travel between screens.
        Intent().putExtra("mPhotoBrowseData", ImgModule.ImgBar(imgs)).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val browse = start(PhotoBrowseActivity::class.java, Intent.CREATOR.createFromParcel(parcel))
        // Thumbnails appear in bar order, floor appearance photos and then living room photos,
        // each by its thumb2 path.
        assertEquals(served.floorAppearanceImg.map { it.pathThumb2FileName } + served.livingRoomImg.map { it.pathThumb2FileName },
                thumbs(browse.findViewById(R.id.photo_browse_rv)))
        // Glide puts the fetched thumbnail, cropped to the cell, in place of the 48 px placeholder
        val cell = row(browse.findViewById(R.id.photo_browse_rv), 0).findViewById<ImageView>(R.id.item_iv_add_img)
        // The wait ends once the loaded drawable's width equals the cell's width.
        waitUntil { cell.drawable.intrinsicWidth == cell.width }
    }

    @Test
    fun thePublishScreenFillsFromALinkAndPublishes() {
        signIn("neiqin", "123456")
        // nothing in the app starts it: started with its extras
        val publish = start(PublishActivity::class.java, Intent().putExtra("bidId", "O02").putExtra("businessType", "P01").putExtra("isEditable", true))
        val grid = publish.findViewById<RecyclerView>(R.id.publish_rv)
        (grid.adapter as ImgAdapter).footerLayout.performClick()
        pickPhoto(publish, photo)
        waitUntil { thumbs(grid).size == 1 }
        // The link is typed with leading and trailing spaces, and the saved auctionLink has them
        // removed.
        type(publish, R.id.publish_auction_link, " https://sf.example.com/item/2024002 ")
        click(publish, R.id.publish_auction_getData)
        // Fetching by link fills the name and starting price rows.
        waitUntil { alert() == "获取成功" }
        assertEquals("办公家具一批", publish.findViewById<InputRow>(R.id.publish_name).et_content.text.toString())
        assertEquals("45000", publish.findViewById<InputRow>(R.id.publish_startintPrice).et_content.text.toString())
        // The picked photo has already been uploaded: the grid shows the thumb paths of the
        // server's detail images.
        val uploaded = RetrofitClient.getApiManager().publishGetDetail("O02", "").execute().body()!!.data.detailImageList
        assertEquals(uploaded.map { it.pathThumbFileName }, thumbs(grid))
        publish.findViewById<InputRow>(R.id.publish_videoUrl).et_content.setText("https://v.example.com/2024002.mp4")
        click(publish, R.id.publish_publish)
        waitUntil { publish.isFinishing }
        val saved = held("O02", "").data
        assertEquals("https://sf.example.com/item/2024002", saved.auctionLink)
        assertEquals("https://v.example.com/2024002.mp4", saved.videoUrl)
        // Publishing stores the link and the video address, and moves O02 to status 7.
        assertEquals("7", saved.status)
    }
}
