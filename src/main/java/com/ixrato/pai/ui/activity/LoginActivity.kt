/*
 * Runs the login screen. It restores the saved mode toggle and account from shared preferences,
 * checks both input fields and posts the credentials through the Retrofit API. On success it
 * stores the token and opens the main screen with the user's details as extras. initData wires the
 * clicks, and both mode buttons go through showJudge, which restyles the screen and saves the
 * choice under "isJudge" so the next start opens in the same mode.
 */
package com.ixrato.pai.ui.activity

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.ixrato.pai.R
import com.ixrato.pai.app.Global
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.Login

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Response

class LoginActivity : BaseActivity() {
    /**
     * One preferences store backs all the keys used below: "isJudge", "account", "pwd" and
     * "token".
     */
    var sp: SPUtils = SPUtils.getInstance()
    /**
     * Loaded from "isJudge" in initData, defaulting to true; showJudge saves later choices to
     * storage but leaves this field unchanged.
     */
    var isJudge = true
    override fun initContentView() {
        setMyContentView(R.layout.activity_login, false)
        // Closes every other activity so the login screen is left alone on the stack.
        ActivityUtils.finishOtherActivities(LoginActivity::class.java)
    }

    override fun initData() {
        isJudge = sp.getBoolean("isJudge", true)
        setLoginStyle(isJudge)
        // Empty defaults leave both fields blank on a first start; the password field still shows
        // any value left under "pwd" until a successful login removes it.
        findViewById<EditText>(R.id.etPhone).setText(sp.getString("account", ""))
        findViewById<EditText>(R.id.etPwd).setText(sp.getString("pwd", ""))

        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            checkLogin()
        }

        findViewById<TextView>(R.id.login_judge).setOnClickListener {
            showJudge(true)
        }

        findViewById<TextView>(R.id.login_work).setOnClickListener {
            showJudge(false)
        }

        findViewById<TextView>(R.id.login_register).setOnClickListener {
            goOtherActivity(RegisterActivity::class.java)
        }
    }

    private fun checkLogin() {
        // A blank phone or password stops here with an alert, so no request is sent and no loading
        // dialog is shown.
        if (findViewById<EditText>(R.id.etPhone).text.toString().isEmpty() || findViewById<EditText>(R.id.etPwd).text.toString().isEmpty()) {
            showAlert("请输入用户名和密码")
        } else {
            showLoading("正在登录")
            RetrofitClient.getApiManager().login(findViewById<EditText>(R.id.etPhone).text.toString(), findViewById<EditText>(R.id.etPwd).text.toString())
                    .enqueue(object : MyCallback<Login>(this) {
                        override fun onSuc(response: Response<Login>) {
                            val login = response.body()
                            // The token is kept both in memory for this run and in storage; a
                            // missing body leaves both null.
                            Global.TOKEN = login?.data2
                            sp.put("token", login?.data2)
                            sp.put("account", findViewById<EditText>(R.id.etPhone).text.toString())
                            // The password is not kept on the device; one kept by an earlier version goes.
                            sp.remove("pwd")
                            val intent = Intent()
                            val data = response.body()?.data
                            // When remarks equals the fixed text, the two values trade places:
                            // remarks "X" with officeName "Y" yields extras officeName "X" and
                            // remarks "Y". Otherwise only officeName is passed and no remarks
                            // extra is set.
                            if (data?.remarks == "法院") {
                                intent.putExtra("officeName", data?.remarks)
                                intent.putExtra("remarks", data?.officeName)
                            } else {
                                intent.putExtra("officeName", data?.officeName)
                            }
                            intent.putExtra("companyName", data?.companyName)
                            intent.putExtra("loginName", data?.loginName)
                            intent.putExtra("photo", data?.photo)
                            // The loading dialog is closed before leaving, and the screen then
                            // finishes so that Back does not return to it.
                            dismissLoading()
                            goOtherActivity(MainActivity::class.java, intent)
                            this@LoginActivity.finish()
                        }
                    })
        }
    }

    private fun setLoginStyle(mIsJudge: Boolean) {
        if (mIsJudge) {
            findViewById<ImageView>(R.id.login_iv_icon).setImageResource(R.drawable.login_judge_icon)
            findViewById<ConstraintLayout>(R.id.login_out).setBackgroundResource(R.drawable.login_judge_bg)
        } else {
            findViewById<ImageView>(R.id.login_iv_icon).setImageResource(R.drawable.logo)
            findViewById<ConstraintLayout>(R.id.login_out).setBackgroundResource(0)
        }
        // showJudge sets the same icon and background again, then styles the two toggle buttons
        // and saves the mode.
        this.showJudge(mIsJudge)
    }

    /**
     * Highlights the chosen toggle green with white text and the other white with the content
     * colour, matches the icon and background to the mode, and stores the choice under "isJudge".
     */
    private fun showJudge(mIsJudge: Boolean) {
        if (mIsJudge) {
            findViewById<TextView>(R.id.login_judge).setBackgroundResource(R.drawable.bg_round_16dp_green)
            findViewById<TextView>(R.id.login_work).setBackgroundResource(R.drawable.bg_round_16dp_white)
            findViewById<TextView>(R.id.login_judge).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.login_work).setTextColor(resources.getColor(R.color.contents_text))

            findViewById<ImageView>(R.id.login_iv_icon).setImageResource(R.drawable.login_judge_icon)
            findViewById<ConstraintLayout>(R.id.login_out).setBackgroundResource(R.drawable.login_judge_bg)
            sp.put("isJudge", mIsJudge)
        } else {
            findViewById<TextView>(R.id.login_judge).setBackgroundResource(R.drawable.bg_round_16dp_white)
            findViewById<TextView>(R.id.login_work).setBackgroundResource(R.drawable.bg_round_16dp_green)
            findViewById<TextView>(R.id.login_work).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.login_judge).setTextColor(resources.getColor(R.color.contents_text))

            findViewById<ImageView>(R.id.login_iv_icon).setImageResource(R.drawable.logo)
            // Resource id 0 clears the background instead of setting an image.
            findViewById<ConstraintLayout>(R.id.login_out).setBackgroundResource(0)
            sp.put("isJudge", mIsJudge)
        }
    }
}
