/*
 * Bottom sheet that signs a user in with a phone number and an SMS code. Tapping the code label
 * runs getCode, which posts the encrypted number with device identifiers and, on success, disables
 * the label and starts a 60-second countdown. Tapping commit checks the agreement box and both
 * fields. getToken then exchanges the number and code for a token kept in UserDao. Only after that
 * does login fetch the user record, mark the session logged in and dismiss the popup. The timer
 * built in onCreate is shared: getCode starts it and onDestroy cancels it.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lxj.xpopup.core.BottomPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.entity.TokenEntity
import com.zenbenor.seofast.app.entity.UserInfoBean
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.activity.WebViewActivity
import com.zenbenor.seofast.app.utils.AESEncrypt
import com.zenbenor.seofast.app.utils.getChannel
import com.zenbenor.seofast.app.utils.reportLogin
import com.zenbenor.seofast.app.utils.reportRegister
import com.zenbenor.seofast.app.utils.showBottomToast
import kotlinx.android.synthetic.main.pop_login_layout.view.*

class LoginPop(context: Context) : BottomPopupView(context) {

    // Sent as PhoneIdCode by both getCode and getToken, so the code request and the token request
    // carry the same value.
    var vcCode = "123456"

    // Called from onDismiss after the base popup's own handling, on every dismissal, whether from
    // the close icon or from a successful login.
    var dismissListener: OnDismissListener? = null

    private var timer: CountDownTimer? = null

    // Lets callers pass the listener at creation; the primary constructor leaves it null.
    constructor(context: Context, dismissListener: OnDismissListener? = null) : this(context) {
        this.dismissListener = dismissListener
    }

    override fun onDismiss() {
        super.onDismiss()
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_login_layout
    }

    override fun onCreate() {
        super.onCreate()
        //验证码倒计时
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_getcode.text = (millisUntilFinished / 1000).toString() + "秒后重新发送"
            }

            override fun onFinish() {
                tv_getcode.isEnabled = true
                tv_getcode.text = "重新获取验证码"
            }
        }

        iv_close.setOnClickListener{_-> dismiss() }

        // Checks run in order: agreement box, then phone, then code. The first one that fails
        // shows a toast and stops, so at most one message appears per tap. Text is trimmed only
        // when it is passed on, so a field holding only spaces passes the emptiness check.
        btn_commit.setOnClickListener {
            if (!checkbox.isChecked){
                showBottomToast("请先阅读并同意《用户服务协议》和《用户隐私政策》")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edit_phone.text)) {
                showBottomToast("请输入手机号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edit_code.text)) {
                showBottomToast("请输入验证码")
                return@setOnClickListener
            }
            getToken(edit_phone.text.toString().trim(),edit_code.text.toString().trim(),vcCode)
        }

        // Only the phone field is checked here, so the agreement box need not be ticked to request
        // a code.
        tv_getcode.setOnClickListener {
            if (TextUtils.isEmpty(edit_phone.text)) {
                showBottomToast("请输入手机号码")
                return@setOnClickListener
            }
            getCode(edit_phone.text.toString().trim())
        }

        tv_agree.setOnClickListener {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", "https://m.app-portal.example/app/serviceagreement.html?"))
        }
        tv_privacy.setOnClickListener {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", "https://m.app-portal.example/app/privacyagreement.html?"))
        }
    }


    /**
     *发送验证码
     */
    private fun getCode(phone: String){
        // The number goes through AESEncrypt while the other fields are sent as given. This call
        // uses invokePostBodyNoToken, unlike login, which runs only after a token has been stored.
        RetrofitClient.getInstance().invokePostBodyNoToken(context,"App/SendCode",mapOf(
            "Mobile" to AESEncrypt.encrypt(phone),
            "SourceChannel" to getChannel(context),
            "AndroidId" to DeviceUtils.getAndroidID(),
            "ApplyName" to AppUtils.getAppPackageName(),
            "OAID" to UserDao.oaId,
            "Ip" to NetworkUtils.getIPAddress(true),
            "Mac" to DeviceUtils.getMacAddress(),
            "PhoneIdCode" to vcCode))
            .subscribe(object : RecObserver<BaseResponse<Any>>(context,false,false){
            override fun onSuccess(data: BaseResponse<Any>?) {
                showBottomToast("发送验证码成功")
                // The countdown starts only on a successful send, so a failed request leaves the
                // button usable; during the countdown it stays disabled until onFinish.
                tv_getcode.isEnabled = false
                timer?.start()
            }

            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }
        })
    }

    /**
     *获取token
     */
    private fun getToken(mobile:String,phoneVcode:String,phoneIdCode:String){

        // The mobile number is encrypted as in getCode, but the typed code is sent as entered;
        // LoginType is always 2.
        RetrofitClient.getInstance().invokePostBodyNoToken(context,"App/GetToken", mapOf(
            "Mobile" to AESEncrypt.encrypt(mobile),
            "PhoneVCode" to phoneVcode,
            "PhoneIdCode" to phoneIdCode,
            "AndroidId" to DeviceUtils.getAndroidID(),
            "ApplyName" to AppUtils.getAppPackageName(),
            "OAID" to UserDao.oaId,
            "Ip" to NetworkUtils.getIPAddress(true),
            "Mac" to DeviceUtils.getMacAddress(),
            "LoginType" to 2
        ))
            .subscribe(object : RecObserver<BaseResponse<MutableList<TokenEntity>>>(context,true,false){
            // Only the first token in the list is kept. A null or empty list ends the flow with no
            // toast and no login call. The token is stored before login is called, so it is
            // already in UserDao when LoginApp is requested.
            override fun onSuccess(data: BaseResponse<MutableList<TokenEntity>>?) {
                if (data != null && data.data != null && data.data.isNotEmpty()){
                    UserDao.userToken = data.data[0].token
                    login()
                }
            }

            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }
        })
    }

    //获取用户信息
    private fun login(){
        // Posts an empty map, so the request carries no fields of its own.
        RetrofitClient.getInstance().invokePostBody(context,"App/LoginApp", mapOf())
            .subscribe(object : RecObserver<BaseResponse<MutableList<UserInfoBean>>>(context,false,false){
            // userId and the two reports need a non-empty list, and both reports receive the same
            // id. Setting isLogin, the toast and the dismiss still happen when the list is null or
            // empty.
            override fun onSuccess(data: BaseResponse<MutableList<UserInfoBean>>?) {
                if (data?.data != null && data.data.isNotEmpty()){
                    UserDao.userId = data.data[0].id.toString()
                    reportRegister(context,data.data[0].id.toString())
                    reportLogin(context,data.data[0].id.toString())
                }
                UserDao.isLogin = true
                // A null or empty list leaves the stored userInfo unchanged.
                data?.data?.getOrNull(0)?.let {
                    UserDao.userInfo = it
                }
                showBottomToast("登录成功")
                dismiss()
            }

            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }
        })
    }
    // Single-method callback held by dismissListener and invoked from onDismiss.
    interface OnDismissListener{
        fun onDismiss()
    }
    // Cancels the countdown so no further tick updates tv_getcode after the popup is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

}
