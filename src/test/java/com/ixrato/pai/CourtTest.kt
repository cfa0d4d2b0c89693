package com.ixrato.pai

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.adapter.BidJudgeAdapter
import com.ixrato.pai.adapter.ImgAdapter
import com.ixrato.pai.adapter.SelectedGroupAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.ui.activity.BidActivity
import com.ixrato.pai.ui.activity.FeedbackActivity
import com.ixrato.pai.ui.activity.JudgeMineBidActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

class CourtTest : AppTest() {

    private val photo = File("stubs/server/data/car.png").absoluteFile

    private fun lots(list: RecyclerView) = (list.adapter as BidJudgeAdapter).data.map(BaseBidInfo::id)

    /**
     * Waits for the status and type entries of [activity] and for the reloads of page 1 that their
     * spinners' first selections send, then lays out [list] down to row 9, whose binding asks for the
     * next page (a reload answered while that page is on its way would let row 9 ask for it again).
     */
    private fun twoPages(activity: Activity, list: RecyclerView, status: Int, type: Int) {
        waitUntil { activity.findViewById<Spinner>(status).adapter != null && activity.findViewById<Spinner>(type).adapter != null }
        answered()
        row(list, 9)
        waitUntil { lots(list).size == 15 }
    }

    /**
     * Selects [position] of the spinner [id], as a tap on the entry does, and waits for the answers
     * to the reloads it sends (the spinner reports a selection twice: an answer still on its way
     * would undo the next filter).
     */
    private fun select(activity: Activity, id: Int, position: Int) {
        activity.findViewById<Spinner>(id).setSelection(position)
        waitUntil { true }
        answered()
    }

