/*
 * Builds the profile page: the user's name and avatar from the fragment arguments, a menu whose
 * entries depend on officeName, and a logout link. initView shows the values that initData stores,
 * so it relies on initData having run first. Menu entries are built and later dispatched by their
 * displayed text, so the label in the list and the label in the click handler must match exactly.
 * Clicks either open another activity, show a dialog, or show a toast.
 */
package com.ixrato.pai.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.ixrato.pai.R
import com.ixrato.pai.adapter.ImgTextArrowAdapter
import com.ixrato.pai.entity.ImgTextArrow
import com.ixrato.pai.ui.activity.FeedbackActivity
import com.ixrato.pai.ui.activity.JudgeMineBidActivity
import com.ixrato.pai.ui.activity.LoginActivity
import com.ixrato.pai.ui.activity.ModifyPwdActivity
import com.ixrato.pai.ui.activity.SearchActivity
import com.ixrato.pai.ui.activity.WorkSignActivity
import com.ixrato.pai.utils.img.ImgHelper

import fenravia.com.moneyerp.app.BaseFragment

import kotlinx.android.synthetic.main.fragment_mine.*

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

class MineFragment :BaseFragment(){
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    /**
     * Each field stays an empty string when its argument is missing.
     */
    var officeName = ""
    var loginName = ""
    var photo = ""
    var remarks = ""
    override fun initData() {
        officeName = this.arguments?.getString("officeName") ?: ""
        loginName = this.arguments?.getString("loginName") ?: ""
        photo = this.arguments?.getString("photo") ?: ""
        remarks = this.arguments?.getString("remarks") ?: ""
    }

    override fun fetchData() {
    }

    override fun initView() {
        tv_user_name.text = loginName
        val list = mutableListOf<ImgTextArrow>()
        // Only these four office names get entries; any other value leaves the menu empty, and the
        // password entry is the one every listed office gets.
        when (officeName) {
            "内勤" -> {
                list.add(ImgTextArrow(R.drawable.statistics_samll, "我的统计"))
                list.add(ImgTextArrow(R.drawable.lock_red, "修改密码"))
            }
            "外勤" -> {
                list.add(ImgTextArrow(R.drawable.statistics_samll, "我的统计"))
                list.add(ImgTextArrow(R.drawable.search_bid, "标的查询"))
                list.add(ImgTextArrow(R.drawable.calendar_orange, "考勤签到"))
                list.add(ImgTextArrow(R.drawable.lock_red, "修改密码"))
            }
            "游客" -> {
                list.add(ImgTextArrow(R.drawable.lock_red, "修改密码"))
            }
            "法院" -> {
                list.add(ImgTextArrow(R.drawable.acution, "我的拍卖"))
                list.add(ImgTextArrow(R.drawable.statistics_samll, "我的统计"))
                list.add(ImgTextArrow(R.drawable.feedback, "意见反馈"))
                list.add(ImgTextArrow(R.drawable.phone, "联系客服"))
                list.add(ImgTextArrow(R.drawable.lock_red, "修改密码"))
            }

        }
        val adapter = ImgTextArrowAdapter(R.layout.item_img_text_arrow, list, mBaseActivity)
        mine_rv_menu.layoutManager = LinearLayoutManager(mBaseActivity)
        mine_rv_menu.adapter = adapter
        // The clicked item is found by position and matched by its text, so a label with no branch
        // below does nothing when tapped.
        adapter.setOnItemClickListener { adapter1, _, position ->
            val item = adapter1.getItem(position) as ImgTextArrow
            when (item.text) {
                "修改密码" -> {
                    mBaseActivity?.goOtherActivity(ModifyPwdActivity::class.java)
                }
                "我的拍卖" -> {
                    mBaseActivity?.goOtherActivity(JudgeMineBidActivity::class.java)
                }
                "意见反馈" -> {
                    val intent = Intent()
                    intent.putExtra("businessType", "Z01")
                    intent.putExtra("businessType", "Z01")
                    mBaseActivity?.goOtherActivity(FeedbackActivity::class.java, intent)
                }
                "考勤签到" -> {
                    mBaseActivity?.goOtherActivity(WorkSignActivity::class.java)
                }
                "联系客服" -> {
                    // The confirm button opens the dialer with the number filled in, which leaves
                    // placing the call to the user; the cancel button has an empty handler.
                    PromptDialog(mBaseActivity).showWarnAlert("是否需要呼叫客服？",
                        PromptButton("确定", object : PromptButtonListener {
                            override fun onClick(button: PromptButton?) {
                                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))
                                startActivity(dialIntent)
                            }
                        }), PromptButton("取消", object : PromptButtonListener {
                            override fun onClick(button: PromptButton?) {
                            }
                        }))
                }
                "标的查询" -> {
                    mBaseActivity?.goOtherActivity(SearchActivity::class.java)
                }
                "我的统计" -> {
                    Toast.makeText(context,"正在开发中...",Toast.LENGTH_LONG).show()
                }
            }
        }
        // Loads the photo string from the arguments as a circular image into the avatar view.
        ImgHelper.loadCircularImg(activity, photo, iv_user_icon)
        // Finishing the host activity after opening the login screen removes it from the back
        // stack, so pressing back does not return to this page.
        tv_logout.setOnClickListener {
            mBaseActivity?.goOtherActivity(LoginActivity::class.java)
            activity?.finish()
        }
    }


}
