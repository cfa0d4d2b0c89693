/*
 * Routes each Retrofit response by HTTP status before subclass code sees it. A 200 with success
 * true goes to onSuc, a 200 with success false shows the body's message, 666 shows a notice and
 * then opens LoginActivity, any other status shows its number, and failures show a no-network
 * notice.
 */
package fenravia.com.moneyerp.http

import com.ixrato.pai.ui.activity.LoginActivity

import fenravia.com.moneyerp.app.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class MyCallback<T : BaseCallModel>(var mBaseActivity: BaseActivity?) : Callback<T> {

    abstract fun onSuc(response: Response<T>)

    override fun onResponse(call: Call<T>?, response: Response<T>) {
        // A screen closed before its answer came takes none: its views are gone.
        if (mBaseActivity?.isDestroyed == true) return
        when (response.code()) {
            200 -> {
                // A 200 with a null body or a null success flag throws here.
                if (response.body()!!.success!!)
                    onSuc(response)
                else
                    mBaseActivity?.showAlert(response.body()?.message ?: "")
            }
            666 -> {
                mBaseActivity?.show666()
                Thread(Runnable {
                    Thread.sleep(2000)
                    mBaseActivity?.goOtherActivity(LoginActivity::class.java)
                }).start()
            }
            else -> {
                mBaseActivity?.showAlert(response.code().toString())
            }
        }
    }

    override fun onFailure(call: Call<T>?, t: Throwable?) {
        mBaseActivity?.showNoNet()
    }
}
