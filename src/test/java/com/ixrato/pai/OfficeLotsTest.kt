/*
 * Drives the office staff screens end to end against the test server. Each test signs in, opens a
 * lot list from a home tile, acts on rows, lot tabs, dialogs and pickers, and then reads the
 * server's copy of a lot through held to check what was stored. OfficeLots gathers the lookups the
 * tests share. A lot is always addressed by its id and reached through its position in the list
 * adapter's data. Several tests open the same lots, such as H01, H08 and C03, and they check the
 * status values the server holds after each action.
 */
package com.ixrato.pai

import android.app.Activity
import android.app.Dialog
import android.location.Address
import android.location.Geocoder
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.adapter.BidAdapter
import com.ixrato.pai.adapter.CustomSignAdapter
import com.ixrato.pai.adapter.ProcessAdapter
import com.ixrato.pai.adapter.SelectedAdapter
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.BaseBidInfo
import com.ixrato.pai.ui.activity.BidActivity
import com.ixrato.pai.ui.activity.BidListActivity
import com.ixrato.pai.ui.activity.BidTypeListActivity
import com.ixrato.pai.ui.activity.MapActivity
import com.ixrato.pai.ui.activity.SetSampleTimeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/**
 * Office staff (内勤) screens from sign-in: the lot lists, a lot's tabs and the row actions.
 */
abstract class OfficeLots : AppTest() {

    /** Signs in as office staff and opens the list behind home tile [tile]. */
    fun openList(tile: Int): BidListActivity {
        // Every list is reached through this account. The tile is tapped only once its click
        // listener is attached, because before that a tap starts no list.
        val main = signIn("neiqin", "123456")
        waitUntil { main.findViewById<View>(tile)?.hasOnClickListeners() == true }
        click(main, tile)
        return start(BidListActivity::class.java, started(main))
    }

    fun rv(list: BidListActivity): RecyclerView = list.findViewById(R.id.rv)

    /**
     * Keeps the adapter's order, so tests compare whole lists such as listOf("H05", "C03"). A
     * difference in order fails just as a missing lot does.
     */
    fun ids(list: BidListActivity) = (rv(list).adapter as BidAdapter).data.map(BaseBidInfo::id)

    /** Taps child [child] of the row of lot [id]. */
    fun tapRow(list: BidListActivity, id: String, child: Int) {
        // The row is found by the lot's index in the adapter data at tap time, so the wait first
        // makes sure the lot is loaded. indexOf takes the first row that carries that id.
        waitUntil { ids(list).contains(id) }
        row(rv(list), ids(list).indexOf(id)).findViewById<View>(child).performClick()
        waitUntil { true }
    }

    /** Opens lot [id] from [list] and waits for its details. */
    fun openLot(list: BidListActivity, id: String): BidActivity {
        tapRow(list, id, R.id.clShow)
        val lot = start(BidActivity::class.java, started(list))
        // bidInfo is filled once the lot's details arrive, and tests read the tab rows only after
        // that.
        waitUntil { lot.bidInfo != null }
        return lot
    }

    /**
     * InputRow and SelectRow are compound rows. Tests type into and read the inner EditText, or
     * tap and read the hint TextView, rather than the row itself.
     */
    fun input(a: Activity, id: Int): EditText = a.findViewById<InputRow>(id).et_content

    fun select(a: Activity, id: Int): TextView = a.findViewById<SelectRow>(id).tv_hint

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Each column of the area dialog has its own SelectedAdapter; this reads the labels shown in
     * one of them.
     */
    fun labels(column: Int) = (areaColumn(column).adapter as SelectedAdapter).data.map { it.label }

    fun columns() = popup().findViewById<RecyclerView>(R.id.dialog_judge_rv).adapter!!.itemCount

    /**
     * getDeclaredField only sees fields declared on the owner's own class, not inherited ones, so
     * name must be declared there. isAccessible lets private fields, such as the map screen's
     * geocoderSearch, be read.
     */
    fun field(owner: Any, name: String): Any? =
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}

class OfficeLotsTest : OfficeLots() {

