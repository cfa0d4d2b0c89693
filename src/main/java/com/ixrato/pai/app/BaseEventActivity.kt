package com.ixrato.pai.app

import android.os.Bundle
import fenravia.com.moneyerp.app.BaseActivity
import org.greenrobot.eventbus.EventBus

/**
 * BaseActivity that receives EventBus posts from onCreate to onDestroy, so results posted while it
 * is stopped (by a screen it started) still arrive.
 */
abstract class BaseEventActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
