/*
 * Stateless top-level helpers shared by screens. They include URL builders that prefix relative
 * paths with bases taken from system properties, thin wrappers that start intents or popups, and
 * analytics calls. Only userNotLogin reads shared state, through UserDao.
 */
package com.zenbenor.seofast.app.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.widget.Toast

import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.ui.popup.SharePopup

/**
 * 图片地址：完整的 http(s) 地址原样返回，相对路径拼上图片域名
 */
fun getPicUrl(url: String?): String {
    if (url.isNullOrEmpty()) {
        return ""
    }
    // Only lower-case scheme prefixes pass through unchanged; anything else, including an
    // upper-case scheme, gets the base added.
    if (url.startsWith("http://") || url.startsWith("https://")) {
        return url
    }
    // removePrefix keeps one slash at the join, so "/a.jpg" and "a.jpg" both become the base
    // followed by a.jpg, as long as the base ends in a slash.
    return System.getProperty("seofast.pic.url", "https://app1.example/") + url.removePrefix("/")
}

/**
 * 3D案例的页面地址
 */
fun getCaseUrl(id: String): String {
    // The id is appended as it is, with no encoding.
    return System.getProperty("seofast.case3d.url", "https://floatapi.example/case3d/") + id
}

fun userNotLogin(): Boolean {
    return !UserDao.isLogin
}

fun showSharePopWindow(context: Context, title: String?, content: String?, imageUrl: String?, url: String?) {
    XPopup.Builder(context)
        .asCustom(SharePopup(context, title, content, imageUrl, url))
        .show()
}

fun showBottomToast(msg: String?) {
    val toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT)
    // Placed 80dp above the bottom edge, converted to pixels for the app's density.
    toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(Utils.getApp(), 80F))
    toast.show()
}

/**
 * 渠道名：清单文件 application 下的 meta-data UMENG_CHANNEL，没有时为空串
 */
fun getChannel(context: Context): String {
    val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    // metaData is null when the application declares no meta-data at all, which is why the safe
    // call is needed.
    return appInfo.metaData?.getString("UMENG_CHANNEL") ?: ""
}

/**
 * 拨打客服电话
 */
fun callServicePhone(context: Context) {
    // ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs no
    // call permission.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_phone)))
    context.startActivity(intent)
}

/**
 * 企业微信客服：这里没有微信 SDK，直接打开客服链接
 */
fun startCompanyWechat(context: Context, url: String, corpId: String = "") {
    // startActivity throws ActivityNotFoundException when no installed app can open the url.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * 友盟统计：登录
 */
fun reportLogin(context: Context, id: String) {
    // Passes the id as the signed-in account for Umeng's profile statistics.
    MobclickAgent.onProfileSignIn(id)
}

/**
 * 友盟统计：注册
 */
fun reportRegister(context: Context, id: String) {
    // Sends the event user_register with a single userId attribute.
    MobclickAgent.onEventObject(context, "user_register", mapOf<String, Any>("userId" to id))
}