    /** Pulls [id] down: the refresh the gesture starts. */
    private fun pull(activity: Activity, id: Int) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(activity.findViewById(id)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun courtLotsArePagedAndFilteredAndARowOpensTheLotReadOnly() {
        val main = signIn("fayuan", "123456")
        val list = main.findViewById<RecyclerView>(R.id.judge_list_rv)
        // fayuan's court (o1) has 15 lots
        twoPages(main, list, R.id.judge_list_nsStatus, R.id.judge_list_nsType)
        pull(main, R.id.judge_list_srl)
        waitUntil { lots(list).size == 10 }
        select(main, R.id.judge_list_nsStatus, 10)      // 看样预约中 (9)
        waitUntil { lots(list) == listOf("H07", "C04") }
        select(main, R.id.judge_list_nsType, 2)         // 机动车
        waitUntil { lots(list) == listOf("C04") }
        waitUntil { row(list, 0).findViewById<TextView>(R.id.item_bid_judge_title).text == "【JD2024004】豫A13579商务车" }

        row(list, 0).findViewById<View>(R.id.item_bid_judge_clShow).performClick()
        val lot = start(BidActivity::class.java, started(main))
        waitUntil { lot.bidInfo != null }
        val name = lot.findViewById<InputRow>(R.id.car_subjectMatterName).et_content
        assertEquals("豫A13579商务车", name.text.toString())
        assertFalse(name.isEnabled)
        assertEquals(View.GONE, lot.findViewById<View>(R.id.bid_save).visibility)
    }

    @Test
    fun myAuctionsFromTheMinePageArePagedRefreshedAndFiltered() {
        val main = signIn("fayuan", "123456")
        val screen = start(JudgeMineBidActivity::class.java, openMine(main, "我的拍卖"))
        val list = screen.findViewById<RecyclerView>(R.id.judge_mine_list_rv)
        twoPages(screen, list, R.id.judge_mine_list_nsStatus, R.id.judge_mine_list_nsType)
        pull(screen, R.id.judge_mine_list_srl)
        waitUntil { lots(list).size == 10 }
        select(screen, R.id.judge_mine_list_nsType, 3)        // 土地
        waitUntil { lots(list) == listOf("L02", "L04") }
        select(screen, R.id.judge_mine_list_nsStatus, 14)     // 拍卖结束 (13)
        waitUntil { lots(list) == listOf("L04") }
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        val main = signIn("fayuan", "123456")
        val screen = start(JudgeMineBidActivity::class.java, openMine(main, "我的拍卖"))
        val list = screen.findViewById<RecyclerView>(R.id.judge_mine_list_rv)
        waitUntil { screen.findViewById<Spinner>(R.id.judge_mine_list_nsType).adapter != null }
        answered()
        offline { row(list, 9) }                           // the last row asks for page 2, which fails
        assertEquals(10, lots(list).size)
        list.adapter!!.notifyItemChanged(9)
        row(list, 9)                                       // shown again, it asks for page 2 again
        waitUntil { lots(list).size == 15 }
    }

    @Test
    fun feedbackOnALotUploadsThePickedPhotosAndSavesTheText() {
        val main = signIn("fayuan", "123456")
        row(main.findViewById(R.id.judge_list_rv), 0).findViewById<View>(R.id.item_bid_judge_feedback).performClick()
        val opened = started(main)
        assertEquals("H01" to "Y01", opened.getStringExtra("businessId") to opened.getStringExtra("businessType"))
        val screen = start(FeedbackActivity::class.java, opened)
        val grid = screen.findViewById<RecyclerView>(R.id.feedback_rv)
        (grid.adapter as ImgAdapter).footerLayout.performClick()
        pickPhoto(screen, photo)
        waitUntil { (grid.adapter as ImgAdapter).data.size == 1 }
        assertArrayEquals(photo.readBytes(), URL((grid.adapter as ImgAdapter).data[0].strImgPath).readBytes())
        type(screen, R.id.feedback_content, "现场已腾空，可以安排看样")
        click(screen, R.id.feedback_submit)
        waitUntil { screen.isFinishing }
        val step = RetrofitClient.getApiManager().processGetByAssetId("H01").execute().body()!!.data.last()
        assertEquals("法院反馈" to "现场已腾空，可以安排看样", step.stepName to step.opinion)
    }

    @Test
    fun feedbackFromTheMinePageNeedsNoLotButAnEmptyTextIsRefused() {
        val main = signIn("fayuan", "123456")
        val screen = start(FeedbackActivity::class.java, openMine(main, "意见反馈"))
        click(screen, R.id.feedback_submit)
        waitUntil { alert() == "请输入反馈内容" }
        assertFalse(screen.isFinishing)
        type(screen, R.id.feedback_content, "希望列表能按拍卖时间排序")
        click(screen, R.id.feedback_submit)
        waitUntil { screen.isFinishing }
    }

    /** The entries of each column of the area popup. */
    private fun columns(popup: RecyclerView) = (popup.adapter as SelectedGroupAdapter).data.map { column -> column.map { it.label } }

    @Test
    fun theAreaPopupFollowsTheTappedEntryAndItsOfficeFiltersTheLots() {
        val main = signIn("fayuan", "123456")
        val list = main.findViewById<RecyclerView>(R.id.judge_list_rv)
        waitUntil { lots(list).isNotEmpty() }
        answered()                                         // and the spinners' reloads of page 1
        click(main, R.id.judge_list_judge)
        val window = shadowOf(main.application).latestPopupWindow
        val popup = window.contentView.findViewById<RecyclerView>(R.id.dialog_judge_rv)
        waitUntil { columns(popup).size == 1 }
        tapArea(0, 1)                                      // 河南省
        tapArea(1, 0)                                      // 郑州市
        tapArea(2, 1)                                      // 郑州市金水区人民法院
        tapArea(3, 0)                                      // 陈静: a leaf in the last column
        assertEquals(listOf("陈静"), columns(popup)[3])
        tapArea(1, 1)                                      // 开封市 replaces the offices of 郑州市
        assertEquals(listOf("开封市中级人民法院"), columns(popup)[2])
        assertEquals(3, columns(popup).size)
        tapArea(0, 2)                                      // 河北省 replaces the cities of 河南省
        assertEquals(listOf(listOf("石家庄市")), columns(popup).drop(1))
        tapArea(1, 0)
        tapArea(2, 0)                                      // 石家庄市中级人民法院
        window.contentView.findViewById<View>(R.id.dialog_judge_sure).performClick()
        assertFalse(window.isShowing)
        assertEquals("石家庄市中级人民法院", main.findViewById<TextView>(R.id.judge_list_judge).text)
        // fayuan's court holds no lots of another court
        waitUntil { lots(list).isEmpty() }
        click(main, R.id.judge_list_judge)
        waitUntil { columns(popup().findViewById(R.id.dialog_judge_rv)).size == 1 }
        tapArea(0, 1)
        tapArea(1, 0)
        tapArea(2, 0)                                      // 郑州市中级人民法院
        tapArea(3, 1)                                      // 刘洋: the person's lots
        popup().findViewById<View>(R.id.dialog_judge_sure).performClick()
        waitUntil { lots(list).toSet() == setOf("H03", "H07", "C02", "L04", "O02") }
    }
}
