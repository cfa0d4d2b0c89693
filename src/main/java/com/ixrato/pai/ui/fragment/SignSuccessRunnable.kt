/*
 * Waits one second on its own thread, then posts SignClearRunnable to the UI thread.
 */
package com.ixrato.pai.ui.fragment

class SignSuccessRunnable(val callback: CustomSignCallback<*>) :Runnable{
    override fun run() {
        Thread.sleep(1000)
        callback.mBaseActivity?.runOnUiThread(SignClearRunnable(this))
    }
}
