package com.ixrato.pai.ui.fragment

import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback

import retrofit2.Response

/**
 * Only success is handled here. The fragment is kept so the runnables can reach its code view.
 */
class CustomSignCallback<T : BaseCallModel>(val fragment: LookSignSignFragment, activity: BaseActivity?) : MyCallback<T>(activity) {
    override fun onSuc(response: Response<T>) {
        // hides the loading dialog and clears the entered code after a short delay
        Thread(SignSuccessRunnable(this)).start()
    }
}
