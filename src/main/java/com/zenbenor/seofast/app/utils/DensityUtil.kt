/*
 * Converts dp to whole pixels using the context's display density.
 */
package com.zenbenor.seofast.app.utils

import android.content.Context

object DensityUtil {

    /**
     * dp 转 px
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Example: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (dpValue * scale + 0.5f).toInt()
    }
}
