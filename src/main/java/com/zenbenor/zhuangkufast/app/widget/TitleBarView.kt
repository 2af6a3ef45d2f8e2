/*
 * A reusable title bar that inflates a layout holding back, title and forward text views into
 * itself and styles each from XML attributes. Clicking the back view triggers the hosting
 * Activity's back handling. Public setters change the title, the forward text and the visibility
 * of the forward and back views after construction. Every method looks its child view up by id on
 * each call.
 */
package com.zenbenor.zhuangkufast.app.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenbenor.seofast.R

class TitleBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    init {
        // Attaching to this view makes the inflated children findable below, so inflation must
        // come before initView and the styling.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true)
        initView()
        // When attrs is null, every read below falls back to its default value.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView, defStyleAttr, 0)
        // getString gives null when the attribute is unset, which leaves the view's text empty.
        findViewById<TextView>(R.id.tv_back).text = typedArray.getString(R.styleable.TitleBarView_tb_back_text)
        findViewById<TextView>(R.id.tv_back).setTextColor(
            typedArray.getColor(
                R.styleable.TitleBarView_tb_back_text_color,
                resources.getColor(R.color.main_black, null)
            )
        )
        // getDimension already converts sp or dp into pixels, which is why the unit passed is
        // COMPLEX_UNIT_PX.
        findViewById<TextView>(R.id.tv_back).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TitleBarView_tb_back_text_size, 0f))
        findViewById<TextView>(R.id.tv_title).text = typedArray.getString(R.styleable.TitleBarView_tb_title_text)

        findViewById<TextView>(R.id.tv_title).setTextColor(
            typedArray.getColor(
                R.styleable.TitleBarView_tb_title_text_color,
                resources.getColor(R.color.main_black, null)
            )
        )
        findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TitleBarView_tb_title_text_size, 0f))
        findViewById<TextView>(R.id.tv_forward).text = typedArray.getString(R.styleable.TitleBarView_tb_forward_text)

        findViewById<TextView>(R.id.tv_forward).setTextColor(
            typedArray.getColor(
                R.styleable.TitleBarView_tb_forward_text_color,
                resources.getColor(R.color.main_black, null)
            )
        )
        findViewById<TextView>(R.id.tv_forward).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TitleBarView_tb_forward_text_size, 0f))
        val backDrawable: Drawable? =
            typedArray.getDrawable(R.styleable.TitleBarView_tb_back_drawable)
        // The drawable goes on the left of the back text, and only when the attribute is set;
        // otherwise the layout's own drawables stay.
        if (backDrawable != null) {
            findViewById<TextView>(R.id.tv_back).setCompoundDrawablesWithIntrinsicBounds(
                backDrawable,
                null,
                null,
                null
            )
        }
        val forwardDrawable: Drawable? =
            typedArray.getDrawable(R.styleable.TitleBarView_tb_forward_drawable)
        if (forwardDrawable != null) {
            findViewById<TextView>(R.id.tv_forward).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                forwardDrawable,
                null
            )
        }
        // Recycling comes after the last read, since the TypedArray must not be used once it is
        // recycled.
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).setText(title)
    }

    fun setForword(forward: String) {
        findViewById<TextView>(R.id.tv_forward).setText(forward)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            // If the view sits in a non-Activity context, such as a wrapper, the click does
            // nothing.
            if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }
    }

    /**
     * GONE also removes the view's space from the layout, unlike INVISIBLE.
     */
    fun setForwardGone(){
        findViewById<TextView>(R.id.tv_forward).visibility = GONE
    }
    fun setForwardVisible(){
        findViewById<TextView>(R.id.tv_forward).visibility = VISIBLE
    }

    fun setBackGone(){
        findViewById<TextView>(R.id.tv_back).visibility = GONE
    }

}
