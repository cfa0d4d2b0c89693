/*
 * A base activity that screens extend. onCreate calls initContentView, reads the edit flag, then
 * calls initData and initView, so a subclass must set its layout in initContentView before the
 * later steps look up views. setMyContentView can wrap the subclass layout in a shared toolbar
 * frame, and setToolBar wires the back button and the title. One lazily created PromptDialog
 * serves the alert, loading, network and login-timeout messages. Date and option pickers write the
 * chosen value into a given TextView, and two recursive walks disable input views in a view tree.
 */
package fenravia.com.moneyerp.app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.NonNull
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R

import java.text.SimpleDateFormat
import java.util.Calendar

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Refers to the activity itself and is used as the Context when inflating layouts.
     */
    val mContext = this
    /**
     * Set in onCreate from the "mIsEditable" intent extra. It is true when the extra is absent, so
     * only a caller that passes false marks the screen read-only; this class never reads it
     * afterwards.
     */
    var mIsEditable: Boolean = false
    /**
     * Created by the first show method that runs and reused afterwards, so alerts, loading views
     * and warnings all replace each other on the same dialog.
     */
    private var promptDialog: PromptDialog? = null
    private var mToolbar: RelativeLayout? = null

    /**
     * The order matters: views exist before initData and initView run, and mIsEditable is already
     * read when initData can consult it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        mIsEditable = intent.getBooleanExtra("mIsEditable", true)
        initData()
        initView()

    }

    abstract fun initContentView()

    abstract fun initData()

    open fun initView() {

    }


    /**
     * With the toolbar, activity_base is inflated without a parent and the subclass layout is
     * attached into its content_main FrameLayout. setToolBar runs only after setContentView
     * because it finds views on the activity. Without the toolbar, the layout is set directly and
     * no toolbar setup happens. The soft keyboard starts hidden and pans the window instead of
     * resizing it.
     */
    fun setMyContentView(@LayoutRes layoutResID: Int, showToolBar: Boolean= true, title:String= "", @DrawableRes drawableId:Int= -1) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (showToolBar) {
            val baseView = LayoutInflater.from(mContext).inflate(R.layout.activity_base, null)
            val contentView = baseView.findViewById<View>(R.id.content_main) as FrameLayout
            LayoutInflater.from(mContext).inflate(layoutResID, contentView, true)
            setContentView(baseView)
            setToolBar(title, drawableId)
        } else {
            setContentView(layoutResID)
        }


    }


    fun setTransparentSystemBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            // Content is laid out behind the status and navigation bars, and both bars are then
            // made transparent. Below API 21 the method does nothing.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * The default Intent is new on each call. Passing one lets the caller add extras, such as
     * "mIsEditable" or the "activityDate" bundle that getActivityData reads back.
     */
    fun goOtherActivity(@NonNull clz: Class<*>, mIntent: Intent = Intent()) {

        mIntent.setClass(this, clz)
        startActivity(mIntent)
    }

    /**
     * A drawableId of -1 means no icon was given, and arrow_left is used instead. The back view
     * finishes the activity. The title view is cast as non-null, so the layout must contain
     * my_toolbar_tv_title, while a missing back image is passed over.
     */
    fun setToolBar(title: String, @DrawableRes drawableId: Int= -1) {
        mToolbar = findViewById<View>(R.id.my_toolbar) as RelativeLayout?
        if (drawableId != -1){
            (findViewById<View>(R.id.my_toolbar_iv_back) as ImageView?)?.setImageDrawable(resources.getDrawable(drawableId))
        }else{
            (findViewById<View>(R.id.my_toolbar_iv_back) as ImageView?)?.setImageDrawable(resources.getDrawable(R.drawable.arrow_left))
        }

        findViewById<View>(R.id.my_toolbar_iv_back)?.setOnClickListener {
            finish()
        }
        (findViewById<View>(R.id.my_toolbar_tv_title) as TextView).text = title
    }

    fun showAlert(str: String?) {
        if (promptDialog == null) {
            promptDialog = PromptDialog(this@BaseActivity)
            promptDialog?.showInfo(str);
        } else {
            promptDialog?.showInfo(str);
        }
    }

    fun showNoNet() {
        if (promptDialog == null) {
            promptDialog = PromptDialog(this@BaseActivity)
        }
        // A successful ping means the device is online, so the failure is put down to the server.
        // The ping runs off the main thread and answers on it.
        NetworkUtils.isAvailableByPingAsync { available ->
            if (available){
                promptDialog?.showInfo("服务器未响应,请稍后...");
            }else{
                promptDialog?.showInfo("网络异常,请检查网络...");
            }
        }

    }

    /**
     * An existing dialog is dismissed first, so the new loading text replaces whatever it was
     * showing.
     */
    fun showLoading(str: String?) {
        if (promptDialog == null) {
            promptDialog = PromptDialog(this@BaseActivity)
            promptDialog?.showLoading(str);
        } else {
            promptDialog?.dismiss()
            promptDialog?.showLoading(str);
        }
    }

    fun dismissLoading() {
        if (promptDialog != null) {
            promptDialog?.dismiss()
        }
    }

    /**
     * Shows a warning with a single confirm button whose listener body is empty; the activity
     * itself stays open.
     */
    fun show666() {
        if (promptDialog == null) {
            promptDialog = PromptDialog(this@BaseActivity)
        }

        promptDialog?.showWarnAlert("登录超时，请重新登录", PromptButton("确定", PromptButtonListener {

        }))
    }

    /**
     * Reads the Bundle stored under the key "activityDate", or null when the intent has none.
     */
    fun getActivityData(): Bundle? {
        return intent.getBundleExtra("activityDate")
    }

    fun chooseTime(tv: TextView) {
        closeKeyboard()
        // The setType flags enable only the year, month and day columns. The picker opens at
        // today, and the choice is written as a zero-padded year-month-day string.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v -> tv.text = TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd")) })
                .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }

    /**
     * Uses the same date-only picker, but the caller's listener handles the selection.
     */
    fun chooseTime(listener: OnTimeSelectListener) {
        closeKeyboard()
        val pvTime = TimePickerBuilder(this,listener)
                .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }
