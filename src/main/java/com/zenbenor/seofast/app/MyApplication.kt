package com.zenbenor.seofast.app

import android.app.Application
import android.content.Context
import android.widget.ProgressBar

import com.blankj.utilcode.util.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.tencent.mmkv.MMKV

class MyApplication : Application() {

    companion object {
        /**
         * The application context, set in onCreate before any screen opens.
         */
        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // mContext is lateinit, so any read before this assignment throws
        // UninitializedPropertyAccessException.
        mContext = this
        // UserDao reads MMKV the first time it is touched, so MMKV must be ready before any screen.
        MMKV.initialize(this)
        // Library manifests are not merged, so utilcode's own init provider never runs.
        Utils.init(this)
        // Only SmartRefreshLayout's kernel is here: without a header and footer it never refreshes or loads more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> RefreshHeaderWrapper(ProgressBar(context)) }
        // The creators are process-wide. Every SmartRefreshLayout built later gets a plain
        // ProgressBar wrapped as its header and footer.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> RefreshFooterWrapper(ProgressBar(context)) }
    }
}
