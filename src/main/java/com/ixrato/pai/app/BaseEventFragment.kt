package com.ixrato.pai.app

import android.os.Bundle
import fenravia.com.moneyerp.app.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * BaseFragment that receives EventBus posts from onCreate to onDestroy, so results posted while its
 * activity is stopped (by a screen it started) still arrive.
 */
abstract class BaseEventFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
