/*
 * Shows a bottom sheet with up to two choice buttons and a cancel button. The texts and listener
 * come from the secondary constructor or the public properties, and onCreate reads them once, so
 * set them before the popup is first created. A choice tap calls the matching ChoiceListener
 * method and then dismisses, while cancel only dismisses.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.Button

import com.lxj.xpopup.core.BottomPopupView
import com.zenbenor.seofast.R

class BottomPopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_bottom_layout
    }

    var colorBg: Int? = 0
    var optionOne: String? = null
    var optionTwo: String? = null
    var cancelStr: String? = null
    var choiceListener: ChoiceListener? = null

    /**
     * Every argument defaults to null, so a caller passes only what it needs, for example just
     * optionOne and a listener.
     */
    constructor(
        context: Context,
        optionOne: String? = null,
        optionTwo: String? = null,
        cancelStr: String? = null,
        choiceListener: ChoiceListener? = null
    ) : this(context) {
        this.optionOne = optionOne
        this.optionTwo = optionTwo
        this.cancelStr = cancelStr
        this.choiceListener = choiceListener
    }

    override fun onCreate() {
        super.onCreate()
        // A null optionOne leaves the first button with empty text rather than hiding it.
        findViewById<Button>(R.id.btn_choice1).text = optionOne
        // Null or empty optionTwo hides the second button, so its listener can't fire; for example
        // optionTwo = "" gives GONE.
        if (optionTwo.isNullOrEmpty()) findViewById<Button>(R.id.btn_choice2).visibility = View.GONE
        else {
            findViewById<Button>(R.id.btn_choice2).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_choice2).text = optionTwo
        }
        findViewById<Button>(R.id.btn_cancel).text = cancelStr
        findViewById<Button>(R.id.btn_choice1).setOnClickListener {
            // With no listener set, the tap still dismisses the popup.
            choiceListener?.optionOne()
            dismiss()
        }
        findViewById<Button>(R.id.btn_choice2).setOnClickListener {
            choiceListener?.optionTwo()
            dismiss()
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Both methods must be implemented even when the second button is hidden.
     */
    interface ChoiceListener {
        fun optionOne()
        fun optionTwo()
    }
}
