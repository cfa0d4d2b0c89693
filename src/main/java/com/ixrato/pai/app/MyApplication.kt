/*
 * Application subclass with multidex support that initialises the utility library once at process
 * start.
 */
package com.ixrato.pai.app

import android.support.multidex.MultiDexApplication

import com.blankj.utilcode.util.Utils

class MyApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
