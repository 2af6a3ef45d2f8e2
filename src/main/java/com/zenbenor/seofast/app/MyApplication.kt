package com.zenbenor.seofast.app

import android.app.Application
import android.content.Context

import com.blankj.utilcode.util.Utils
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
        mContext = this
        // UserDao reads MMKV the first time it is touched, so MMKV must be ready before any screen.
        MMKV.initialize(this)
        // Library manifests are not merged, so utilcode's own init provider never runs.
        Utils.init(this)
    }
}
