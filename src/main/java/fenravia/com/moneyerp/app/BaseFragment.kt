/*
 * Loads data lazily: fetchData runs once the fragment is both visible and has its activity
 * created, tracked by flags that setUserVisibleHint and onActivityCreated update. onViewCreated
 * binds the host activity, then runs the initData and initView hooks in that order. setNotEditable
 * walks a view tree and makes input rows, select rows and edit texts read-only.
 */
package fenravia.com.moneyerp.app

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.ixrato.pai.CustomWidget.InputRow
import com.ixrato.pai.CustomWidget.SelectRow
import com.ixrato.pai.R

abstract class BaseFragment : Fragment() {
    var isViewInitiated: Boolean = false
    var isVisibleToUser: Boolean = false
    var isDataInitiated: Boolean = false
    var forceUpdate = false
    var mBaseActivity: BaseActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        prepareFetchData()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A host that is null or not a BaseActivity makes this cast throw.
        mBaseActivity = activity as BaseActivity
        initData()
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
        prepareFetchData()
    }

    /**
     * Whichever of the two callers comes last triggers the load: if a true hint arrives first,
     * isViewInitiated is false and nothing runs; onActivityCreated then sets it and fetches.
     * Neither caller uses the result.
     */
    private fun prepareFetchData(): Boolean {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData()
            // Set only after fetchData returns, so a throwing fetchData leaves it unset and the
            // next call retries. While forceUpdate is true, every qualifying call fetches again,
            // because this class never clears it.
            isDataInitiated = true
            return true
        }
        return false
    }

    abstract fun fetchData()

    /**
     * The view made by onCreateView; throws while there is none.
     */
    fun requireView(): View = view!!

    protected open fun initData() {

    }

    protected open fun initView() {

    }

    /**
     * Makes the input widgets in the group read-only, skipping children whose ids are in notModify.
     * Nested groups are handled recursively with the same exclusion list.
     */
    fun setNotEditable(viewGroup: ViewGroup, notModify: List<Int>? = ArrayList()) {
        for (i in 0 until viewGroup.childCount) {
            val childAt = viewGroup.getChildAt(i)
            // A null passed explicitly throws here. Exclusion ids are matched at every depth.
            if (notModify!!.contains(childAt.id))
                continue
            // Row types are tested before the ViewGroup branch, so a row that is also a ViewGroup
            // is disabled, not recursed into.
            if (childAt is InputRow) {
                childAt.et_content.apply {
                    isEnabled = false
                    isClickable = false
                    hint = " "
                    // With no context the colour falls back to 0, a fully transparent colour int.
                    setTextColor(this@BaseFragment.context?.resources?.getColor(R.color.contents_text)?:0)
                }
            } else if (childAt is SelectRow) {
                childAt.tv_hint.apply {
                    isEnabled = false
                    isClickable = false
                    hint = " "
                    setBackgroundResource(0)
                }
                childAt.iv_right.visibility = View.GONE
                childAt.tv_hint.setTextColor(context?.resources?.getColor(R.color.contents_text)?:0)
            } else if (childAt is ViewGroup)
                setNotEditable(childAt, notModify)
            else if (childAt is EditText) {
                childAt.apply {
                    isEnabled = false
                    isClickable = false
                    hint = " "
                }
            }
        }
    }

}
