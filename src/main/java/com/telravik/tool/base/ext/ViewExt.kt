package com.telravik.tool.base.ext

import android.view.View

fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun setOnClick(view: View, onClick: () -> Unit) {
    view.setOnClickListener { onClick() }
}
