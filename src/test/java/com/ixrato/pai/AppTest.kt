package com.ixrato.pai

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import com.ixrato.pai.ui.activity.LoginActivity
import com.ixrato.pai.ui.activity.MainActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

/**
 * Runs the app under Robolectric against the stand-in server, reset before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServer() {
        System.setProperty("pai.baseUrl", StubServer.get().baseUrl())
        StubServer.get().reset()
    }

    /** Runs the main looper until [done] holds: the server answers on other threads. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().get()

    /** The next activity [from] started, once it has. */
    fun started(from: Activity): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** The message of the alert now showing (PromptDialog, pickers), once there is one. */
    fun alert(): String {
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.toString() ?: ""
    }

    fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** Every view of [type] under [root], in layout order. */
    fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root))
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> listOf()
    }

    /** Turns the wheels of the picker dialog now showing to [values] and confirms. */
    fun pick(vararg values: Int) {
        val dialog = latestDialog()
        views(dialog.window!!.decorView, NumberPicker::class.java).zip(values.toList()).forEach { (wheel, value) -> wheel.value = value }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { true }
    }

    /** Chooses entry [position] of the list dialog now showing (NiceSpinner). */
    fun choose(position: Int) {
        shadowOf(latestDialog()).clickOnItem(position)
        waitUntil { true }
    }

    /** The row at [position] of [list], laid out; [list] must be showing. */
    fun row(list: RecyclerView, position: Int): View {
        waitUntil { list.adapter != null && list.adapter!!.itemCount > position }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Signs in through LoginActivity and starts MainActivity as LoginActivity asked. */
    fun signIn(user: String, password: String): MainActivity {
        val login = start(LoginActivity::class.java)
        type(login, R.id.etPhone, user)
        type(login, R.id.etPwd, password)
        click(login, R.id.tvLogin)
        return start(MainActivity::class.java, started(login))
    }
}