    @Test
    fun lotListsFilterByStatusTypeAreaAndTextLoadMoreAndOpenALot() {
        val list = openList(R.id.cl_new_bid)
        // The list starts with one page of 10 lots.
        waitUntil { ids(list).size == 10 }
        row(rv(list), 9)
        // the last row asks for the next page: 20 lots in all
        waitUntil { ids(list).size == 20 }
        waitUntil { list.findViewById<TextView>(R.id.nsStatus).text == "状态" }
        click(list, R.id.nsStatus)
        choose(6)                                                      // 审核中 (5)
        // The status filter replaces the whole list. Only H05 and C03 match, the same two lots
        // that the review tile lists in a later test.
        waitUntil { ids(list) == listOf("H05", "C03") }
        waitUntil { list.findViewById<TextView>(R.id.nsType).text == "标的类型" }
        click(list, R.id.nsType)
        choose(2)                                                      // 机动车
        // Filters combine: status and type together leave only C03.
        waitUntil { ids(list) == listOf("C03") }
        click(list, R.id.nsStatus)
        choose(0)
        // Clearing the status alone keeps the type filter in force, so the four C lots come back
        // in order, C01 to C04.
        waitUntil { ids(list) == listOf("C01", "C02", "C03", "C04") }
        click(list, R.id.nsType)
        choose(0)
        // With both filters cleared, the list reloads from the first page. It holds 10 lots again,
        // not the 20 it had after paging.
        waitUntil { ids(list).size == 10 }

        // tapArea takes a column and a row in the area dialog. Province, city and court are picked
        // left to right before the sure button applies them.
        click(list, R.id.bid_list_judge)
        tapArea(0, 1)                                                  // 河南省
        tapArea(1, 0)                                                  // 郑州市
        tapArea(2, 1)                                                  // 郑州市金水区人民法院
        popup().findViewById<View>(R.id.dialog_judge_sure).performClick()
        // The court filter alone leaves H04 and C03.
        waitUntil { ids(list) == listOf("H04", "C03") }
        assertEquals("郑州市金水区人民法院", list.findViewById<TextView>(R.id.bid_list_judge).text)
        // Search text is added to the court filter, not put in its place: of H04 and C03, only C03
        // matches 货车. Its row title puts the bracketed code before the name.
        type(list, R.id.bid_lit_et_search, "货车")
        click(list, R.id.bid_lit_iv_Search)
        waitUntil { ids(list) == listOf("C03") }
        assertEquals("【JD2024003】豫A24680货车", row(rv(list), 0).findViewById<TextView>(R.id.item_bid_title).text)

        tapRow(list, "C03", R.id.clShow)
        // started(list) is the intent the row tap launched. The test checks its target class and
        // four extras without starting the screen.
        val opened = started(list)
        assertEquals(BidActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("C03", "1", "info", "I-C03"),
                listOf("id", "bidType", "listType", "inquestId").map { opened.getStringExtra(it) })
    }

    @Test
    fun aNewLotOfEachKindIsSavedThenSubmittedAndShowsInTheList() {
        val list = openList(R.id.cl_new_bid)
        // Kind 3 uses build_subjectMatterName, the same name row as kind 0.
        val names = listOf(R.id.build_subjectMatterName, R.id.car_subjectMatterName, R.id.land_subjectMatterName, R.id.build_subjectMatterName)
        // Each pass adds one lot from the type list row whose index is the kind. It saves the lot,
        // finds it by its unique name, then reopens and submits it.
        for (kind in 0..3) {
            click(list, R.id.add_bid)
            val kinds = start(BidTypeListActivity::class.java, started(list))
            row(kinds.findViewById(R.id.bid_type), kind).performClick()
            val lot = start(BidActivity::class.java, started(kinds))
            waitUntil { lot.findViewById<View>(names[kind]) != null }
            input(lot, names[kind]).setText("新标的$kind")
            click(lot, R.id.bid_save)
            waitUntil { lot.isFinishing }

            // The list is searched by the new name, so the new lot is its only row.
            type(list, R.id.bid_lit_et_search, "新标的$kind")
            click(list, R.id.bid_lit_iv_Search)
            val shown = { (rv(list).adapter as BidAdapter).data.map(BaseBidInfo::subjectMatterName) }
            waitUntil { shown() == listOf("新标的$kind") }
            val id = ids(list)[0]
            // A saved lot is held with status "0" and a type equal to the row index picked; for
            // example, kind 2 gives "2".
            assertEquals(listOf("0", "$kind"), held(id).data.let { listOf(it.status, it.type) })
            val saved = openLot(list, id)
            // Picking index 1 below needs both partner names to have loaded first.
            waitUntil { saved.auctionDetailsFragment.partnerNameList.size == 2 }
            select(saved, R.id.auction_inquestId).performClick()
            pick(1)                                                    // 赵磊
            select(saved, R.id.inquestDate).performClick()
            // The picked 2030, 5, 6, 9, 30 comes back from the server as "2030-05-06 09:30", with
            // a zero-padded month and no seconds.
            pick(2030, 5, 6, 9, 30)
            click(saved, R.id.bid_summit)
            waitUntil { saved.isFinishing }
            // Submitting moves the status from "0" to "1" and keeps the name. Partner index 1 is
            // stored as inquestId "u3".
            val submitted = held(id).data
            assertEquals(listOf("1", "新标的$kind", "u3", "2030-05-06 09:30"),
                    listOf(submitted.status, submitted.subjectMatterName, submitted.inquestId, submitted.inquestDate))
        }
    }

