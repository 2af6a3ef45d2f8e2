/*
 * Loads each picture of XPopup's large-image viewer into its ImageView through Glide; the position
 * is not used.
 */
package com.zenbenor.seofast.app.utils

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * XPopup 大图查看用的图片加载
 */
class XpopImageLoader : XPopupImageLoader {

    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView).load(uri).into(imageView)
    }
}
