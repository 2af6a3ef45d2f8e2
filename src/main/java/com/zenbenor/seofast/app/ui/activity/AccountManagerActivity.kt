/*
 * Account management screen that wires four rows to open the personal data, notice setting or
 * account destruction screens, or to log out. The status-bar calls run first, and only then are
 * the row click listeners attached. Logging out goes through an XPopup confirmation dialog. The
 * session in UserDao is reset, and the app exited, only when the user confirms.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.UserInfoBean
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import com.zenbenor.zhuangkufast.app.widget.TitleBarView

class AccountManagerActivity  : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_account_manager_layout
    }

    override fun init() {
        MyStatusBarUtil.immersive(this@AccountManagerActivity)
        MyStatusBarUtil.setPaddingSmart(this@AccountManagerActivity, findViewById<TitleBarView>(R.id.title_bar))
        MyStatusBarUtil.darkMode(this@AccountManagerActivity)
        findViewById<RelativeLayout>(R.id.layout_personal_data).setOnClickListener {
            startActivity(Intent(this@AccountManagerActivity, PersonalDataActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.layout_setting).setOnClickListener {
            startActivity(Intent(this@AccountManagerActivity, NoticeSettingActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.layout_login_out).setOnClickListener {
            XPopup.Builder(this@AccountManagerActivity)
                .asConfirm("提示", "是否退出登录？",
                    OnConfirmListener {
                        //清除缓存
                        UserDao.isLogin = false
                        // The login flag, user info and token are all reset together before
                        // exitApp(). This way no field from the old session is left while the app
                        // shuts down.
                        UserDao.userInfo = UserInfoBean()
                        UserDao.userToken = "YOUR_DEFAULT_USER_TOKEN"

                        // AppUtils.exitApp() finishes the app's activities and ends it. It does
                        // not return to a login screen, so the user must relaunch.
                        AppUtils.exitApp()
                    })
                .show()
        }
        findViewById<RelativeLayout>(R.id.layout_destory_login).setOnClickListener {
            startActivity(Intent(this@AccountManagerActivity, DestroyAccountActivity::class.java))
        }
    }
}
