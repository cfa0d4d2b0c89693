/*
 * Sends the old password and the new password typed twice to the updatePwd call, and closes the
 * screen when that call succeeds.
 */
package com.ixrato.pai.ui.activity

import com.ixrato.pai.R
import com.ixrato.pai.http.RetrofitClient

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.activity_modify_pwd.*

import retrofit2.Response

class ModifyPwdActivity : BaseActivity() {

    override fun initContentView() = setMyContentView(R.layout.activity_modify_pwd, true, "修改密码")

    override fun initView() {

        modify_pwd_sure.setOnClickListener {
            // The three field texts are sent as typed in this order: old, new, then new again.
            RetrofitClient.getApiManager().updatePwd(modify_pwd_old.text.toString(), modify_pwd_new.text.toString(), modify_pwd_new_again.text.toString())
                    .enqueue(object : MyCallback<BaseCallModel>(this@ModifyPwdActivity) {
                        override fun onSuc(response: Response<BaseCallModel>) {
                            // The screen closes only from onSuc, so in every other outcome it
                            // stays open with the fields as they were.
                            finish()
                        }
                    })
        }
    }


    override fun initData() {
    }

}
