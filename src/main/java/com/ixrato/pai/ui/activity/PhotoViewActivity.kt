/*
 * Shows a swipeable full-screen gallery of the images in a VerticalImg passed in the intent,
 * starting on a chosen index, with a toolbar menu that sets the shown image as cover or deletes
 * it. initData copies each entry into a local AddImg list that backs the pager adapter, then
 * positions the pager. It keeps curPosition and curId in step with the selected page, and the two
 * menu actions send curId to the server through RetrofitClient. After a delete succeeds, both
 * lists are shortened at the same index and the changed VerticalImg is posted on the default
 * EventBus.
 */
package com.ixrato.pai.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.ixrato.pai.R
import com.ixrato.pai.entity.AddImg
import com.ixrato.pai.entity.VerticalImg
import com.ixrato.pai.http.RetrofitClient

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

class PhotoViewActivity : BaseActivity() {
    /**
     * Index of the page on screen; deleteImg also uses it as the index to remove from both lists.
     */
    private var curPosition: Int = 0
    var mPagerAdapter: PagerAdapter? = null
    private var list:ArrayList<AddImg> = ArrayList()
    /**
     * Value of the AddImg on screen, sent by both menu actions; it is empty once no image remains.
     */
    var curId:String = ""
    var verticalImg = VerticalImg()
    /**
     * Taken from the intent, defaulting to true; when false the menu icon is hidden, so neither
     * action can be reached.
     */
    var isEditable = true
    override fun initContentView() {
        setMyContentView(R.layout.activity_photo_view,true,"浏览图片")
    }
    override fun initData() {
        isEditable = intent.getBooleanExtra("isEditable",true)
        // The cast throws if the "list" extra is absent.
        verticalImg = intent.getSerializableExtra("list") as VerticalImg
        curPosition = intent.getIntExtra("curPosition",0)
        // list keeps the same order and size as imgList, so one index addresses both when
        // deleting.
        verticalImg.imgList!!.forEach {
            list!!.add(AddImg(it.waterMarkImage,it.fileName))
        }
        // Runs before the adapter is built, so the safe-call notifyDataSetChanged inside does
        // nothing here. It needs a non-empty list, because list[position] throws otherwise. For
        // example, curPosition 2 with 5 images shows the title "3/5".
        setDefaultItem(curPosition)
        addToolBarRight()
        mPagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return list.size
            }
            override fun getItemPosition(obj: Any): Int {
                // Pages are rebuilt after a delete, so the deleted one leaves the pager.
                return POSITION_NONE
            }
            override fun instantiateItem(container: ViewGroup, position: Int): Any {// 页面View的初始化
                var view: PhotoView = PhotoView(this@PhotoViewActivity)
                // Each page is a new PhotoView, and Glide loads the image path into it.
                Glide.with(mContext).load(list!!.get(position).strImgPath).into(view)
                container.addView(view)
                return view
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the view itself as the page key, so an identity check
                // matches a key to its view.
                return view === obj
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = mPagerAdapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // The listener is attached after setDefaultItem, so the title and curId for the
            // starting page come from setDefaultItem.
            override fun onPageSelected(position: Int) {
                curPosition = position
                findViewById<TextView>(R.id.my_toolbar_tv_title).setText("${curPosition+1}/${list.size}")
                curId = list[position].value
            }
        })
    }

    override fun initView() {

    }

    private fun setDefaultItem(position:Int) {
        // Write mCurItem directly so the pager starts on the given page
        try {
            // If the private field cannot be read or written, the exception is only printed, and
            // the public currentItem setter below still applies the position.
            var mField = Class.forName("android.support.v4.view.ViewPager").getDeclaredField("mCurItem")
            mField.isAccessible = true
            mField.setInt(findViewById<ViewPager>(R.id.viewPager), position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.my_toolbar_tv_title).setText("${position+1}/${list.size}")
        curId = list[position].value
        findViewById<ViewPager>(R.id.viewPager).getAdapter()?.notifyDataSetChanged()
        findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }
    private fun addToolBarRight(){
        var iv = ImageView(mContext)
        // Builds a 32 dp square icon with 4 dp padding; at density 2.0 that is 64 px and 8 px.
        iv.layoutParams = LinearLayout.LayoutParams(dp2px(32f),dp2px(32f))
        iv.setPadding(dp2px(4f),dp2px(4f),dp2px(4f),dp2px(4f))
        iv.setImageResource(R.drawable.point_menu)
        findViewById<LinearLayout>(R.id.llToolRight).addView(iv)
        iv.setOnClickListener {
            showMenu(iv)
        }
        iv.visibility = if(isEditable) View.VISIBLE else View.GONE
    }

    private fun showMenu(iv:ImageView){
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.dialog_img_menu,null,false)
        // The last argument makes the popup focusable. With the transparent background set below,
        // a touch outside the popup dismisses it.
        val popWindow = PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isTouchable = true
        // Returning false leaves every touch to normal handling.
        popWindow.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                return false
            }
        })
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popWindow.showAsDropDown(iv, 0, 0)
        var coverView = contentView.findViewById<TextView>(R.id.dialog_img_menu_cover)
        var deleteView = contentView.findViewById<TextView>(R.id.dialog_img_menu_delete)
        // Each option dismisses the popup right after starting its request, and the response is
        // handled later in the callback.
        deleteView.setOnClickListener {
            deleteImg()
            popWindow.dismiss()
        }
        coverView.setOnClickListener {
            setCover()
            popWindow.dismiss()
        }
    }

    private fun setCover(){
        RetrofitClient.getApiManager().setCover(curId).enqueue(object : MyCallback<BaseCallModel>(this){
            override fun onSuc(response: Response<BaseCallModel>) {
                showAlert(response.body()?.message)
            }
        })
    }

    private fun deleteImg(){
        RetrofitClient.getApiManager().deleteImage(curId).enqueue(object : MyCallback<BaseCallModel>(this){
            override fun onSuc(response: Response<BaseCallModel>) {
                showAlert(response.body()?.message)
                // Removing at the same index keeps the two lists aligned. Because getItemPosition
                // returns POSITION_NONE, notifyDataSetChanged then rebuilds every page.
                list!!.removeAt(curPosition)
                verticalImg.imgList!!.removeAt(curPosition)
                mPagerAdapter?.notifyDataSetChanged()
                // The pager may keep the index without reporting a selection, so the title and
                // curId follow the page now shown (none once the last image is gone).
                curPosition = findViewById<ViewPager>(R.id.viewPager).currentItem
                // minOf keeps the counter within the list size. Deleting the only image gives
                // minOf(1, 0) = 0, so the title reads "0/0".
                findViewById<TextView>(R.id.my_toolbar_tv_title).setText("${minOf(curPosition + 1, list.size)}/${list.size}")
                curId = list.getOrNull(curPosition)?.value ?: ""
                EventBus.getDefault().post(verticalImg)
            }
        })
    }

    fun dp2px(dpValue: Float): Int {
        val scale = mContext.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px rather than 4.
        return (dpValue * scale + 0.5f).toInt()
    }
    fun px2dp(pxValue: Float): Int {
        val scale = mContext.getResources().getDisplayMetrics().density
        // Inverse of dp2px with the same rounding; 45 px at density 2.0 gives 22.5 + 0.5, so 23
        // dp.
        return (pxValue / scale + 0.5f).toInt()
    }
}
