/*
 * Switches between two child panels, the signer's own signature and customer bookings, stacked in
 * one container with only one visible at a time. initData passes bidId and inquestId on to both
 * children. initView adds them once to the child fragment manager with the booking panel hidden.
 * Taps on the two tab labels go through showSign, which recolours the labels and calls
 * showFragment to swap visibility, while the showSign field records which panel is visible.
 */
package com.ixrato.pai.ui.fragment

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixrato.pai.R
import fenravia.com.moneyerp.app.BaseFragment

/**
 * description: 看样详情签字
 */

class LookSignFragment : BaseFragment() {

    private var fm: FragmentManager? = null

    /**
     * Reassigned for every switch, since each FragmentTransaction can be committed only once.
     */
    private var ft: FragmentTransaction? = null

    /**
     * True while the signature panel is visible; starts true to match the panel left shown by
     * initView.
     */
    private var showSign: Boolean = true

    /** 本人签字 */
    private val lookSignSignFragment = LookSignSignFragment()

    /** 客户预约 */
    private val lookSignCustomFragment = LookSignCustomFragment()

    // 标的id
    var bidId: String = ""

    // 标的id
    var inquestId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_look_sign, container, false)
    }

    override fun initData() {
        bidId = arguments?.getString("bidId") ?: ""
        inquestId = arguments?.getString("inquestId") ?: ""
        // Both children get the same Bundle, set before initView adds them.
        val bundle = Bundle()
        bundle.putString("bidId", bidId)
        bundle.putString("inquestId", inquestId)
        lookSignSignFragment.arguments = bundle
        lookSignCustomFragment.arguments = bundle
    }

    override fun initView() {
        // The children belong to this fragment: they go with it, and come back into its container
        // when its view is made again.
        fm = childFragmentManager
        // Both children are added together, so checking one tells whether the pair is already in
        // place.
        if (!lookSignSignFragment.isAdded) {
            ft = fm?.beginTransaction()
            ft?.add(R.id.look_sign_fragment, lookSignSignFragment)
            ft?.add(R.id.look_sign_fragment, lookSignCustomFragment)
            ft?.hide(lookSignCustomFragment)
            ft?.commit()
        }

        view!!.findViewById<TextView>(R.id.look_sign_sign).setOnClickListener { showSign(true) }
        view!!.findViewById<TextView>(R.id.look_sign_custom).setOnClickListener { showSign(false) }
    }

    private fun showSign(isSign: Boolean) {
        // Acts only on a change. With the signature panel showing (true), tapping bookings (false)
        // gives true xor false = true and switches; tapping the active tab gives false and does
        // nothing.
        if (showSign xor isSign) {
            when {
                isSign -> {
                    view!!.findViewById<TextView>(R.id.look_sign_custom).setBackgroundResource(R.drawable.bg_round_16dp_grey)
                    view!!.findViewById<TextView>(R.id.look_sign_sign).setBackgroundResource(R.drawable.bg_round_16dp_green)
                    showSign = true
                    showFragment(showSign)
                }
                else -> {
                    view!!.findViewById<TextView>(R.id.look_sign_custom).setBackgroundResource(R.drawable.bg_round_16dp_green)
                    view!!.findViewById<TextView>(R.id.look_sign_sign).setBackgroundResource(R.drawable.bg_round_16dp_grey)
                    showSign = false
                    showFragment(showSign)
                }
            }
        }
    }

    private fun showFragment(isSign: Boolean) {
        if (isSign) {
            ft = fm?.beginTransaction()
            ft?.show(lookSignSignFragment)
            ft?.hide(lookSignCustomFragment)
            ft?.commit()
        } else {
            ft = fm?.beginTransaction()
            ft?.show(lookSignCustomFragment)
            // The bookings are requested again on every switch to this tab, so the list is
            // refreshed each time it is shown.
            lookSignCustomFragment.getCustomSignInfo()
            ft?.hide(lookSignSignFragment)
            ft?.commit()
        }
    }

    override fun fetchData() {

    }
}
