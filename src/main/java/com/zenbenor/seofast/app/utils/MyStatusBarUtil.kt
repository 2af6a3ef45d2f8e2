/*
 * Wraps BarUtils for status-bar handling. One call makes the status bar transparent so content
 * draws beneath it, one moves a view's content down by the status-bar height, and one switches the
 * status-bar icons to dark.
 */
package com.zenbenor.seofast.app.utils

import android.app.Activity
import android.content.Context
import android.view.View

import com.blankj.utilcode.util.BarUtils

object MyStatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    @JvmStatic
    fun immersive(activity: Activity) {
        BarUtils.transparentStatusBar(activity)
    }

    /**
     * 给沉浸后的标题栏加上状态栏的高度，固定高度的布局同时加高
     */
    @JvmStatic
    fun setPaddingSmart(context: Context, view: View) {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val lp = view.layoutParams
        // Only a fixed positive height grows, e.g. a 48px bar with a 24px status bar becomes 72px;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as they are.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /**
     * 状态栏深色图标
     */
    @JvmStatic
    fun darkMode(activity: Activity) {
        BarUtils.setStatusBarLightMode(activity, true)
    }
}
