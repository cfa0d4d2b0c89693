/*
 * Robolectric tests drive the field staff screens while signed in as waiqin: the home task list
 * with its week strip and month dialog, the inspection and viewing forms, the viewing's QR
 * sign-in, search with its area popup, and attendance. Each test acts through clicks, typed text
 * and synthetic touch events, waits on conditions, and then checks views, the intent a click
 * started, or the saved task read back through held or the Retrofit API. The shared helpers come
 * from AppTest. The private ones at the end read row titles and calendar days, give views fixed
 * sizes so taps and swipes land at known points, and decode QR bitmaps with ZXing.
 */
package com.ixrato.pai

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.haibin.calendarview.CalendarView
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.OutsideOperator
import com.ixrato.pai.ui.activity.AddPartnerActivity
import com.ixrato.pai.ui.activity.CheckBidActivity
import com.ixrato.pai.ui.activity.LookBidActivity
import com.ixrato.pai.ui.activity.SearchActivity
import com.ixrato.pai.ui.activity.VerticalPhotoBrowseActivity
import com.ixrato.pai.ui.activity.WorkSignActivity
import com.ixrato.pai.ui.fragment.LookSignFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate

class FieldStaffTest : AppTest() {

    /**
     * Read once per instance, and JUnit makes a new instance for each test method, so every
     * expected date in a test comes from the day that test started on.
     */
    private val today = LocalDate.now()

    /**
     * The home screen lists today's three inspections and marks today with their count, and the 看样
     * tab and the month dialog show the same day. Tapping another day of the strip lists that
     * day's task, whose row opens CheckBidActivity as master.
     */
    @Test
    fun theDaysTasksAreListedMarkedAndOpenTheirScreens() {
        val main = signIn("waiqin", "123456")
        val list = main.findViewById<RecyclerView>(R.id.rv_bid_out)
        val week = main.findViewById<CalendarView>(R.id.home_out_calendar_cv)
        val inspections = listOf("农业路12号商住楼1201室", "中牟县农用地使用权", "紫荆山路6号院住宅")
        // titles strips each row's bracketed prefix, so only the task names are compared, in list
        // order.
        waitUntil { titles(list) == inspections }
        // Today's cell in the week strip carries the scheme text 3个, the same count as the three
        // inspections listed.
        waitUntil { day(week, today).scheme == "3个" }
        answered()                                  // the day's list is asked for twice at start
        click(main, R.id.look_bid_manager)
        // The 看样 tab lists today's three viewings in place of the inspections.
        waitUntil { titles(list) == listOf("字画藏品一批", "大学路学区房", "豫A13579商务车") }
        click(main, R.id.bid_out_calendar)
        // The month dialog is read from the latest dialog Robolectric tracks, and it marks today
        // with the same text as the strip.
        val month = ShadowDialog.getLatestDialog().findViewById<CalendarView>(R.id.dialog_calendar_cv)
        waitUntil { day(month, today).scheme == "3个" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_calendar_sure).performClick()
        answered()                                  // the confirmed day reloads the 看样 list
        // another day of the shown week: tomorrow's inspection, or yesterday's on a Saturday
        click(main, R.id.check_bid_manager)
        waitUntil { titles(list) == inspections }
        val saturday = today.dayOfWeek == DayOfWeek.SATURDAY
        // tap finds the date with indexOfFirst over the shown week, so the date must be in it. A
        // missing date would give index -1 and an x half a column left of the strip.
        tap(week, if (saturday) today.minusDays(1) else today.plusDays(1))
        // The list now holds only the tapped day's single task.
        waitUntil { titles(list) == listOf(if (saturday) "机械设备一批" else "豫A67890越野车") }
        row(list, 0).performClick()
        val next = started(main)
        // started returns the intent the row click launched; the next screen is created only where
        // a test passes that intent to start.
        assertEquals(CheckBidActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isMaster", false))
        // The task id in inquestIdTwo shows which day's inspection the row belonged to.
        assertEquals(if (saturday) "I-O01" else "I-C02", next.getStringExtra("inquestIdTwo"))
    }

    /**
     * Swiping the week strip away from today shows the today button, and confirming the month
     * dialog hides it again. Today's marks in the home strip and in the attendance calendar each
     * keep a fixed colour.
     */
    @Test
    fun theTodayButtonShowsAwayFromTodaysWeekAndMarksKeepTheirColour() {
        val main = signIn("waiqin", "123456")
        val week = main.findViewById<CalendarView>(R.id.home_out_calendar_cv)
        val todayButton = main.findViewById<View>(R.id.home_out_today)
        waitUntil { day(week, today).scheme == "3个" }
        // The colour is compared as a raw ARGB int, here and at the attendance calendar below, so
        // any change to either mark colour fails the test.
        assertEquals(-5160606, day(week, today).schemeColor)
        // One swipe moves the strip to the next week, which no longer holds today.
        swipe(week)
        assertEquals(View.VISIBLE, todayButton.visibility)
        // the month dialog opens on today; confirming goes back to today's week
        click(main, R.id.bid_out_calendar)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_calendar_sure).performClick()
        assertEquals(View.GONE, todayButton.visibility)

        // openMine returns the intent of the named entry on the mine page, and start runs that
        // screen.
        val sign = start(WorkSignActivity::class.java, openMine(main, "考勤签到"))
        allowLocation()
        click(sign, R.id.work_sign_sign)
        val calendar = sign.findViewById<CalendarView>(R.id.work_sign_calendar)
        // atPosition supplies the given latitude and longitude as the fix and waits until today's
        // cell gets a scheme from the sign-in.
        atPosition(34.76, 113.66) { day(calendar, today).scheme != null }
        assertEquals(0xffcda1af.toInt(), day(calendar, today).schemeColor)
    }

