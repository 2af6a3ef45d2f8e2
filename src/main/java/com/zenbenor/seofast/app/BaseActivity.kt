/*
 * Base screen: onCreate sets the layout that the subclass returns from setLayoutId, tints the
 * navigation bar when one is present, and only then calls the subclass's init, so init can rely on
 * the content view already existing.
 */
package com.zenbenor.seofast.app

import android.os.Build
import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.zenbenor.seofast.R

abstract class BaseActivity : RxAppCompatActivity() {
    protected val translucentStatus = false
    protected val darkMode = false
    protected open val whiteStatus = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // The bar counts as present if either check reports it, so a bar with a non-zero height is
        // tinted even when it is not reported visible.
        if (BarUtils.isNavBarVisible(this) || BarUtils.getNavBarHeight() > 0) {
            try {
                // Setting the navigation bar color needs API 21 or above.
                if (Build.VERSION.SDK_INT >= 21) {
                    BarUtils.setNavBarColor(
                        this,
                        resources.getColor(R.color.main_black)
                    )
                }
            } catch (e: Exception) {
                // Navigation bar coloring is best-effort; failures are ignored.
            }
        }
        init()
    }

    abstract fun init()
    abstract fun setLayoutId(): Int
}
