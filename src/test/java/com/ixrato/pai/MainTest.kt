/*
 * Robolectric tests cover the shell the accounts share: which pages each role gets, how the bottom
 * bar and the pager follow each other, the back key, the message list, the mine page entries,
 * changing the password and logging out. Each test signs in with one of the fixed accounts and
 * checks views, toasts, alerts, or the intents that clicks start.
 */
package com.ixrato.pai

import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixrato.pai.ui.activity.FeedbackActivity
import com.ixrato.pai.ui.activity.JudgeMineBidActivity
import com.ixrato.pai.ui.activity.LoginActivity
import com.ixrato.pai.ui.activity.ModifyPwdActivity
import com.ixrato.pai.ui.activity.SearchActivity
import com.ixrato.pai.ui.activity.WorkSignActivity
import com.ixrato.pai.ui.fragment.HomeFragment
import com.ixrato.pai.ui.fragment.HomeJudgeFragment
import com.ixrato.pai.ui.fragment.MessageFragment
import com.ixrato.pai.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainTest : AppTest() {

    /**
     * The fayuan account gets HomeJudgeFragment first, and neiqin gets home, messages and mine in
     * that order. Selecting a bar item turns the pager, and turning the pager selects the bar
     * item.
     */
    @Test
    fun pagesFollowTheRoleAndTheBottomBar() {
        assertTrue(signIn("fayuan", "123456").fragments[0] is HomeJudgeFragment)
        val main = signIn("neiqin", "123456")
        assertTrue(main.fragments[0] is HomeFragment)
        assertTrue(main.fragments[1] is MessageFragment)
        assertTrue(main.fragments[2] is MineFragment)
        val bar = main.findViewById<BottomNavigationView>(R.id.bnv)
        val pager = main.findViewById<ViewPager>(R.id.vp)
        bar.selectedItemId = R.id.bnv_menu_message
        assertEquals(1, pager.currentItem)
        bar.selectedItemId = R.id.bnv_menu_mine
        assertEquals(2, pager.currentItem)
        bar.selectedItemId = R.id.bnv_menu_work
        assertEquals(0, pager.currentItem)
        pager.currentItem = 1
        assertEquals(R.id.bnv_menu_message, bar.selectedItemId)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back only shows a toast; a second one straight after moves the task to the
        // back instead.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertTrue(!shadowOf(main).isTaskMovedToBack)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }

    @Test
    fun theMessagePageListsTheUsersMessages() {
        val list = signIn("waiqin", "123456").findViewById<RecyclerView>(R.id.message_rv)
        // The waiqin account has two messages, and the first announces an inspection task with its
        // time and its lot in the text.
        waitUntil { list.adapter!!.itemCount == 2 }
        val first = row(list, 0)
        assertEquals("您有新的勘验任务", first.findViewById<TextView>(R.id.item_message_title).text)
        assertTrue(first.findViewById<TextView>(R.id.item_message_time).text.endsWith("16:20:00"))
        assertTrue(first.findViewById<TextView>(R.id.item_message_content).text.contains("标的: 农业路12号商住楼1201室"))
    }

    @Test
    fun theMinePageShowsTheUserAndOpensTheEntriesOfTheRole() {
        val court = signIn("fayuan", "123456")
        assertEquals("fayuan", court.findViewById<TextView>(R.id.tv_user_name).text)
        val avatar = court.findViewById<ImageView>(R.id.iv_user_icon)
        // The avatar counts as shown once its drawable was not created from a resource id.
        waitUntil { avatar.drawable != null && shadowOf(avatar.drawable).createdFromResId == -1 }
        assertEquals(JudgeMineBidActivity::class.java.name, openMine(court, "我的拍卖").component!!.className)
        val feedback = openMine(court, "意见反馈")
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        assertEquals("Z01", feedback.getStringExtra("businessType"))
        // The fourth menu row asks before dialling, and its positive button starts an ACTION_DIAL
        // intent.
        row(court.findViewById(R.id.mine_rv_menu), 3).performClick()
        assertEquals("是否需要呼叫客服？", alert())
        latestDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Intent.ACTION_DIAL, started(court).action)

        // The field account's mine page has the search and attendance entries.
        val field = signIn("waiqin", "123456")
        assertEquals(SearchActivity::class.java.name, openMine(field, "标的查询").component!!.className)
        assertEquals(WorkSignActivity::class.java.name, openMine(field, "考勤签到").component!!.className)
    }

    @Test
    fun aPasswordChangeChecksTheOldAndTheRepeatedOne() {
        val main = signIn("neiqin", "123456")
        val screen = start(ModifyPwdActivity::class.java, openMine(main, "修改密码"))
        type(screen, R.id.modify_pwd_old, "111111")
        type(screen, R.id.modify_pwd_new, "654321")
        type(screen, R.id.modify_pwd_new_again, "654321")
        click(screen, R.id.modify_pwd_sure)
        // A wrong old password is rejected before the repeat is checked.
        assertEquals("原密码错误", alert())
        type(screen, R.id.modify_pwd_old, "123456")
        type(screen, R.id.modify_pwd_new_again, "654322")
        click(screen, R.id.modify_pwd_sure)
        // The earlier alert may still be the latest one, so the wait is for a different message
        // before checking it.
        waitUntil { alert() != "原密码错误" }
        assertEquals("两次输入的新密码不一致", alert())
        type(screen, R.id.modify_pwd_new_again, "654321")
        click(screen, R.id.modify_pwd_sure)
        waitUntil { screen.isFinishing }
        // Signing in with the new password works, and the started screen carries the login name.
        assertEquals("neiqin", signIn("neiqin", "654321").intent.getStringExtra("loginName"))
    }

    @Test
    fun logOutOpensSignInWithTheAccountFilledIn() {
        val main = signIn("youke", "123456")
        main.findViewById<TextView>(R.id.tv_logout).performClick()
        // Logging out finishes the main screen and starts login with the account name filled in.
        val login = start(LoginActivity::class.java, started(main))
        assertTrue(main.isFinishing)
        assertEquals("youke", login.findViewById<EditText>(R.id.etPhone).text.toString())
    }
}
