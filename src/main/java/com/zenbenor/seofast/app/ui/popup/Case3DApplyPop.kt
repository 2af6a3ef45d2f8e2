/*
 * Collects a contact phone in a bottom sheet and posts it as a floating bid for the stored city.
 * When a user record exists, the phone field is prefilled with the decrypted stored mobile. Commit
 * checks for a non-empty trimmed phone and then for a ticked agreement box, in that order, and
 * toasts the first failure. It then sends a mostly fixed parameter map and dismisses only when the
 * request succeeds.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.DesignRetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.activity.WebViewActivity
import com.zenbenor.seofast.app.utils.AESEncrypt
import com.zenbenor.seofast.app.utils.showBottomToast

class Case3DApplyPop(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_apply_service_layout
    }

    var orderLocation = "0"

    constructor(context: Context, orderLocation:String) : this(context) {
        this.orderLocation = orderLocation
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        // The prefill runs once in onCreate, so later changes to the user record don't update the
        // field.
        if (UserDao.userInfo != null) {
            findViewById<TextView>(R.id.edit_phone).text = AESEncrypt.decrypt(UserDao.userInfo?.mobile)
        }
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // Trimming first means whitespace-only input such as "  " counts as empty and gets the
            // phone prompt.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.edit_phone).text.trim())) showBottomToast("请输入您的联系电话")
            else if (!findViewById<CheckBox>(R.id.checkbox).isChecked) showBottomToast("请先阅读并同意用户服务协议")
            else {
                // Only the phone is taken from the form, trimmed as the emptiness check above saw it.
                val params = mapOf(
                    "bblxr" to "*",
                    "bblxfs" to findViewById<TextView>(R.id.edit_phone).text.toString().trim(),
                    "ccityid" to UserDao.cityId,
                    "ccityname" to UserDao.cityName,
                    "bbmj" to "0",
                    "sdecor" to "*",
                    "zbsource" to 151
                )
                // City id and name are read from UserDao at tap time; every other value except the
                // phone is constant.
                DesignRetrofitClient.getInstance().invokePostBody(context, "API/Bid/AddFloatingBid", params)
                    .subscribe(object : RecObserver<BaseResponse<List<Any>>>(context, true, false) {
                        // The toast comes before dismiss, so it is shown even though the popup
                        // closes.
                        override fun onSuccess(t: BaseResponse<List<Any>>) {
                            showBottomToast("预约成功！")
                            dismiss()
                        }

                        // The popup stays open with the server message, so the user can correct
                        // the form and submit again.
                        override fun onFail(msg: String, code: Int) {
                            showBottomToast(msg)
                        }
                    })
            }
        }
        // The agreement URL ends in a bare '?' with no channel, unlike the URL built in AdPopUp.
        findViewById<TextView>(R.id.tv_rule).setOnClickListener { context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url","https://m.decorhub.example/app/serviceagreement.html?")) }
    }
}
