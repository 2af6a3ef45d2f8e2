package com.zenbenor.seofast.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * LinearLayout of RadioButtons that never checks a button on its own: a click is only reported to
 * the listener, which decides what becomes checked by setting isChecked = true.
 */
class ManualRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    // The one checked button; null while none is checked.
    private var checkedRadioButton: RadioButton? = null

    private var listener: OnChildRadioButtonClickedListener? = null

    // True while a click is being reported; only then does a button becoming checked take over.
    private var reportingClick = false

    /**
     * There is one listener; a second call replaces the first.
     */
    fun setOnChildRadioButtonClickedListener(listener: OnChildRadioButtonClickedListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If several children are checked in XML, the first one wins. Its check() unchecks the
        // later ones before the loop reaches them.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RadioButton) {
                // The child checked in XML is the initial one.
                if (child.isChecked) {
                    check(child)
                }
                // The listeners are set after the initial check(), so unchecking during inflation
                // reports nothing.
                child.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked && reportingClick) {
                        check(button as RadioButton)
                    }
                }
                child.setOnClickListener { onChildClicked(it as RadioButton) }
            }
        }
    }

    /**
     * The click has already toggled the button before this runs, so its state is put back first;
     * the listener then sees the group as it was before the click.
     */
    private fun onChildClicked(clicked: RadioButton) {
        val checked = checkedRadioButton
        // A click on an unchecked button checks it, and this undoes that. A click on the checked
        // button leaves it checked, so only that button ends up true here.
        clicked.isChecked = clicked === checked
        // This is set before the listener runs, so the listener's isChecked = true reaches
        // check(). Outside a click, setting isChecked does not move checkedRadioButton.
        reportingClick = true
        when {
            // One of three callbacks fires: none was checked, the checked one was clicked again,
            // or another one was clicked. The third also gets the currently checked button.
            checked == null -> listener?.onRadioButtonClickedWhenCheckedNone(clicked)
            checked === clicked -> listener?.onRadioButtonCheckedClicked(clicked)
            else -> listener?.onRadioButtonDifferentFromCheckedClicked(clicked, checked)
        }
        reportingClick = false
    }

    // Unchecks every other button, so exactly one stays checked.
    private fun check(radioButton: RadioButton) {
        checkedRadioButton = radioButton
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RadioButton && child !== radioButton) {
                child.isChecked = false
            }
        }
    }

    interface OnChildRadioButtonClickedListener {
        fun onRadioButtonClickedWhenCheckedNone(radioButton: RadioButton?)
        fun onRadioButtonCheckedClicked(radioButton: RadioButton?)
        fun onRadioButtonDifferentFromCheckedClicked(clickedRadioButton: RadioButton?, checkedRadioButton: RadioButton?)
    }
}
