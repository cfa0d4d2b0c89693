/*
 * Checks custom widgets and adapters outside any screen flow: rows inflated from real layouts,
 * adapters that rebind a row which showed another item, and the area dialog when it gets an error
 * answer. Layouts are inflated through the app theme. Adapters are shown in a plain RecyclerView
 * placed on the sign-in screen.
 */
package com.ixrato.pai

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.JudgeDialog
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.adapter.AddImgAdapter
import com.ixrato.pai.adapter.ImgBarAdapter
import com.ixrato.pai.adapter.VerticalImgAdapter
import com.ixrato.pai.adapter.WarrantAdapter
import com.ixrato.pai.entity.ImgModule
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.entity.Warrant
import com.ixrato.pai.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class WidgetTest : AppTest() {

    private fun inflate(layout: Int): View =
            LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(layout, null)

    @Test
    fun rowsReadTheirAttributesFromTheLayout() {
        val auction = inflate(R.layout.fragment_auction_details)
        val price = auction.findViewById<InputRow>(R.id.price)
        assertEquals("加价幅度", price.tv_name.text.toString())
        assertEquals("元", price.tv_unit.text.toString())
        // The auction layout leaves this price row editable, while the same InputRow in the
        // out-bid info layout is read-only.
        assertEquals(true, price.et_content.isEnabled)
        val choice = auction.findViewById<SelectRow>(R.id.auction)
        assertEquals(View.VISIBLE, choice.iv_right.visibility)
        assertEquals("线上/线下", choice.findViewById<android.widget.TextView>(R.id.select_row_name).text.toString())

        val readOnly = inflate(R.layout.fragment_out_bid_info).findViewById<InputRow>(R.id.check_address)
        assertEquals("地址", readOnly.tv_name.text.toString())
        assertFalse(readOnly.et_content.isEnabled)
    }

    /** A list on [screen] showing [adapter], its rows laid out by [row]. */
    private fun list(screen: Activity, adapter: RecyclerView.Adapter<*>) =
            RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); this.adapter = adapter }

    @Test
    fun rowsBoundAgainShowOnlyTheirOwnItem() {
        val screen = start(LoginActivity::class.java)
        // a read-only warrant in a row that showed an editable one: no minus icon, no delete
        val warrants = WarrantAdapter(R.layout.item_warrants, mutableListOf(Warrant()), screen)
        var deletes = 0
        // The listener counts every child click, so a count of 0 after tapping the icon shows the
        // tap triggered no delete.
        warrants.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, _, _ -> deletes++ })
        val warrantList = list(screen, warrants)
        // Binding row 0 first with the default Warrant makes the rebind below reuse a row that
        // showed another item.
        row(warrantList, 0)
        warrants.setNewData(mutableListOf(Warrant("房屋产权证", "", "", false)))
        val icon = row(warrantList, 0).findViewById<ImageView>(R.id.item_warrants_iv)
        assertNull(icon.drawable)
        icon.performClick()
        assertEquals(0, deletes)

        // a tile whose images the server left out, in a row that showed another tile's image
        val tiles = VerticalImgAdapter(R.layout.item_vertical_img, mutableListOf(VerticalImg("其他")), screen)
        val tileList = list(screen, tiles)
        row(tileList, 0)
        // This VerticalImg passes null for its images, so the reused cell must drop the earlier
        // image rather than keep it.
        tiles.setNewData(mutableListOf(VerticalImg("其他", null)))
        assertNull(row(tileList, 0).findViewById<ImageView>(R.id.item_vertical_img_iv).drawable)

        // a photo bar bound again takes the photos added to it
        val bars = ImgBarAdapter(R.layout.item_choose_img_bar, mutableListOf(ImgModule.ImgBar("客厅"), ImgModule.ImgBar("卧室")), screen, true)
        val barList = list(screen, bars)
        row(barList, 1)
        // Row 1 is bound, bound again after notifyDataSetChanged, then read after addImg at
        // position 1. The inner grid's adapter must therefore take the new photo.
        bars.notifyDataSetChanged()
        row(barList, 1)
        bars.addImg(ImgModule.ImgBar.Img("a.png"), 1)
        val grid = row(barList, 1).findViewById<RecyclerView>(R.id.item_choose_img_bar_rv).adapter as AddImgAdapter
        assertEquals(listOf("a.png"), grid.data.map { it.thumbFileName })
    }

    @Test
    fun theAreaDialogTakesAnErrorAnswerQuietly() {
        // no one has signed in: the area list is answered with 666 and no body
        val dialog = JudgeDialog(start(LoginActivity::class.java), "选择法院", "确定", "取消")
        dialog.show()
        answered()
        // The dialog still opens, with zero items in its list.
        assertEquals(0, dialog.findViewById<RecyclerView>(R.id.dialog_judge_rv).adapter!!.itemCount)
    }
}
