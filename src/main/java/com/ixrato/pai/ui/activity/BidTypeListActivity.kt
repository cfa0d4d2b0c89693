/*
 * Shows a fixed menu of four bid categories and opens BidActivity for the chosen one, closing
 * itself afterwards. Each row carries an icon and a label for property, motor vehicles, land or
 * other.
 */
package com.ixrato.pai.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.ixrato.pai.R
import com.ixrato.pai.adapter.ImgTextArrowAdapter
import com.ixrato.pai.entity.ImgTextArrow
import fenravia.com.moneyerp.app.BaseActivity
import kotlinx.android.synthetic.main.activity_new_bid_list.*

class BidTypeListActivity : BaseActivity() {
    override fun initContentView() {

        setMyContentView(R.layout.activity_new_bid_list)
    }

    override fun initData() {

        // The order of these additions fixes the row positions that the click handler below relies
        // on.
        val list = mutableListOf<ImgTextArrow>()

        list.add(ImgTextArrow(R.drawable.build, "房产", ""))
        list.add(ImgTextArrow(R.drawable.car, "机动车", ""))
        list.add(ImgTextArrow(R.drawable.land, "土地", ""))
        list.add(ImgTextArrow(R.drawable.other, "其他", ""))

        val adapter = ImgTextArrowAdapter(R.layout.item_img_text_arrow, list, this)

        adapter.setOnItemClickListener { _, view, position ->

            val intent = Intent()
            // Every launch is marked as a new listing, whichever category is chosen.
            intent.putExtra("listType", "new")
            // The row position maps directly to bidType, so position 2 (land) sends "2"; any other
            // position only shows a not-yet-available toast.
            when (position) {
                0 -> {

                    intent.putExtra("bidType", "0")
                    goOtherActivity(BidActivity::class.java, intent)
                    // Finishing removes this chooser from the back stack, so going back from
                    // BidActivity skips it.
                    finish()
                }
                1 -> {

                    intent.putExtra("bidType", "1")
                    goOtherActivity(BidActivity::class.java, intent)
                    finish()
                }
                2 -> {

                    intent.putExtra("bidType", "2")
                    goOtherActivity(BidActivity::class.java, intent)
                    finish()
                }
                3 -> {

                    intent.putExtra("bidType", "3")
                    goOtherActivity(BidActivity::class.java, intent)
                    finish()
                }
                else -> Toast.makeText(this, "暂未开放", Toast.LENGTH_SHORT).show()
            }
        }

        bid_type.layoutManager = LinearLayoutManager(this)
        bid_type.adapter = adapter
    }
}
