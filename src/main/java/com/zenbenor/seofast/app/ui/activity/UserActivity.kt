/*
 * Personal-center screen: init wires each row and icon to the screen it opens, and sends the head
 * picture to login or to personal data depending on userNotLogin(). onResume then fills the
 * nickname and avatar from UserDao.userInfo and reveals the account-related rows for a logged-in
 * user. Because this runs on every resume, changes made on the screens opened here show up when
 * the user comes back. setLayoutId supplies activity_user as the layout.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.utils.loadHeadImg
import com.zenbenor.seofast.app.utils.startCompanyWechat
import com.zenbenor.seofast.app.utils.userNotLogin
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import kotlinx.android.synthetic.main.activity_user.*

/**
 * @描述 个人中心
 */
class UserActivity : BaseActivity() {

    override fun init() {


        MyStatusBarUtil.immersive(this)
        MyStatusBarUtil.setPaddingSmart(this, layout_top)
        MyStatusBarUtil.darkMode(this)

        // Shows the version name of the installed app, read once when init runs.
        tv_version.text = AppUtils.getAppVersionName()

        iv_close.setOnClickListener {
            finish()
        }
        layout_collection.setOnClickListener {
            startActivity(Intent(this@UserActivity, CollectionCaseActivity::class.java))
        }
        layout_advice.setOnClickListener {
            startActivity(Intent(this@UserActivity, AdviceActivity::class.java))
        }
        layout_privacy.setOnClickListener {
            startActivity(Intent(this@UserActivity, PrivacyActivity::class.java))
        }
        layout_userInfo.setOnClickListener {
            startActivity(Intent(this@UserActivity, PersonalDataActivity::class.java))
        }
        // Both rule links open the same WebViewActivity and differ only in the "url" extra it
        // receives.
        tv_rule1.setOnClickListener {
            startActivity(Intent(this@UserActivity, WebViewActivity::class.java)
                    .putExtra("url", "https://m.app-site.example/app/privacyagreement.html?"))
        }
        layout_wechat.setOnClickListener {
            startCompanyWechat(this, "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER")
        }
        tv_rule2.setOnClickListener {
            startActivity(Intent(this@UserActivity, WebViewActivity::class.java)
                    .putExtra("url", "https://m.app-site.example/app/serviceagreement.html?"))
        }
        layout_account.setOnClickListener {
            startActivity(Intent(this@UserActivity, AccountManagerActivity::class.java))
        }
        // Logged-out users are sent to login; logged-in users go to personal data, the
        // same screen as layout_userInfo.
        iv_head_pic.setOnClickListener {
            if (userNotLogin()) {
                startActivity(Intent(this@UserActivity, LoginActivity::class.java))
            } else {
                startActivity(Intent(this@UserActivity, PersonalDataActivity::class.java))
            }
        }
    }

    // Runs on first start and on every return to the front, so a login done in LoginActivity or a
    // change made in PersonalDataActivity appears without reopening this screen.
    override fun onResume() {
        super.onResume()
        // With no cached user info, the nickname and head picture keep whatever they already hold.
        if (UserDao.userInfo != null) {
            tv_username.text = UserDao.userInfo?.nickName
            loadHeadImg(this@UserActivity, iv_head_pic, UserDao.userInfo?.headImage)
        }

        // Only makes rows visible and never hides them. A login done elsewhere therefore reveals
        // the personal data, account and collection rows the next time this screen resumes.
        if (!userNotLogin()) {
            layout_userInfo.visibility = View.VISIBLE
            layout_account.visibility = View.VISIBLE
            layout_collection.visibility = View.VISIBLE
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_user
    }
}
