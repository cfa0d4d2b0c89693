/*
 * Stateless shared prompt-button listener that opens this app's details page in the system
 * settings.
 */
package com.ixrato.pai.ui.fragment

import com.blankj.utilcode.util.PermissionUtils

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener

/**
 * 打开设置
 */
object BidDetailsOpenSettingsListener : PromptButtonListener {
    override fun onClick(button: PromptButton?) {
        // The button argument is ignored, so every tap does the same thing.
        PermissionUtils.launchAppDetailsSettings()
    }
}
