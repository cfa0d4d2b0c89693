package com.ixrato.pai

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.InquestBidInfo
import com.ixrato.pai.ui.activity.LoginActivity
import com.ixrato.pai.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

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

    /** Whether every request the app sent is answered and the main looper has handled the answers. */
    fun quiet(): Boolean {
        val handler = Proxy.getInvocationHandler(RetrofitClient.getApiManager())
        val retrofit = handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }.apply { isAccessible = true }.get(handler) as Retrofit
        val calls = (retrofit.callFactory() as OkHttpClient).dispatcher()
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle
    }

    /**
     * Runs the main looper until [quiet]: for a state that an answer still on its way would look the
     * same as, or change again (two requests the app sends at once).
     */
    fun answered() = waitUntil { quiet() }

    /** Runs [block] with the server out of reach, as without a network, until its requests have failed. */
    fun offline(block: () -> Unit) {
        val client = RetrofitClient::class.java.getDeclaredField("apiManager").apply { isAccessible = true }
        val online = client.get(null)
        client.set(null, null)
        System.setProperty("pai.baseUrl", "http://127.0.0.1:1/")
        try {
            block()
            answered()
        } finally {
            client.set(null, online)
            System.setProperty("pai.baseUrl", StubServer.get().baseUrl())
        }
    }

    /** No answer of this test reaches the next one, after the server's reset. */
    @After
    fun settle() = answered()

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

    /** Taps the mine page's entry [text] and returns what it started. */
    fun openMine(main: MainActivity, text: String): Intent {
        val menu = main.findViewById<RecyclerView>(R.id.mine_rv_menu)
        val position = (0 until menu.adapter!!.itemCount).first {
            row(menu, it).findViewById<TextView>(R.id.item_img_text_arrow_tv_title).text == text
        }
        row(menu, position).performClick()
        return started(main)
    }

    /** The content of the popup window opened last (area cascades, the photo menu). */
    fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /** The entries of column [column] of the area popup now showing, scrolled into view. */
    fun areaColumn(column: Int): RecyclerView {
        val columns = popup().findViewById<RecyclerView>(R.id.dialog_judge_rv)
        columns.scrollToPosition(column)
        return row(columns, column).findViewById(R.id.item_selected_group_rv)
    }

    /** Taps entry [entry] of column [column] of the area popup now showing. */
    fun tapArea(column: Int, entry: Int) {
        row(areaColumn(column), entry).performClick()
        waitUntil { true }
    }

    /** The lot as the server now holds it, read through the app's API. */
    fun held(id: String, inquestId: String = ""): InquestBidInfo =
            RetrofitClient.getApiManager().getInquestBid(id, inquestId).execute().body()!!

    /** Answers the image picker that [activity] opened with [file]. */
    fun pickPhoto(activity: Activity, file: File) {
        val picker = shadowOf(activity).nextStartedActivityForResult
        check(picker.intent.action == Intent.ACTION_GET_CONTENT)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Grants the location permissions; with [providers] the GPS and network providers are on. */
    fun allowLocation(providers: Boolean = true): LocationManager {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, providers)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providers)
        return manager
    }

    /** Gives the device GPS fixes at [lat], [lon] until [done]; the device clock moves between fixes. */
    fun atPosition(lat: Double, lon: Double, done: () -> Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat
                longitude = lon
                altitude = 100.0
                accuracy = 5f
                extras = Bundle().apply { putInt("satellites", 9) }   // AMap takes a fix without satellites for a mock one
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            done()
        }
    }
}
