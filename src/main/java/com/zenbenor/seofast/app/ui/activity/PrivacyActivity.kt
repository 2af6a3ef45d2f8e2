/*
 * Screen with two switches loaded from UserDao's location and storage flags. It writes both flags
 * back only when tv_forward is tapped, then closes.
 */
package com.zenbenor.seofast.app.ui.activity

import com.gyf.immersionbar.ImmersionBar
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.utils.showBottomToast
import kotlinx.android.synthetic.main.activity_privacy_layout.*

//隐私设置
class PrivacyActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_privacy_layout
    }

    override fun init() {
        //初始化状态栏
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, 0.2f)
            fitsSystemWindows(true)
            statusBarColor(R.color.colorWhite)
            // init() runs last because it applies the options that were set before it.
            init()
        }

        //初始化开关：位置、存储
        btnSwitch.isChecked = UserDao.permissionLocation

        // The switches only mirror the stored flags here; toggling them changes nothing until
        // tv_forward is tapped, so leaving by back discards the changes.
        btnSwitch2.isChecked = UserDao.permissionStorage

        tv_forward.setOnClickListener {
            UserDao.permissionLocation = btnSwitch.isChecked
            UserDao.permissionStorage = btnSwitch2.isChecked
            showBottomToast("\u4fdd\u5b58\u6210\u529f")
            finish()
        }
    }
}