    /**
     * An inspection form loads lot H02, gets a second partner and a location sign-in, opens its
     * third photo row and saves a room count. It is then opened again from the same intent and
     * submitted.
     */
    @Test
    fun anInspectionIsFilledSignedSavedAndSubmitted() {
        val main = signIn("waiqin", "123456")
        val list = main.findViewById<RecyclerView>(R.id.rv_bid_out)
        waitUntil { titles(list).firstOrNull() == "农业路12号商住楼1201室" }
        row(list, 0).performClick()
        val intent = started(main)
        // The intent is kept so the form can be started a second time at the end.
        val check = start(CheckBidActivity::class.java, intent)
        // The subject name filling in shows that the lot's data has arrived.
        waitUntil { check.findViewById<InputRow>(R.id.check_build_subjectMatterName).et_content.text.toString() == "农业路12号商住楼1201室" }
        assertEquals("郑州市中级人民法院", check.findViewById<InputRow>(R.id.check_court).et_content.text.toString())
        addPartner(check, "赵磊")
        allowLocation()
        click(check, R.id.check_sign_iv)
        atPosition(34.75, 113.65) { check.findViewById<View>(R.id.out_bid_info_cv_sign).visibility == View.VISIBLE }
        // LocalDate.toString gives yyyy-MM-dd, so the sign time must begin with today's date in
        // that form.
        assertTrue(check.findViewById<TextView>(R.id.out_bid_sign_time).text.startsWith(today.toString()))
        // Index 2 of the image rows opens the photo browser for this inspection, with its own
        // business type.
        row(check.findViewById(R.id.check_img_rv), 2).performClick()
        val photos = started(check)
        assertEquals(VerticalPhotoBrowseActivity::class.java.name, photos.component!!.className)
        assertEquals("I-H02", photos.getStringExtra("businessId"))
        assertEquals("A03", photos.getStringExtra("businessType"))
        type(check, R.id.check_build_et_room, "3")
        click(check, R.id.bid_save)
        waitUntil { check.isFinishing }
        assertEquals("保存成功", alert())
        // held reads back what was saved for H02 and I-H02: the room typed, a partner list now two
        // names long, the sign flag, and the fix's longitude to within 0.01.
        val saved = held("H02", "I-H02")
        assertEquals("3", saved.data.assetHouse.room)
        assertEquals(listOf("李建国", "赵磊"), saved.data3)
        assertEquals("1", saved.data4.whether)
        assertEquals(113.65, saved.data4.longitude.toDouble(), 0.01)
        // the master submits from the screen opened again
        val again = start(CheckBidActivity::class.java, intent)
        // The partner row showing the saved name proves that the reopened form read the saved data
        // back.
        waitUntil { again.findViewById<SelectRow>(R.id.check_add_partner).tv_hint.text.toString() == "赵磊" }
        click(again, R.id.bid_summit)
        waitUntil { again.isFinishing }
        // After the submit, the saved status becomes 4.
        assertEquals("4", held("H02", "I-H02").data.status)
    }

