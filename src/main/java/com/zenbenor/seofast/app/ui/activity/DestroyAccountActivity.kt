/*
 * Destroys the account on this device. If the checkbox is ticked, tapping commit clears the login
 * state held in UserDao and exits the app. Otherwise a bottom toast asks the user to read and
 * agree to the notice first.
 */
package com.zenbenor.seofast.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.UserInfoBean
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.utils.showBottomToast
import kotlinx.android.synthetic.main.activity_destory_account_layout.*

class DestroyAccountActivity :BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_destory_account_layout
    }

    override fun init() {
        // Dark status-bar icons on a white bar, with the layout kept clear of system windows.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).fitsSystemWindows(true)
            .statusBarColor(R.color.colorWhite)
            .init()
        tv_commit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (checkbox.isChecked){
                    // All three UserDao fields are reset before exitApp is called, so the next
                    // launch starts logged out.
                    UserDao.isLogin = false
                    UserDao.userInfo = UserInfoBean()
                    UserDao.userToken = "YOUR_USER_TOKEN"
                    AppUtils.exitApp()
                }else{
                    showBottomToast("请先阅读并同意账号销毁提示")
                }

            }

        })
    }

}
