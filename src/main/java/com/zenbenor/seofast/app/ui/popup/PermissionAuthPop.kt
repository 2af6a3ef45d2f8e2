/*
 * Centered dialog that asks the user to accept the permission terms before going on. Accepting
 * sets UserDao.permissionAuth and calls the listener's success, but the popup does not dismiss
 * itself, so closing it is left to the listener. Declining dismisses the dialog and then exits the
 * app. Two links open the privacy and service agreement pages in WebViewActivity.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.core.CenterPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.ui.activity.WebViewActivity
import kotlinx.android.synthetic.main.pop_permission_hint_layout.view.*

/**
 *权限提示框
 */
class PermissionAuthPop : CenterPopupView {

    // Stays null with the one-argument constructor, and then accepting only sets the flag.
    var listener: AuthListener?= null

    constructor(context: Context, listener:AuthListener):this(context){
        this.listener = listener
    }

    constructor(context: Context):super(context)


    override fun getImplLayoutId(): Int {
        return R.layout.pop_permission_hint_layout
    }

    override fun onCreate() {
        super.onCreate()

        btn_cancel.setOnClickListener {
            dismiss()
            AppUtils.exitApp()
        }
        // The flag is set before success runs, so the listener already sees permissionAuth as
        // true.
        btn_sure.setOnClickListener {
            UserDao.permissionAuth = true
            listener?.success()
        }
        tv_link.setOnClickListener{
            context.startActivity(
                Intent(context,
                    WebViewActivity::class.java).putExtra("url","https://m.app-portal.example/app/privacyagreement.html?"))
        }
        tv_link2.setOnClickListener{
            context.startActivity(
                Intent(context,
                    WebViewActivity::class.java).putExtra("url","https://m.app-portal.example/app/serviceagreement.html?"))
        }
    }

    interface AuthListener{
        fun success()
    }
}