    /**
     * A viewing is signed in at a position, gets a partner and a remark, opens its first photo
     * row, and is submitted. The saved viewing is then fetched straight through the Retrofit API.
     */
    @Test
    fun aViewingIsSignedFilledAndSubmitted() {
        val look = openViewing()
        allowLocation()
        click(look, R.id.check_sign_iv)
        atPosition(34.70, 113.60) { look.findViewById<View>(R.id.out_bid_info_cv_sign).visibility == View.VISIBLE }
        addPartner(look, "赵磊")
        row(look.findViewById(R.id.look_img_rv), 0).performClick()
        val photos = started(look)
        assertEquals(VerticalPhotoBrowseActivity::class.java.name, photos.component!!.className)
        assertEquals("V-H07", photos.getStringExtra("businessId"))
        assertEquals("X01", photos.getStringExtra("businessType"))
        type(look, R.id.look_img_remark, "客户关注学区")
        click(look, R.id.look_bid_out_summit)
        answered()                                  // the remark's save and the submit go out together
        assertTrue(look.isFinishing)
        // The call runs synchronously with execute, and the body is taken as non-null, so an empty
        // answer fails the test here.
        val info = RetrofitClient.getApiManager().getInquestBid2("H07", "V-H07").execute().body()!!
        // A submitted viewing holds status 10, where the submitted inspection above holds 4.
        assertEquals("10", info.data.status)
        assertEquals("客户关注学区", info.data.remark)
        assertEquals(listOf("李建国", "赵磊"), info.data3)
        assertEquals(113.6, info.data4.longitude.toDouble(), 0.01)
    }

    /**
     * Native graphics make Robolectric draw real pixels into bitmaps, which qrText needs to decode
     * the shown code. A rejected code shows the server's message, the decoded code is accepted,
     * and the customer list then shows who has signed in.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theViewingsQrCodeBooksAndAWrongCodeShowsTheServersMessage() {
        val look = openViewing()
        // waitFor repeats qrText until it decodes something, then returns that text.
        val code = waitFor { qrText(look.findViewById(R.id.look_sign_sign_qrcode)) }
        val input = views(look.findViewById(R.id.icv), android.widget.EditText::class.java)[0]
        // A code the server rejects makes its message 验证码无效 appear in an alert.
        input.setText("ABCDEF")
        waitUntil { alert() == "验证码无效" }
        input.setText("")
        // The field is emptied and then given the decoded code, so it holds that code alone.
        input.setText(code)
        // The field clears itself once the code has been taken.
        waitUntil { input.text.isEmpty() }
        click(look, R.id.look_sign_custom)
        val customers = look.findViewById<RecyclerView>(R.id.look_sign_custom_rv)
        // Three customers are listed: the third has signed in and the first has not.
        waitUntil { customers.adapter!!.itemCount == 3 }
        assertEquals("已签到", row(customers, 2).findViewById<TextView>(R.id.item_custom_status).text.toString())
        assertEquals("未签到", row(customers, 0).findViewById<TextView>(R.id.item_custom_status).text.toString())
    }

    /**
     * Search starts with all twelve rows and the default type label. It narrows by type, then by
     * status, then by text, and opens the one remaining viewing.
     */
    @Test
    fun searchFiltersByTypeStatusAndTextAndOpensTheTask() {
        val search = start(SearchActivity::class.java, openMine(signIn("waiqin", "123456"), "标的查询"))
        val list = search.findViewById<RecyclerView>(R.id.search_rv)
        waitUntil { list.adapter!!.itemCount == 12 && search.findViewById<TextView>(R.id.search_nsType).text == "资产类型" }
        click(search, R.id.search_nsType)
        choose(2)   // 机动车
        waitUntil { titles(list) == listOf("豫A67890越野车", "豫A24680货车", "豫A13579商务车") }
        click(search, R.id.search_nsStatus)
        choose(5)   // 看样中
        // The status filter works on top of the type filter, which leaves one vehicle.
        waitUntil { titles(list) == listOf("豫A13579商务车") }
        type(search, R.id.search_key, "越野")
        click(search, R.id.search_search)
        // 越野 matches a vehicle outside the filtered set, so nothing is listed; the type and status
        // filters stay in force.
        waitUntil { list.adapter!!.itemCount == 0 }
        type(search, R.id.search_key, "13579")
        click(search, R.id.search_search)
        waitUntil { titles(list) == listOf("豫A13579商务车") }
        row(list, 0).performClick()
        val next = started(search)
        assertEquals(LookBidActivity::class.java.name, next.component!!.className)
        // The row opens LookBidActivity for viewing V-C04.
        assertEquals("V-C04", next.getStringExtra("inquestIdTwo"))
    }

