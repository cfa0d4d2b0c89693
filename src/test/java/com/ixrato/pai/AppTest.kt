package com.ixrato.pai

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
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
