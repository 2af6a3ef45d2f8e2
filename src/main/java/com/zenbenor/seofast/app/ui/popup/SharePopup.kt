/*
 * Bottom sheet that shares a web link to WeChat chat or WeChat Moments through the Umeng share
 * SDK. The four nullable fields, set by the secondary constructor or directly, are read only when
 * a share button is tapped, so any change made before the tap takes effect. Both buttons go
 * through shareContent. It wraps url in a UMWeb carrying the title, the description and a
 * thumbnail built from imageUrl, then starts the share on the popup's context.
 */
package com.zenbenor.seofast.app.ui.popup

import android.app.Activity
import android.content.Context

import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.utils.showBottomToast
import kotlinx.android.synthetic.main.pop_share_layout.view.*

class SharePopup(context: Context) : BottomPopupView(context) {

    var title:String?= null
    var content:String?= null
    var imageUrl:String?= null
    var url:String?=null

    constructor(context: Context,title:String?= null,content:String?= null,imageUrl:String?= null,url:String?=null) : this(context) {
        this.title = title
        this.content = content
        this.imageUrl = imageUrl
        this.url = url
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_share_layout
    }

    override fun onCreate() {
        super.onCreate()

        tv_share_wechat.setOnClickListener {
            shareContent(SHARE_MEDIA.WEIXIN)
        }

        tv_share_pyq.setOnClickListener {
            shareContent(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
    }

    // Casts context to Activity, so the popup must be built with an Activity context or this
    // throws ClassCastException.
    private fun shareContent(shareType:SHARE_MEDIA){
        val image = UMImage(context, imageUrl)

        val web = UMWeb(url)
        web.setTitle(title) //标题
        web.setThumb(image) //缩略图
        web.setDescription(content) //描述
        ShareAction(context as Activity)
            .withMedia(web)
            .setPlatform(shareType)
            .setCallback(object : UMShareListener{
                override fun onResult(platform: SHARE_MEDIA?) {

                }

                override fun onCancel(platform: SHARE_MEDIA?) {}

                // Only errors reach the user, and only when the throwable carries a message;
                // result, cancel and start do nothing.
                override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                    t?.message?.let { showBottomToast(it) }
                }

                override fun onStart(platform: SHARE_MEDIA?) {}

            })
            .share()
    }
}
