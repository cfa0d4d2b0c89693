/*
 * Stateless shared prompt-button listener whose onClick does nothing, used for a cancel button.
 */
package com.ixrato.pai.ui.fragment

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener

/**
 * 取消
 */
object BidDetailsCancelListener : PromptButtonListener {
    override fun onClick(button: PromptButton?) {
    }
}
