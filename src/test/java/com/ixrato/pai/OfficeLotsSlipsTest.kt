/*
 * Robolectric tests built on the OfficeLots base each pin one behaviour of the office staff lot
 * screens: a failed position fix, a lot screen closed before its answers arrive, fee fields saved
 * under their own names, and warrant rows edited on both the office and the inspection forms.
 * Others cover the department cascade, the area filter of the list, and a read-only lot's selects.
 * Lots are opened from a list tab, and saved ones are read back with held.
 */
package com.ixrato.pai

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrato.pai.adapter.OutBidAdapter
import com.ixrato.pai.ui.activity.BidActivity
import com.ixrato.pai.ui.activity.CheckBidActivity
import com.ixrato.pai.ui.activity.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/**
 * The slips the office staff jobs rest on: each of these failed before its mend.
 */
class OfficeLotsSlipsTest : OfficeLots() {


    /**
     * Without a fix, the map screen opened from the location row shows the toast 定位失败; the looper
     * is moved forward a second at a time until it appears.
     */
    @Test
    fun aFailedPositionFixIsReported() {
        allowLocation(false)
        val lot = openLot(openList(R.id.cl_new_bid), "H01")
        select(lot, R.id.build_location).performClick()
        start(MapActivity::class.java, started(lot))
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowToast.getTextOfLatestToast() == "定位失败"
        }
    }

    @Test
    fun aLotLeftBeforeItsAnswersComeTakesNone() {
        val list = openList(R.id.cl_new_bid)
        tapRow(list, "H01", R.id.clShow)
        // buildActivity only makes the controller; the whole lifecycle is run later, while the
        // lock is held.
        val lot = Robolectric.buildActivity(BidActivity::class.java, started(list))
        // the server answers nothing until the screen is gone
        synchronized(StubServer.get()) {
            lot.setup().pause().stop().destroy()
        }
        // The held-back requests then complete against a destroyed screen, and the test passes
        // only if that throws nothing.
        answered()
    }

    @Test
    fun feeFieldsAreSentUnderTheirOwnNames() {
        val lot = openLot(openList(R.id.cl_new_bid), "H01")
        input(lot, R.id.build_coalFeeSource).setText("煤气公司")
        input(lot, R.id.build_waterFee).setText("35")
        input(lot, R.id.build_waterFeeSource).setText("自来水公司")
        input(lot, R.id.build_electricityFeeSource).setText("供电局")
        click(lot, R.id.bid_save)
        waitUntil { lot.isFinishing }
        val house = held("H01").data.assetHouse
        // Each of the four values must come back in its own field of the saved house.
        assertEquals(listOf("煤气公司", "35", "自来水公司", "供电局"),
                listOf(house.coalFeeSource, house.waterFee, house.waterFeeSource, house.electricityFeeSource))
    }

    /** Adds two rows to the warrant list [rows] with [add], names the second, deletes the first and dates the second. */
    private fun editWarrants(screen: Activity, rows: RecyclerView, add: Int) {
        // With one existing row, the adds make rows 1 and 2, and row 2 is named. Row 1 is then
        // deleted, so the named row moves to index 1, where it gets its number and date.
        val before = rows.adapter!!.itemCount
        click(screen, add)
        click(screen, add)
        row(rows, before + 1).findViewById<EditText>(R.id.item_warrants_cardName).setText("车位证")
        row(rows, before).findViewById<View>(R.id.item_warrants_iv).performClick()
        // The deletion is awaited so that the index before points at the named row.
        waitUntil { rows.adapter!!.itemCount == before + 1 }
        row(rows, before).findViewById<EditText>(R.id.item_warrants_cardNumber).setText("CW-9")
        row(rows, before).findViewById<View>(R.id.item_warrants_cardDate).performClick()
        pick(2020, 3, 4)
        // The picked date shows in the row as yyyy-MM-dd.
        assertEquals("2020-03-04", row(rows, before).findViewById<TextView>(R.id.item_warrants_cardDate).text)
    }

    /**
     * The saved warrants are JSON text, so ending with this object and the closing bracket means
     * the edited row is the last entry and carries all three fields.
     */
    private val edited = "{\"cardName\":\"车位证\",\"cardNumber\":\"CW-9\",\"cardDate\":\"2020-03-04\"}]"

    @Test
    fun warrantRowsAreAddedDatedAndDeleted() {
        val lot = openLot(openList(R.id.cl_new_bid), "H01")
        editWarrants(lot, lot.findViewById(R.id.build_rv_warrant), R.id.build_iv_warrant)
        click(lot, R.id.bid_save)
        waitUntil { lot.isFinishing }
        assertTrue(held("H01").data.assetHouse.warrants.endsWith(edited))

        // the inspection form of field staff uses the same rows
        val main = signIn("waiqin", "123456")
        val tasks = main.findViewById<RecyclerView>(R.id.rv_bid_out)
        // Rows are found by lot id in the adapter's data, not by title.
        waitUntil { (tasks.adapter as OutBidAdapter).data.any { it.id == "H02" } }
        row(tasks, (tasks.adapter as OutBidAdapter).data.indexOfFirst { it.id == "H02" }).performClick()
        val check = start(CheckBidActivity::class.java, started(main))
        // Editing waits for the loaded lot, so the rows are changed after the form is filled.
        waitUntil { check.bidInfo != null }
        editWarrants(check, check.findViewById(R.id.check_build_rv_warrant), R.id.check_build_iv_warrant)
        click(check, R.id.bid_save)
        waitUntil { check.isFinishing }
        assertTrue(held("H02").data.assetHouse.warrants.endsWith(edited))
    }

    @Test
    fun aTapHigherUpTheDepartmentCascadeReplacesTheDeeperColumns() {
        val lot = openLot(openList(R.id.cl_new_bid), "H01")
        select(lot, R.id.sysOffice).performClick()
        tapArea(0, 0)                                                  // 河南省
        tapArea(1, 0)                                                  // 郑州市
        tapArea(2, 0)                                                  // 郑州市中级人民法院
        // Three taps give four columns, since each tap opens one column below it.
        assertEquals(4, columns())
        tapArea(1, 1)                                                  // 开封市
        // Tapping another city drops the columns below and shows that city's courts.
        assertEquals(3, columns())
        assertEquals(listOf("开封市中级人民法院"), labels(2))
        tapArea(2, 0)
        tapArea(0, 1)                                                  // 河北省
        // A tap in the first column leaves just the provinces and the new province's cities.
        assertEquals(2, columns())
        assertEquals(listOf("石家庄市"), labels(1))
    }

    @Test
    fun aPersonTappedInTheListsAreaPopupFiltersByThatPerson() {
        val list = openList(R.id.cl_new_bid)
        // All ten lots of the tab are listed before filtering.
        waitUntil { ids(list).size == 10 }
        click(list, R.id.bid_list_judge)
        tapArea(0, 1)                                                  // 河南省
        tapArea(1, 0)                                                  // 郑州市
        tapArea(2, 0)                                                  // 郑州市中级人民法院
        tapArea(3, 1)                                                  // 刘洋
        assertEquals(4, columns())
        popup().findViewById<View>(R.id.dialog_judge_sure).performClick()
        // The chosen person narrows the list to these five lots, in this order.
        waitUntil { ids(list) == listOf("H03", "H07", "C02", "L04", "O02") }
    }

    @Test
    fun aReadOnlyLotKeepsItsDepartmentRowsOpen() {
        val list = openList(R.id.cl_review)
        val lot = openLot(list, "H05")
        // On a review lot the price field is disabled, while the department and user selects stay
        // enabled.
        assertFalse(input(lot, R.id.price).isEnabled)
        assertTrue(select(lot, R.id.sysOffice).isEnabled)
        assertTrue(select(lot, R.id.sysUser).isEnabled)
    }
}
