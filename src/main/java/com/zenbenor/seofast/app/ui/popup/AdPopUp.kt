/*
 * Builds a centered popup whose close icon only dismisses it. Its commit button either opens the
 * login screen or calls start, which opens the free-design page in WebViewActivity and then
 * dismisses.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.ui.activity.WebViewActivity
import com.zenbenor.seofast.app.ui.activity.LoginActivity
import com.zenbenor.seofast.app.utils.getChannel
import com.zenbenor.seofast.app.utils.userNotLogin

/**
 * Centered popup offering a free design service; tapping commit sends a signed-out user to
 * login instead of opening the page.
 */
class AdPopUp(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_ad_layout
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            if (userNotLogin()) {
                // Nothing dismisses the popup on this path, so it is still showing when the user
                // returns from login.
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                start()
            }
        }
    }

    /**
     * Public and without the login check, so a caller can open the page directly; the popup is
     * dismissed only after the activity launch is requested.
     */
    fun start() {
        // The whole query string is getChannel's result, placed straight after the '?' in the URL
        // passed as the "url" extra.
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("url", "https://m.decorhub.example/app/seofreedesign.html?${getChannel(context)}")
        )
        dismiss()
    }
}
