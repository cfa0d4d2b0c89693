/*
 * Shows a sign-in QR code fetched for one bid and inquest, and accepts a six-digit code typed as
 * an alternative. initData reads bidId and inquestId from the arguments and then requests the QR
 * code, which arrives as Base64 text and is decoded into a bitmap. When the code view reports
 * completion, customSign shows a loading dialog and submits the code from a background thread, and
 * CustomSignCallback handles the reply.
 */
package com.ixrato.pai.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tuo.customview.VerificationCodeView
import com.ixrato.pai.R
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.http.response.QRcode
import com.ixrato.pai.utils.img.ImgHelper

import fenravia.com.moneyerp.app.BaseFragment
import fenravia.com.moneyerp.http.MyCallback

import kotlinx.android.synthetic.main.fragment_look_sign_sign.*

import retrofit2.Response

class LookSignSignFragment : BaseFragment() {
    var bidId = ""
    var inquestId = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_look_sign_sign, container, false)
    }

    override fun initData() {
        // Missing arguments become empty strings, and getQRcode runs only after both ids are set
        // because the request uses them.
        bidId = this.arguments?.getString("bidId") ?: ""
        inquestId = this.arguments?.getString("inquestId") ?: ""
        getQRcode()
    }

    override fun fetchData() {
    }

    override fun initView() {
        icv.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun inputComplete() {
                // Only exactly six characters are submitted, so a shorter completion event sends
                // nothing.
                if (icv.inputContent.length == 6) {
                    customSign(icv.inputContent)
                }
            }

            override fun deleteContent() {
            }
        })
    }

    fun getQRcode(){
        RetrofitClient.getApiManager().qrcode(bidId,inquestId).enqueue(object :MyCallback<QRcode>(mBaseActivity){
            override fun onSuc(response: Response<QRcode>) {
                // A missing body or data field falls back to an empty string instead of failing
                // here.
                val data = response.body()?.data?:""
                val decode = Base64.decode(data, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                ImgHelper.loadImg(mBaseActivity,bitmap,look_sign_sign_qrcode)
            }
        })
    }

    fun customSign(code: String){
        mBaseActivity?.showLoading("验证中")
        // The thread sleeps one second before enqueueing, so the loading dialog stays up at least
        // that long.
        Thread{
            Thread.sleep(1000)
            RetrofitClient.getApiManager().reservation(code).enqueue(CustomSignCallback(
                this,
                mBaseActivity
            ))
        }.start()
    }


}
