package com.tool.aliasicon.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** A DialogFragment over a view binding: createViewBinding, then initViews and initData. */
abstract class AbstractFragmentDialog<VB : ViewBinding> : DialogFragment() {
    lateinit var binding: VB

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun initData()

    /** -1 keeps the default theme. */
    open fun getThemeResId(): Int = -1

    open fun isCancelableOnTouchOutside(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getThemeResId() != -1) {
            setStyle(STYLE_NORMAL, getThemeResId())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        initViews(savedInstanceState)
        initData()
    }
}
