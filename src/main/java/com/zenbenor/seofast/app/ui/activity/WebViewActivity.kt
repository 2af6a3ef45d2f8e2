package com.zenbenor.seofast.app.ui.activity

import android.webkit.WebViewClient
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import kotlinx.android.synthetic.main.activity_webview_layout.*

//网页
class WebViewActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_webview_layout
    }

    override fun init() {
        MyStatusBarUtil.immersive(this)
        MyStatusBarUtil.setPaddingSmart(this, title_bar)
        // This goes before the WebView setup below, so the title bar is placed for the immersive
        // window.
        MyStatusBarUtil.darkMode(this)

        // JavaScript stays on for every page loaded here, including pages reached through links,
        // since they open in this WebView.
        web_view.settings.javaScriptEnabled = true
        // Links open inside this WebView rather than in an outside browser.
        web_view.webViewClient = WebViewClient()
        // Without a "url" extra the page stays blank.
        intent.getStringExtra("url")?.let { web_view.loadUrl(it) }
    }

    /**
     * Back steps through the page history first; it closes the screen only from the first page.
     */
    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
