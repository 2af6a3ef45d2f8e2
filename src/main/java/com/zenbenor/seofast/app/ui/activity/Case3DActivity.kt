package com.zenbenor.seofast.app.ui.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.ui.popup.Case3DApplyPop
import kotlinx.android.synthetic.main.activity_case3d_layout.*

//3D案例
class Case3DActivity : BaseActivity() {
    companion object {
        /**
         * The url is the case page built from the case id; it is read back as the "url" extra.
         */
        fun start(context: Context, url: String?) {
            // A null url is allowed; init then loads nothing and the page stays blank.
            context.startActivity(Intent(context, Case3DActivity::class.java).putExtra("url", url))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_case3d_layout
    }

    override fun init() {
        // 0.2f is the status bar alpha ImmersionBar applies where dark status bar icons are not
        // supported.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
            .statusBarColor(R.color.colorWhite)
            .init()
        // This finishes the screen directly, without stepping back through the WebView's page
        // history.
        tv_back.setOnClickListener { finish() }

        web_view.settings.javaScriptEnabled = true
        // The 3D scene and its links stay inside this WebView.
        web_view.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { web_view.loadUrl(it) }

        //预约设计
        tv_apply.setOnClickListener {
            // Each tap builds a new Case3DApplyPop.
            XPopup.Builder(this)
                .asCustom(Case3DApplyPop(this))
                .show()
        }
    }
}
