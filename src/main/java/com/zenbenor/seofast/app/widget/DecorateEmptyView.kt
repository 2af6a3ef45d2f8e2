/*
 * Inflates the decorate empty-state layout into this frame and sets the apply button's visibility
 * once, from the two ints given at construction.
 */
package com.zenbenor.seofast.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenbenor.seofast.R
import kotlinx.android.synthetic.main.emptyview_mydecorate_layout.view.*

class DecorateEmptyView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, examineState: Int, examineSessions: Int, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context, examineState, examineSessions)
    }

    private fun initView(context: Context, examineState: Int, examineSessions: Int) {

        View.inflate(context, R.layout.emptyview_mydecorate_layout, this)

        // Session 2 shows the button whatever the state, and session 3 shows it only when
        // examineState is 1, so session 3 with state 0 hides it. Any other session value leaves
        // the layout's own visibility.
        if (examineSessions == 2) {
            btn_apply.setVisibility(View.VISIBLE)
        } else if (examineSessions == 3) {
            if (examineState == 1) {
                btn_apply.setVisibility(View.VISIBLE)
            } else {
                btn_apply.setVisibility(View.GONE)
            }
        }
    }
}
