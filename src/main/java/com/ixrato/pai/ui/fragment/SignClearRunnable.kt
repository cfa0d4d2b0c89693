/*
 * Runs on the UI thread to dismiss the loading dialog and clear the code view of the fragment held
 * by the callback.
 */
package com.ixrato.pai.ui.fragment

import kotlinx.android.synthetic.main.fragment_look_sign_sign.*

class SignClearRunnable(private val runnable: SignSuccessRunnable) :Runnable{
    override fun run() {
        runnable.callback.mBaseActivity?.dismissLoading()
        runnable.callback.fragment.icv.clearInputContent()
    }
}
