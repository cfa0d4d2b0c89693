/*
 * Registers a user. The two password fields must match exactly; then a trimmed userName and an
 * untrimmed password are posted as a map. On success a message is shown and the screen closes
 * after about a second. The login link only closes this screen.
 */
package com.ixrato.pai.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrato.pai.R
import com.ixrato.pai.http.RetrofitClient
import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback
import retrofit2.Response

class RegisterActivity : BaseActivity() {
    override fun initContentView() {
        setMyContentView(R.layout.activity_register, true, "用户注册")
    }

    override fun initData() {
        // Closes this screen instead of starting a login screen.
        findViewById<TextView>(R.id.register_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        findViewById<TextView>(R.id.register_register).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                register()
            }

        })
    }


    private fun register() {
        // Compares the raw text with no trim, so "abc " and "abc" count as a mismatch and show the
        // alert without sending any request.
        if (findViewById<EditText>(R.id.register_pwd).text.toString() == findViewById<EditText>
                (R.id.register_pwd_again).text.toString()) {
            var map = hashMapOf<String, String>()
            map.put("userName", findViewById<EditText>(R.id.register_user).text.toString().trim())
            // The password is sent exactly as typed, unlike userName, which is trimmed.
            map.put("password", findViewById<EditText>(R.id.register_pwd).text.toString())
            showLoading("验证中...")
            RetrofitClient.getApiManager().register(map).enqueue(object : MyCallback<BaseCallModel>
            (this@RegisterActivity) {
                override fun onSuc(response: Response<BaseCallModel>) {
                    showAlert("注册成功！")
                    // Leave the success message visible briefly before closing
                    Thread(Runnable {
                        Thread.sleep(1000)
                        finish()
                    }).start()

                }
            })


        } else {
            showAlert("密码不一致！")
        }
    }
}
