/*
 * Shows an XPopup positioned popup with a hint message in the permission_hint_pop layout.
 */
package com.zenbenor.seofast.app.widget

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.PositionPopupView
import com.zenbenor.seofast.R

class PermissionHintPop : PositionPopupView {

    var textView: TextView? = null
    var hintText: String = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, hintText: String) : this(context) {
        this.hintText = hintText
    }

    /**
     * The layout exists once onCreate runs, so tv_hint is found here, then the shadow is turned
     * off and hintText, set at construction, is shown.
     */
    override fun onCreate() {
        super.onCreate()
        textView = findViewById<TextView>(R.id.tv_hint)
        popupInfo.hasShadowBg = false
        textView?.setText(hintText)
    }


    override fun getImplLayoutId() = R.layout.permission_hint_pop


}
