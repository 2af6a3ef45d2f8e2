/*
 * Inflates an empty-state layout holding an image, a message and an action label, with setters for
 * each part. A click on the action is passed to the listener field, and setClickListener also
 * makes the action visible.
 */
package com.zenbenor.seofast.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenbenor.seofast.R
import kotlinx.android.synthetic.main.layout_empty_view.view.*

class EmptyView : FrameLayout {


    var listener :ClickLisntener ?=null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_empty_view, this)
        // The listener is read at click time, so one set later takes effect without rebinding, and
        // a null listener makes the click do nothing.
        tv_action.setOnClickListener {
            listener?.viewClick()
        }
    }

    fun setEmptyImg(res:Int){
        img_empty.setImageResource(res)
    }

    fun setEmptyText(content:String){
        tv_empty.setText(content)
    }

    // The Int overloads take string resource ids, not literal numbers.
    fun setEmptyText(res:Int){
        tv_empty.setText(res)
    }

    // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
    fun setImgVisible(visible:Int){
        img_empty.setVisibility(visible)
    }

    fun setActionText(content:String){
        tv_action.setText(content)
    }
    fun setActionText(res:Int){
        tv_action.setText(res)
    }

    fun setClickListener( listener :ClickLisntener){
        this.listener = listener
        tv_action.setVisibility(View.VISIBLE)
    }

    interface ClickLisntener{
        fun viewClick()
    }
}
