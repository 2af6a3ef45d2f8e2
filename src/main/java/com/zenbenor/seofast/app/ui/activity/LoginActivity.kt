/*
 * Runs a phone-number login in three network steps: a tap on tv_getcode requests a verification
 * code, a tap on btn_code exchanges the phone number and typed code for a token, and a successful
 * token fetch immediately triggers the account login. Only the phone number goes through
 * AESEncrypt, and each request also carries device identifiers from UserDao and the device
 * utilities. Results land in UserDao in order: token first, then user id, login flag and user
 * info, after which the activity closes. A 60-second timer locks the code button between
 * successful sends.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.RelativeLayout

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.umeng.analytics.MobclickAgent
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.MyApplication
import com.zenbenor.seofast.app.entity.TokenEntity
import com.zenbenor.seofast.app.entity.UserInfoBean
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.utils.AESEncrypt
import com.zenbenor.seofast.app.utils.getChannel
import com.zenbenor.seofast.app.utils.showBottomToast
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import com.zenbenor.seofast.app.utils.reportLogin
import com.zenbenor.seofast.app.utils.reportRegister
import kotlinx.android.synthetic.main.activity_login_layout.*

import java.util.HashMap

//登录页面
class LoginActivity : BaseActivity() {
    /**
     * Sent as PhoneIdCode in both the send-code and token requests, so both calls always carry the
     * same value.
     */
    var vcCode: String = "123456"
    override fun setLayoutId(): Int {
        return R.layout.activity_login_layout
    }

    override fun init() {
        MyStatusBarUtil.immersive(this)
        MyStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.layout_top))
        MyStatusBarUtil.darkMode(this)

        tv_back.setOnClickListener {
            finish()
        }

        // The agreement checkbox is checked before the phone field, so an unchecked box shows its
        // toast even when the phone is empty.
        tv_getcode.setOnClickListener {
            //判断协议勾选
            if (!checkbox.isChecked) {
                showBottomToast("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u7528\u6237\u9690\u79c1\u653f\u7b56\u300b")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edit_phone.text)) {
                showBottomToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801")
                return@setOnClickListener
            }
            getCode(edit_phone.text.toString().trim())
        }

        // Counts down 60 s in 1 s ticks; it is started only after a successful send in getCode,
        // and onFinish re-enables the button disabled there.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: a tick with 59000 ms left shows 59, one with 58999
                // ms shows 58.
                tv_getcode.text = "${millisUntilFinished / 1000}\u79d2\u540e\u91cd\u65b0\u53d1\u9001"
            }

            override fun onFinish() {
                tv_getcode.isEnabled = true
                tv_getcode.text = "\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801"
            }
        }

        // Checks run in the order agreement, phone, code; the first failing one shows its toast
        // and stops the click.
        btn_code.setOnClickListener {
            //判断协议勾选
            if (!checkbox.isChecked) {
                showBottomToast("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u7528\u6237\u9690\u79c1\u653f\u7b56\u300b")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edit_phone.text)) {
                showBottomToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(edit_code.text)) {
                showBottomToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
                return@setOnClickListener
            }

            //调用登录接口
            getToken(edit_phone.text.toString().trim(), edit_code.text.toString().trim(), vcCode)
        }

        // Both agreement links open in WebViewActivity, which receives the address under the "url"
        // extra.
        tv_agree.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra("url", "https://m.vendor.example/app/serviceagreement.html?")
            )
        }

        tv_privacy.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra("url", "https://m.vendor.example/app/privacyagreement.html?")
            )
        }

    }

    /**
     * Nullable so getCode and onDestroy reach it with safe calls.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Posts the encrypted phone plus device and channel fields to App/SendCode without a token;
     * because the button is disabled and the timer started only in onSuccess, a failed send leaves
     * the button usable for an immediate retry.
     */
    private fun getCode(phone:String) {
        RetrofitClient.getInstance().invokePostBodyNoToken(
            this, "App/SendCode", mapOf(
                "Mobile" to AESEncrypt.encrypt(phone),
                "AndroidId" to DeviceUtils.getAndroidID(),
                "ApplyName" to AppUtils.getAppPackageName(),
                "Mac" to DeviceUtils.getMacAddress(),
                "OAID" to UserDao.oaId,
                "PhoneModel" to DeviceUtils.getModel(),
                "Ip" to NetworkUtils.getIPAddress(true),
                "SourceChannel" to getChannel(this),
                "PhoneIdCode" to vcCode
            )
        ).subscribe(object : RecObserver<BaseResponse<Any>>(
            this,
            true,
            false
        ) {
            override fun onSuccess(data: BaseResponse<Any>?) {
                showBottomToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f")
                tv_getcode.isEnabled = false
                countDownTimer?.start()
            }

            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }

        })
    }



    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks, so the timer does not keep updating tv_getcode after the
        // activity is destroyed.
        countDownTimer?.cancel()
    }

    //动态Token获取
    private fun getToken(
        mobile: String, PhoneVCode: String, PhoneIdCode: String
    ) {
        // Exchanges the phone and the code typed by the user for a token; of these, only Mobile is
        // passed through AESEncrypt, while PhoneVCode and PhoneIdCode go as given.
        RetrofitClient.getInstance().invokePostBodyNoToken(
            this,
            "App/GetToken",
            mapOf(
                "Mobile" to AESEncrypt.encrypt(mobile),
                "PhoneVCode" to PhoneVCode,
                "PhoneIdCode" to PhoneIdCode,
                "AndroidId" to DeviceUtils.getAndroidID(),
                "ApplyName" to AppUtils.getAppPackageName(),
                "Mac" to DeviceUtils.getMacAddress(),
                "OAID" to UserDao.oaId,
                "Ip" to NetworkUtils.getIPAddress(true),
                "LoginType" to 2
            )
        ).subscribe(object : RecObserver<BaseResponse<List<TokenEntity>>>(
            this,
            true,
            false
        ) {
            override fun onSuccess(data: BaseResponse<List<TokenEntity>>?) {
                // Only the first token in the list is used; a null response or an empty list does
                // nothing, so the user stays on the page with no message.
                if (data != null && data.data != null && data.data!!.isNotEmpty()) {
                    UserDao.userToken = data.data!![0].token
                    //上报登录统计事件
                    val map = HashMap<String, Any>()
                    // The login event is sent with an empty attribute map.
                    MobclickAgent.onEventObject(MyApplication.mContext, "user_login", map)
                    // login() is called only after UserDao.userToken is set, and it goes through
                    // invokePostBody rather than the NoToken variant used by the two earlier
                    // requests.
                    login()
                }
            }

            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }
        })
    }

    private fun login() {
        // Posts an empty body to App/LoginApp; the first returned user record supplies the id
        // stored in UserDao and passed to both report calls.
        RetrofitClient.getInstance().invokePostBody(
            this,
            "App/LoginApp",
            mapOf()
        ).subscribe(object : RecObserver<BaseResponse<List<UserInfoBean>>>(
            this,
            false,
            false
        ) {
            override fun onSuccess(data: BaseResponse<List<UserInfoBean>>?) {
                data?.let {
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        // reportRegister and reportLogin both run on every successful login that
                        // returns a record, with the same id string.
                        UserDao.userId = data.data!![0].id.toString()
                        // 上报注册信息
                        reportRegister(this@LoginActivity, data.data!![0].id.toString())
                        // 上报登录信息
                        reportLogin(this@LoginActivity, data.data!![0].id.toString())
                    }

                }

                //保存用户登录状况
                UserDao.isLogin = true
                // getOrNull(0) keeps an empty list from throwing; in that case userInfo keeps its
                // previous value.
                data?.data?.getOrNull(0)?.let { UserDao.userInfo = it }
                finish()

            }

            override fun onFail(msg: String, code: Int) {
                // A failure here only shows the message; the token saved by getToken stays in
                // UserDao.
                showBottomToast(msg)
            }

        })
    }

}
