/*
 * Glide helpers that load a URL into an ImageView with a shape and a placeholder. The rounded
 * variants share one private extension that turns a dp radius into pixels and chooses between
 * scaling alone and scaling plus corners.
 */
package com.zenbenor.seofast.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zenbenor.seofast.R

/**
 * 圆形头像，没有图片或加载失败时显示默认头像
 */
fun loadHeadImg(context: Context, imageView: ImageView, url: String?) {
    Glide.with(context)
        .load(url)
        .circleCrop()
        .placeholder(R.mipmap.head_pic)
        .error(R.mipmap.head_pic)
        .into(imageView)
}

/**
 * Unlike loadHeadImg, no error image is set, so a failed load shows the placeholder.
 */
fun loadCircleImg(context: Context, imageView: ImageView, url: String?) {
    Glide.with(context)
        .load(url)
        .circleCrop()
        .placeholder(R.mipmap.head_pic)
        .into(imageView)
}

/**
 * 居中裁剪的圆角图片，radius 单位 dp
 */
fun loadImgRadius(context: Context, imageView: ImageView, url: String?, radius: Int) {
    Glide.with(context)
        .load(url)
        .placeholder(R.mipmap.head_pic)
        .radius(context, CenterCrop(), radius)
        .into(imageView)
}

/**
 * 完整显示的圆角图片，radius 单位 dp
 */
fun loadImgRadiusFitCenter(context: Context, imageView: ImageView, url: String?, radius: Int) {
    // Corners are cut on the fitted bitmap, not on the view. When the image does not fill the
    // view, the rounded edges sit inside the view.
    Glide.with(context)
        .load(url)
        .placeholder(R.mipmap.head_pic)
        .radius(context, FitCenter(), radius)
        .into(imageView)
}

/**
 * 同 loadImgRadius，但不显示占位图
 */
fun loadImgRadiusNoEmpty(context: Context, imageView: ImageView, url: String?, radius: Int) {
    // Takes the same path through radius as loadImgRadius; only the placeholder call is left out.
    Glide.with(context)
        .load(url)
        .radius(context, CenterCrop(), radius)
        .into(imageView)
}

// radius 为 0 时只做缩放，不切圆角（RoundedCorners 不接受 0）
private fun RequestBuilder<Drawable>.radius(context: Context, scale: BitmapTransformation, radius: Int): RequestBuilder<Drawable> {
    // The scale runs before the corners, so the corners are cut on the already scaled bitmap. For
    // example, radius 8 at density 3 becomes 24 px. A negative radius takes the scale-only branch.
    return if (radius > 0) {
        transform(scale, RoundedCorners(DensityUtil.dip2px(context, radius.toFloat())))
    } else {
        transform(scale)
    }
}
