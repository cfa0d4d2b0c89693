package com.ixrato.pai

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertEquals(true, price.et_content.isEnabled)
        val choice = auction.findViewById<SelectRow>(R.id.auction)
        assertEquals(View.VISIBLE, choice.iv_right.visibility)
        assertEquals("线上/线下", choice.findViewById<android.widget.TextView>(R.id.select_row_name).text.toString())

        val readOnly = inflate(R.layout.fragment_out_bid_info).findViewById<InputRow>(R.id.check_address)
        assertEquals("地址", readOnly.tv_name.text.toString())
        assertFalse(readOnly.et_content.isEnabled)
    }
}