//选择时间时，精确到时分
    fun chooseTimeToMinute(tv: TextView) {
        closeKeyboard()
        // Hour and minute columns are also enabled, seconds stay off, and the text gains an HH:mm
        // part.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v -> tv.text = TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm")) })
                .setType(booleanArrayOf(true, true, true, true, true, false)).build()
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }

    fun closeKeyboard() {
        // peekDecorView returns null while the window decor has not been created yet, and then
        // nothing is hidden.
        val view = window.peekDecorView()
        if (view != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * Recurses into every nested ViewGroup. EditText is tested before TextView because it is a
     * TextView subclass, so inputs get a blank hint and white text, while other text views get a
     * fixed hint. ImageViews are disabled but otherwise unchanged.
     */
    fun disableSubControls(viewGroup: ViewGroup) {
        // Disable all the sub controls...
        for (i in 0..viewGroup.childCount - 1) {
            val control = viewGroup.getChildAt(i)
            if (control is ViewGroup)
                disableSubControls(control)

            else if (control is EditText) {
                control.isEnabled = false // Or any other action
                control.isClickable = false
                control.hint = " "
                control.setTextColor(Color.WHITE)
            } else if (control is TextView) {
                control.isEnabled = false // Or any other action
                control.isClickable = false
                control.hint = "不可选择"

            } else if (control is ImageView) {
                control.isEnabled = false // Or any other action
                control.isClickable = false

            }
        }
    }

    /**
     * The caller's builder supplies the listener and styling. This method only binds a
     * single-column list and shows it.
     */
    fun setOptionsPicker(options: List<String>, builder: OptionsPickerBuilder) {
        val pvOptions = builder.build<String>()

        pvOptions.setPicker(options)

        pvOptions.show()
    }

    fun setOptionsPicker(tv: TextView, options: List<String>) {
        // The selected index options1 picks the item from the same list given to setPicker, so the
        // shown text always matches a list entry.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View ->
            tv.text = options[options1]
        }).build<String>()

        pvOptions.setPicker(options)

        pvOptions.show()
    }

    /**
     * A linked two-column picker in which options2[i] holds the second-column choices for
     * options1[i], so the lists must line up by index. For example, op1=1 and op2=2 write
     * options1[1] and options2[1][2].
     */
    fun setOptionsPicker(tv1: TextView, options1: List<String>, tv2: TextView, options2: List<List<String>>) {
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { op1: Int, op2: Int, op3: Int, v: View ->
            tv1.text = options1[op1]
            tv2.text = options2[op1][op2]
        }).build<String>()
        pvOptions.setPicker(options1, options2)

        pvOptions.show()
    }

    /**
     * InputRow and SelectRow are matched before the general ViewGroup case, so their children are
     * not walked; only et_content or tv_hint is disabled and kept black. A plain EditText gets a
     * blank hint, and other views are left as they are.
     */
    fun setNotEditable(viewGroup: ViewGroup){
        for (i in 0..viewGroup.childCount - 1) {
            val control = viewGroup.getChildAt(i)
            if(control is InputRow){
                control.et_content.isEnabled = false // Or any other action
                control.et_content.isClickable = false
                control.et_content.setTextColor(getResources().getColor(R.color.black))
            }else if(control is SelectRow){
                control.tv_hint.isEnabled = false // Or any other action
                control.tv_hint.isClickable = false
                control.tv_hint.setTextColor(getResources().getColor(R.color.black))
            }else if (control is ViewGroup) {
                if (control !is InputRow && control !is SelectRow){
                    setNotEditable(control)
                }

            } else if (control is EditText) {
                control.isEnabled = false // Or any other action
                control.isClickable = false
                control.hint = " "
            }
        }
    }
}
