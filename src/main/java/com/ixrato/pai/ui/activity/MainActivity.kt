/*
 * Builds the main screen as three swipeable pages under a bottom navigation bar. It also turns the
 * back key into a press-twice gesture that sends the app to the background. The values passed in
 * the intent are copied into one Bundle and shared by the mine page and whichever home page the
 * office name selects. The page listener and the menu listener keep the pager and the bar in step
 * in both directions.
 */
package com.ixrato.pai.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.Toast

import com.ixrato.pai.R
import com.ixrato.pai.adapter.FragmentAdapter
import com.ixrato.pai.ui.fragment.HomeFragment
import com.ixrato.pai.ui.fragment.HomeJudgeFragment
import com.ixrato.pai.ui.fragment.MessageFragment
import com.ixrato.pai.ui.fragment.MineFragment

import fenravia.com.moneyerp.app.BaseActivity

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Index of the page shown, from 0 to 2. It is both the page the pager starts on and the menu
    // item checked at start-up, and it is updated on every page change.
    var currentPage: Int = 0

    // Time of the last unconfirmed back press in milliseconds, where 0 means none yet.
    var lastExitTime: Long = 0

    // Bar item checked by the page listener. It stays null until the first page change, so that
    // code falls back to item 0.
    var menuItem: MenuItem? = null
    var homeFragment = HomeFragment()
    var homeJudgeFragment = HomeJudgeFragment()
    var messageFragment = MessageFragment()
    var mineFragment = MineFragment()

    // Holds exactly three pages once initData has run, and their order must match the order of the
    // menu items in the bar.
    var fragments: MutableList<Fragment> = mutableListOf()

    var officeName: String = ""

    override fun initContentView() = setMyContentView(R.layout.activity_main, false)

    override fun initData() {
        officeName = intent.getStringExtra("officeName") ?: ""
        val bundle = Bundle()
        bundle.putString("remarks", intent.getStringExtra("remarks") ?: "")
        bundle.putString("officeName", officeName)
        bundle.putString("companyName", intent.getStringExtra("companyName") ?: "")
        bundle.putString("loginName", intent.getStringExtra("loginName") ?: "")
        bundle.putString("photo", intent.getStringExtra("photo") ?: "")
        mineFragment.arguments = bundle
        // The first page is chosen by an exact match on officeName. Either home fragment gets the
        // same bundle, and any other value, including the empty default, gives homeFragment.
        if (officeName == "法院") {
            homeJudgeFragment.arguments = bundle
            fragments.add(homeJudgeFragment)
        } else {
            homeFragment.arguments = bundle
            fragments.add(homeFragment)
        }
        fragments.add(messageFragment)
        fragments.add(mineFragment)
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping
        // never recreates a fragment.
        vp.offscreenPageLimit = 2
        vp.adapter = adapter
        vp.currentItem = currentPage
        vp.addOnPageChangeListener(pageChangeListener)
        // A ColorStateList uses the first state set that matches, so unchecked items are grey and
        // the checked item is teal.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(resources.getColor(R.color.grey_primary), resources.getColor(R.color.teal_primary))
        val csl = ColorStateList(states, colors)
        bnv.itemTextColor = csl
        bnv.itemIconTintList = csl
        // The selected item is set before the listener below is attached, so this start-up
        // selection does not move the pager.
        bnv.selectedItemId = bnv.menu.getItem(currentPage).itemId
        bnv.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

    }

    /**
     * 主界面disPlay改变
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Clears the previous check mark, or the check on item 0 on the first change, because
            // currentPage starts at 0.
            if (menuItem != null) {
                menuItem?.isChecked = false
            } else {
                bnv.menu.getItem(0).isChecked = false
            }
            // Assumes the menu item at the page's position is that page's item.
            menuItem = bnv.menu.getItem(position)
            menuItem?.isChecked = true
            currentPage = position
        }
    }
    /**
     * bottomNavigationBar对底部按钮的监听
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.bnv_menu_work -> {
                vp.currentItem = 0
                return@OnNavigationItemSelectedListener true
            }
            R.id.bnv_menu_message -> {
                vp.currentItem = 1
                return@OnNavigationItemSelectedListener true
            }
            R.id.bnv_menu_mine -> {
                vp.currentItem = 2
                return@OnNavigationItemSelectedListener true
            }

            else -> return@OnNavigationItemSelectedListener false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Two presses less than 2000 ms apart move the task to the back without finishing
                // the activity. For example, presses at 10000 and 11500 are 1500 apart, so the
                // second one moves the task to the back. A press at 12500 would be 2500 apart, so
                // it would only show the toast again and reset the time.
                if (System.currentTimeMillis() - lastExitTime < 2000) {
                    moveTaskToBack(false)
                } else {
                    lastExitTime = System.currentTimeMillis()
                    Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show()
                }
                // Returning true consumes every back press, so the default finish never runs.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
