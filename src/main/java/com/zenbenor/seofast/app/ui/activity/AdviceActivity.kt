/*
 * Feedback form that checks locally that the content and contact fields are both non-empty, then
 * shows a success toast and closes. The entered text is not sent or stored anywhere here. Content
 * is checked first, so an entirely empty form reports the missing feedback.
 */
package com.zenbenor.seofast.app.ui.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import com.zenbenor.seofast.app.utils.showBottomToast
import com.zenbenor.zhuangkufast.app.widget.TitleBarView

class AdviceActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_advice_layout
    }

    override fun init() {
        MyStatusBarUtil.immersive(this@AdviceActivity)
        MyStatusBarUtil.setPaddingSmart(this@AdviceActivity, findViewById<TitleBarView>(R.id.title_bar))
        MyStatusBarUtil.darkMode(this@AdviceActivity)
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // TextUtils.isEmpty treats null or zero-length text as empty, so input made only of
            // spaces passes this check.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_content).text)) {
                showBottomToast("请输入您的意见或反馈")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text)) {
                showBottomToast("请输入您的联系方式")
                return@setOnClickListener
            }
            // Reached only when both fields are filled in.
            showBottomToast("提交成功")
            finish()
        }
    }
}
