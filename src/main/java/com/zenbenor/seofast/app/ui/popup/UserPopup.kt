/*
 * Shows a bottom popup with the user menu. After the layout is inflated, onCreate fills in the
 * signed-in user's name and avatar and the app version, then sets each row, the avatar and the two
 * agreement links to open their matching screens.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.ui.activity.AccountManagerActivity
import com.zenbenor.seofast.app.ui.activity.AdviceActivity
import com.zenbenor.seofast.app.ui.activity.PersonalDataActivity
import com.zenbenor.seofast.app.ui.activity.PrivacyActivity
import com.zenbenor.seofast.app.ui.activity.WebViewActivity
import com.zenbenor.seofast.app.utils.loadHeadImg
import com.blankj.utilcode.util.AppUtils

class UserPopup(context: Context) : BottomPopupView(context) {
    /**
     * The views only exist after the layout from getImplLayoutId has been inflated, so every
     * findViewById call must come after super.onCreate().
     */
    override fun onCreate() {
        super.onCreate()
        // check login status
        if (UserDao.userInfo != null) {
            // When userInfo is null, this block is skipped and the layout's default name and
            // picture stay on screen.
            findViewById<TextView>(R.id.tv_username).text = UserDao.userInfo?.nickName
            val iv = findViewById<ImageView>(R.id.iv_head_pic)
            loadHeadImg(context, iv, UserDao.userInfo?.headImage)
        }
        // The close icon only dismisses the popup; it does not start any screen.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        //app version
        findViewById<TextView>(R.id.tv_version).text = AppUtils.getAppVersionName()
        findViewById<RelativeLayout>(R.id.layout_advice).setOnClickListener {
            context.startActivity(Intent(context, AdviceActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.layout_privacy).setOnClickListener {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.layout_userInfo).setOnClickListener {
            context.startActivity(Intent(context, PersonalDataActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.layout_account).setOnClickListener {
            context.startActivity(Intent(context, AccountManagerActivity::class.java))
        }
        // The avatar opens the same screen as the user info row.
        findViewById<ImageView>(R.id.iv_head_pic).setOnClickListener {
            context.startActivity(Intent(context, PersonalDataActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_rule1).setOnClickListener {
            // WebViewActivity gets the page to load from the extra named "url".
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("url", "https://m.app-host.example/app/privacyagreement.html?")
            )
        }
        findViewById<TextView>(R.id.tv_rule2).setOnClickListener {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("url", "https://m.app-host.example/app/serviceagreement.html?")
            )
        }
    }

    /**
     * The popup uses the activity_user layout for its content.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.activity_user
    }
}