    @Test
    fun aLotShowsWhatTheServerHoldsAndAnEditIsSavedAndReadBack() {
        val list = openList(R.id.cl_new_bid)
        val lot = openLot(list, "H01")
        val tabs = lot.findViewById<TabLayout>(R.id.tl)
        // H01 shows four tabs, without the 看样 tab that H08 has in a later test.
        assertEquals(listOf("拍卖详情", "标的详情", "其他", "流程"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals("5000", input(lot, R.id.price).text.toString())
        assertEquals("郑州市中级人民法院", select(lot, R.id.sysOffice).text)
        assertEquals("张明", select(lot, R.id.sysUser).text)
        assertEquals("文化路88号院3号楼2单元501室住宅", input(lot, R.id.build_subjectMatterName).text.toString())
        assertEquals("河南省 郑州市 金水区", select(lot, R.id.build_place).text)

        input(lot, R.id.build_address).setText("新地址1号")
        select(lot, R.id.transferDate).performClick()
        pick(2031, 2, 3, 14, 5)
        select(lot, R.id.build_oriented).performClick()
        pick(2)                                                        // 西
        select(lot, R.id.build_place).performClick()
        // pick with three indexes chooses province, city and district. The server stores province
        // and area as names, as asserted below.
        pick(0, 0, 2)                                                  // 北京市 北京市 朝阳区
        select(lot, R.id.sysOffice).performClick()
        tapArea(0, 1)                                                  // 河北省
        tapArea(1, 0)                                                  // 石家庄市
        tapArea(2, 0)                                                  // 石家庄市中级人民法院
        tapArea(3, 0)                                                  // 孙伟
        popup().findViewById<View>(R.id.dialog_judge_sure).performClick()
        // Tapping this view is what makes the saved file field read "[0]".
        lot.findViewById<View>(R.id.build_tv_court_ruling_book).performClick()
        lot.findViewById<EditText>(R.id.importantHint).setText("带租约拍卖")
        click(lot, R.id.bid_save)
        waitUntil { lot.isFinishing }

        // One save stores the edits from every tab at once: the address, the transfer date,
        // orientation index "2", the place names, and the office, user, province and city ids
        // picked in the four-column dialog.
        val saved = held("H01").data
        assertEquals(listOf("新地址1号", "2031-02-03 14:05", "2", "北京市", "朝阳区", "o4", "u8", "p2", "c3", "[0]"),
                listOf(saved.address, saved.transferDate, saved.assetHouse.oriented, saved.province, saved.area,
                        saved.sysOffice.id, saved.sysUser.id, saved.officeProvince.id, saved.officeCity.id, saved.file))
        // Reopening reads the lot back from the server, so the edits must survive the round trip
        // to show here.
        val again = openLot(list, "H01")
        assertEquals("新地址1号", input(again, R.id.build_address).text.toString())
        assertEquals("孙伟", select(again, R.id.sysUser).text)
        assertEquals("带租约拍卖", again.findViewById<EditText>(R.id.importantHint).text.toString())
    }

    @Test
    fun submittingAtStatus4SavesThenSendsTheLotToReview() {
        val lot = openLot(openList(R.id.cl_new_bid), "H04")
        input(lot, R.id.bond).setText("310000")
        // A single tap saves the changed bond and submits the lot. The server then holds status 5
        // along with the new bond.
        click(lot, R.id.bid_summit)
        waitUntil { lot.isFinishing }
        assertEquals(listOf("5", "310000"), held("H04").data.let { listOf(it.status, it.bond) })
    }

    @Test
    fun reviewRejectsAndApprovesWithAnOpinion() {
        // The review tile lists H05 and C03, the same two lots the status filter found in the
        // first test.
        val list = openList(R.id.cl_review)
        waitUntil { ids(list) == listOf("H05", "C03") }
        val lot = openLot(list, "H05")
        // Tab 3 is 流程 here, and its step list loads after the tab is selected.
        lot.findViewById<TabLayout>(R.id.tl).getTabAt(3)!!.select()
        val steps = lot.findViewById<RecyclerView>(R.id.progress_rv)
        waitUntil { steps.adapter!!.itemCount == 5 }
        assertEquals("提交审核", (steps.adapter as ProcessAdapter).data[4].stepName)
        // During review, the save button carries the reject label and the submit button approves.
        // Each one asks for an opinion in a dialog first.
        assertEquals("驳回", lot.findViewById<TextView>(R.id.bid_save).text)
        click(lot, R.id.bid_save)
        dialog().findViewById<EditText>(R.id.opinion_opinion).setText("资料不全")
        dialog().findViewById<View>(R.id.opinion_submit).performClick()
        waitUntil { lot.isFinishing }
        // Rejection sends H05 back to status 4, the status from which the submit test sends H04 on
        // to 5.
        assertEquals("4", held("H05").data.status)

        val other = openLot(list, "C03")
        click(other, R.id.bid_summit)
        dialog().findViewById<EditText>(R.id.opinion_opinion).setText("同意")
        dialog().findViewById<View>(R.id.opinion_submit).performClick()
        waitUntil { other.isFinishing }
        // Approval moves C03 to status 6.
        assertEquals("6", held("C03").data.status)
        // The rejection's opinion is the last step in H05's process, read straight through the API
        // client.
        val opinions = RetrofitClient.getApiManager().processGetByAssetId("H05").execute().body()!!.data.map { it.opinion }
        assertEquals("资料不全", opinions.last())
    }

    @Test
    fun theStatusDialogChangesTheLotsStatus() {
        val list = openList(R.id.cl_new_bid)
        tapRow(list, "H09", R.id.item_bid_modify_status)
        // The status dialog names the lot by its number, not its id.
        assertEquals("FC2024009", dialog().findViewById<TextView>(R.id.modify_status_num).text)
        // Spinner index 1 is stored as status 14 after submit.
        dialog().findViewById<Spinner>(R.id.modify_status_plan_status).setSelection(1)   // 流拍
        dialog().findViewById<EditText>(R.id.modify_status_remark).setText("无人出价")
        dialog().findViewById<View>(R.id.modify_status_submit).performClick()
        waitUntil { alert() == "修改成功" }
        assertEquals("14", held("H09").data.status)
    }

    @Test
    fun theDealPriceIsSetOnlyOnceTheAuctionHasEnded() {
        val list = openList(R.id.cl_new_bid)
        tapRow(list, "H01", R.id.item_bid_price)
        // For H01 the tap only raises this alert and opens no dialog.
        assertEquals("拍卖结束后才可设置成交价", alert())
        tapRow(list, "H08", R.id.item_bid_price)
        dialog().findViewById<EditText>(R.id.dialog_deal_price_price).setText("750000")
        dialog().findViewById<View>(R.id.dialog_deal_price_submit).performClick()
        waitUntil { alert() == "设置成功" }
        // Setting the price stores it as finalPrice and also moves H08 to status 17.
        assertEquals(listOf("750000", "17"), held("H08").data.let { listOf(it.finalPrice, it.status) })
    }

    @Test
    fun viewingTimesWithAGuideOrNoViewingAreStored() {
        val list = openList(R.id.cl_new_bid)
        tapRow(list, "H01", R.id.item_bid_look)
        // Viewing times are refused for H01 with this alert, while H06 opens the times screen.
        assertEquals("发布完成后才可操作", alert())
        tapRow(list, "H06", R.id.item_bid_look)
        val times = start(SetSampleTimeActivity::class.java, started(list))
        select(times, R.id.set_look_bid_time).performClick()
        pick(2030, 6, 1, 10, 0)
        select(times, R.id.set_look_bid_end_time).performClick()
        pick(2030, 6, 1, 11, 30)
        // The guides load separately, and the test waits for both before picking index 0.
        waitUntil { times.guides.size == 2 }
        select(times, R.id.set_look_bid_person).performClick()
        pick(0)                                                        // 李建国
        click(times, R.id.look_bid_submit)
        waitUntil { times.isFinishing }
        // With a guide and a time set, H06 moves to status 9. The stored viewing date gains
        // seconds, so 10:00 becomes 10:00:00, and the guide is read back by the viewing's id.
        assertEquals("9", held("H06").data.status)
        val set = RetrofitClient.getApiManager().lookSample("H06").execute().body()!!.data
        assertEquals(listOf("2030-06-01 10:00:00"), set.map { it.inquestDate })
        assertEquals(listOf("李建国"), RetrofitClient.getApiManager().getInquestBid2("H06", set[0].id).execute().body()!!.data3)

        tapRow(list, "L03", R.id.item_bid_look)
        val none = start(SetSampleTimeActivity::class.java, started(list))
        // Choosing no viewing needs no time or guide, and it moves L03 to status 8 instead of 9.
        none.findViewById<View>(R.id.set_look_bid_no_set).performClick()
        click(none, R.id.look_bid_submit)
        waitUntil { none.isFinishing }
        assertEquals("8", held("L03").data.status)
    }

    @Test
    fun theViewingTabShowsEachViewingsUnitsConclusionAndCustomers() {
        val list = openList(R.id.cl_bid_search)
        val lot = openLot(list, "H08")
        val tabs = lot.findViewById<TabLayout>(R.id.tl)
        // H08 is opened here through the search tile. It has five tabs, with 看样 at index 3.
        assertEquals(listOf("拍卖详情", "标的详情", "其他", "看样", "流程"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(3)!!.select()
        val people = input(lot, R.id.look_bid_info_people)
        waitUntil { people.text.toString() == "赵磊" }
        assertEquals("两位客户到场", lot.findViewById<EditText>(R.id.look_bid_conclusion).text.toString())
        answered()                                                     // its customers: none, as before the answer
        select(lot, R.id.look_bid_info_time).performClick()
        // Picking the second viewing time switches the units, conclusion and customers to that
        // viewing: two unit names joined by ", " and one customer.
        pick(1)
        waitUntil { people.text.toString() == "李建国, 赵磊" }
        assertEquals("客户对房屋朝向满意", lot.findViewById<EditText>(R.id.look_bid_conclusion).text.toString())
        val customers = lot.findViewById<RecyclerView>(R.id.look_bid_custom_rv)
        waitUntil { (customers.adapter as CustomSignAdapter).data.map { it.name } == listOf("郑先生") }
        // the viewing's photos open under their own kinds
        click(lot, R.id.look_bid_img_current)
        // Each photo button starts the photo screen with its own businessType: X01 for current
        // photos and X02 for material.
        assertEquals("X01", started(lot).getStringExtra("businessType"))
        click(lot, R.id.look_bid_img_material)
        assertEquals("X02", started(lot).getStringExtra("businessType"))
    }

    @Test
    fun thePlaceFoundOnTheMapFillsTheLocationRows() {
        allowLocation()
        val lot = openLot(openList(R.id.cl_new_bid), "H01")
        select(lot, R.id.build_location).performClick()
        val map = start(MapActivity::class.java, started(lot))
        val address = Address(Locale.CHINA).apply { setAddressLine(0, "河南省郑州市金水区花园路100号") }
        // The map screen's geocoder is reached through two private fields, geocoderSearch and then
        // its geocoder. Its shadow is told to answer lookups by coordinates with this one address.
        shadowOf(field(field(map, "geocoderSearch")!!, "geocoder") as Geocoder).setFromLocation(listOf(address))
        // the map centre follows the fix and is looked up again
        atPosition(34.79, 113.68) { (field(map, "curLatitude") as String?)?.startsWith("34.7") == true }
        // Confirming hands the address and coordinates back to the lot screen and closes the map.
        click(map, R.id.map_sure)
        assertTrue(map.isFinishing)
        assertEquals("河南省郑州市金水区花园路100号", input(lot, R.id.build_locationName).text.toString())
        // The coordinates come back as text parsed to Double, so they are compared within 0.01.
        assertEquals(34.79, input(lot, R.id.build_latitude).text.toString().toDouble(), 0.01)
        assertEquals(113.68, input(lot, R.id.build_longitude).text.toString().toDouble(), 0.01)
    }
}
