package com.zenbenor.seofast.app.ui.activity

import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.utils.AESEncrypt
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import com.zenbenor.seofast.app.utils.loadHeadImg
import kotlinx.android.synthetic.main.activity_personal_data_layout.*

//个人资料
class PersonalDataActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_personal_data_layout
    }

    override fun init() {
        MyStatusBarUtil.immersive(this)
        MyStatusBarUtil.setPaddingSmart(this, title_bar)
        MyStatusBarUtil.darkMode(this)

        // Shows the user stored at login; before any login these are the empty UserInfoBean's
        // fields.
        loadHeadImg(this, iv_head_pic, UserDao.userInfo.headImage)
        tv_nickname.text = UserDao.userInfo.nickName
        // The mobile is stored AES-encrypted, as the server sends it.
        tv_phone.text = AESEncrypt.decrypt(UserDao.userInfo.mobile)
    }
}