    /**
     * In the area popup, tapping a user ends the cascade, and its confirm filters the search by
     * that user. Tapping higher up again drops the columns below the tap.
     */
    @Test
    fun searchAreaPopupReplacesDeeperColumnsAndSendsTheChosenUser() {
        val search = start(SearchActivity::class.java, openMine(signIn("waiqin", "123456"), "标的查询"))
        val list = search.findViewById<RecyclerView>(R.id.search_rv)
        waitUntil { list.adapter!!.itemCount == 12 }
        click(search, R.id.search_judge)
        tapArea(0, 1)   // 河南省
        tapArea(1, 0)   // 郑州市
        tapArea(2, 0)   // 郑州市中级人民法院
        tapArea(3, 0)   // 张明, who has no children
        popup().findViewById<View>(R.id.dialog_judge_sure).performClick()
        assertEquals("张明", search.findViewById<TextView>(R.id.search_judge).text.toString())
        // Filtering by the chosen user leaves 7 of the 12 rows.
        waitUntil { list.adapter!!.itemCount == 7 }
        click(search, R.id.search_judge)
        tapArea(0, 1)
        tapArea(1, 0)
        tapArea(2, 0)
        tapArea(0, 2)   // 河北省: its cities replace Henan's
        // After a tap in column 0 only two columns are left: the provinces and the cities of the
        // province tapped.
        assertEquals(2, popup().findViewById<RecyclerView>(R.id.dialog_judge_rv).adapter!!.itemCount)
        assertEquals("石家庄市", (row(areaColumn(1), 0) as TextView).text.toString())
    }

    /**
     * A list with one selected entry, whose label is a single character, is posted through
     * EventBus to an open inspection form. The partner row must show that label without a trailing
     * comma.
     */
    @Test
    fun aOneCharacterPartnerKeepsNoComma() {
        signIn("waiqin", "123456")
        // The intent is built by hand with the extras a task row passes, so no list screen is
        // needed.
        val check = start(CheckBidActivity::class.java, android.content.Intent().putExtra("id", "H02")
                .putExtra("bidType", "0").putExtra("inquestIdTwo", "I-H02").putExtra("isMaster", true))
        val chosen = OutsideOperator.DataBean().apply { label = "磊"; isSelected = true }
        EventBus.getDefault().post(arrayListOf(chosen))
        // The condition already holds; the call is made only for the pending work waitUntil runs
        // before it checks.
        waitUntil { true }
        assertEquals("磊", check.findViewById<SelectRow>(R.id.check_add_partner).tv_hint.text.toString())
    }

    /**
     * The attendance week marks the signed days before today. A first tap signs in and marks
     * today, and a second tap signs out; the month's record then holds the sign-in longitude and
     * the sign-out type.
     */
    @Test
    fun attendanceMarksSignedDaysAndSignsInAndOutAtTheDevicePosition() {
        val sign = start(WorkSignActivity::class.java, openMine(signIn("waiqin", "123456"), "考勤签到"))
        val calendar = sign.findViewById<CalendarView>(R.id.work_sign_calendar)
        val shown = calendar.currentWeekCalendars.map { LocalDate.of(it.year, it.month, it.day) }
        // Only days that are both in the shown week and in this month are expected, because the
        // record is asked for by year and month. On the 1st of a month both days lie in the month
        // before, so signed is empty.
        val signed = listOf(today.minusDays(2), today.minusDays(1)).filter { it in shown && it.month == today.month }
        answered()                                  // signed may be empty, as before the answer
        assertEquals(signed, marked(calendar))
        assertEquals(View.GONE, sign.findViewById<View>(R.id.work_sign_sign_in_info).visibility)
        allowLocation()
        click(sign, R.id.work_sign_sign)
        atPosition(34.76, 113.66) { sign.findViewById<View>(R.id.work_sign_sign_in_info).visibility == View.VISIBLE }
        assertTrue(sign.findViewById<TextView>(R.id.work_sign_sign_in_time).text.startsWith("时间：$today"))
        // marked lists dates in week order, and today comes after the two earlier days, so
        // appending today keeps that order.
        assertEquals(signed + today, marked(calendar))
        click(sign, R.id.work_sign_sign)
        atPosition(34.76, 113.66) { sign.findViewById<View>(R.id.work_sign_sign_out_info).visibility == View.VISIBLE }
        // monthValue counts from 1, so the record is asked for with the calendar month number as
        // text.
        val held = RetrofitClient.getApiManager().signinStatus("${today.year}", "${today.monthValue}").execute().body()!!
        assertEquals(113.66, held.data4.signInData.lon.toDouble(), 0.01)
        assertEquals("1", held.data4.signOutData.type)
    }

    /**
     * Without a fix, signing shows 定位失败 and leaves the sign-in card hidden.
     */
    @Test
    fun aFailedPositionFixSignsNothing() {
        val sign = start(WorkSignActivity::class.java, openMine(signIn("waiqin", "123456"), "考勤签到"))
        answered()
        allowLocation(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))   // AMap keeps no fix of an earlier test
        click(sign, R.id.work_sign_sign)
        // Each check first moves the main looper one second forward, so delayed callbacks get to
        // run, until an alert dialog is showing.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
        }
        assertEquals("定位失败", alert())
        answered()
        // No sign-in was recorded, so the card stays gone.
        assertEquals(View.GONE, sign.findViewById<View>(R.id.work_sign_sign_in_info).visibility)
    }

    /**
     * The viewing's sign fragment is detached and attached again, and its customer button must
     * still fill the customer list.
     */
    @Test
    fun theSignPageMadeAgainKeepsItsTwoParts() {
        val look = openViewing()
        val page = look.supportFragmentManager.fragments.first { it is LookSignFragment }
        // as a pager does with a page that leaves and comes back
        look.supportFragmentManager.beginTransaction().detach(page).commitNow()
        look.supportFragmentManager.beginTransaction().attach(page).commitNow()
        answered()
        click(look, R.id.look_sign_custom)
        waitUntil { look.findViewById<RecyclerView>(R.id.look_sign_custom_rv).adapter!!.itemCount > 0 }
    }

    // ------------------------------------------------------------------ helpers

    /** The titles of the rows [list] shows now (numbers left off). */
    private fun titles(list: RecyclerView): List<String> {
        // A height of up to 100000 pixels lets every row be laid out;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            val title = list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.item_bid_out_title)
            // A row without a title view reads as the text null. substringAfter keeps the whole
            // text when there is no 】.
            title?.text.toString().substringAfter("】")
        }
    }

    /** The day [date] of the week [calendar] shows around its selected day. */
    private fun day(calendar: CalendarView, date: LocalDate) =
            calendar.currentWeekCalendars.first { it.year == date.year && it.month == date.monthValue && it.day == date.dayOfMonth }

    /**
     * The dates of the shown week whose cell has any scheme, in the order of the strip.
     */
    private fun marked(calendar: CalendarView) =
            calendar.currentWeekCalendars.filter { it.scheme != null }.map { LocalDate.of(it.year, it.month, it.day) }

    /** Lays out [calendar] and taps [date] in its row of the week strip. */
    private fun tap(calendar: CalendarView, date: LocalDate) {
        layOut(calendar)
        // Only the day and the month are matched; the year is not compared.
        val index = calendar.currentWeekCalendars.indexOfFirst { it.day == date.dayOfMonth && it.month == date.monthValue }
        // x is the middle of the date's column. With the 700-pixel width from layOut each column
        // is 100 pixels wide, so index 2 gives x = 250.
        val x = (index + 0.5f) * calendar.width / 7
        // The events go to the calendar's first child rather than to the calendar itself.
        val row = calendar.getChildAt(0)
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Down and up come 50 ms apart at the same point, so they read as a tap and not a drag.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 10f, 0))
        waitUntil { true }
    }

    /** Swipes [calendar] to its next page. */
    private fun swipe(calendar: CalendarView) {
        layOut(calendar)
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600f, 10f, 0))
        // The finger moves 500 pixels leftward across the 700-pixel width in 50 ms, which the
        // tests take as turning to the next page.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100f, 10f, 0))
        waitUntil { true }
    }

    private fun layOut(view: View) {
        // A fixed 700-pixel width gives tap and swipe known coordinates; the height is left to the
        // view.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 700, view.measuredHeight)
    }

    /** The viewing of H07 (today, waiqin its master), opened from the 看样 tab. */
    private fun openViewing(): LookBidActivity {
        val main = signIn("waiqin", "123456")
        val list = main.findViewById<RecyclerView>(R.id.rv_bid_out)
        answered()                                  // the 勘验 list, asked for twice at start
        click(main, R.id.look_bid_manager)
        // The viewing of H07 is the second row, index 1, of the 看样 list.
        waitUntil { titles(list).getOrNull(1) == "大学路学区房" }
        row(list, 1).performClick()
        val look = start(LookBidActivity::class.java, started(main))
        // The form is returned only once the subject name shows, so callers always get a loaded
        // form.
        waitUntil { look.findViewById<InputRow>(R.id.check_subjectMatterName).et_content.text.toString() == "大学路学区房" }
        return look
    }

    /** Chooses [name] in AddPartnerActivity from the partner row of [screen]. */
    private fun addPartner(screen: Activity, name: String) {
        screen.findViewById<SelectRow>(R.id.check_add_partner).tv_hint.performClick()
        val add = start(AddPartnerActivity::class.java, started(screen))
        val people = add.findViewById<RecyclerView>(R.id.add_partner_rv)
        waitUntil { people.adapter!!.itemCount > 0 }
        // first throws if nobody in the list has that name.
        val index = (0 until people.adapter!!.itemCount).first { row(people, it).findViewById<TextView>(R.id.item_add_partner_tv).text == name }
        row(people, index).performClick()
        click(add, R.id.add_partner_tv_add)
        // The picker closes on its add, and the calling screen's partner row then shows the chosen
        // name.
        waitUntil { add.isFinishing }
        assertEquals(name, screen.findViewById<SelectRow>(R.id.check_add_partner).tv_hint.text.toString())
    }

    private fun <T> waitFor(value: () -> T?): T {
        var v: T? = null
        // The lambda keeps the last value it read, so the value returned is the one that ended the
        // wait.
        waitUntil { v = value(); v != null }
        return v!!
    }

    /** The text of the QR code [image] shows, or null while it shows none. */
    private fun qrText(image: android.widget.ImageView): String? {
        // Returns null while the image shows no bitmap yet.
        val bitmap = (image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Pixels are copied row by row with the bitmap width as stride, the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))).text
        } catch (e: com.google.zxing.ReaderException) {
            // A bitmap that does not decode gives null, so waitFor keeps trying.
            null
        }
    }
}
