/*
 * Shows the detail page of one case, fetched from the server by the id passed in the intent extra
 * "id". init sets up the status bar, a header whose white background fades in on scroll, and a
 * picture list, and only then sends the request. getCaseDetail fills every text, image and list on
 * the page from the first element of the response. The remaining fields hold the page's state:
 * they are written only by the scroll listener or by the success callback, never by user input.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.CaseDetailEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.utils.DensityUtil
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import com.zenbenor.seofast.app.utils.XpopImageLoader
import com.zenbenor.seofast.app.utils.callServicePhone
import com.zenbenor.seofast.app.utils.getChannel
import com.zenbenor.seofast.app.utils.getPicUrl
import com.zenbenor.seofast.app.utils.loadCircleImg
import com.zenbenor.seofast.app.utils.loadImgRadius
import com.zenbenor.seofast.app.utils.loadImgRadiusFitCenter
import com.zenbenor.seofast.app.utils.showBottomToast
import com.zenbenor.seofast.app.utils.startCompanyWechat

class CaseActivity :BaseActivity(){
     /**
      * Header fade position, stored in the 0..h range by the scroll listener.
      */
     var mScrollY = 0
     var companyId =0
     var flagStr = ""
     var likeCount = 0
     var collecCount = 0
     /**
      * Created with the activity, so the RecyclerView has it before any data arrives;
      * setNewInstance later swaps in the image list.
      */
     var picAdapter: PicAdapter? = PicAdapter()
     var isLike :Int? = 0
     var isCollection :Int? = 0
     var typeName = ""
     override val whiteStatus = true
     override fun init() {

         MyStatusBarUtil.immersive(this)
         MyStatusBarUtil.setPaddingSmart(this, findViewById(R.id.layout_top))
         MyStatusBarUtil.darkMode(this)
         findViewById<ImageView>(R.id.tv_back).setOnClickListener {
             finish()
         }

         val nestedScrollView = findViewById<NestedScrollView>(R.id.scrollView)
         nestedScrollView.setOnScrollChangeListener(object :View.OnScrollChangeListener{
             private var lastScrollY : Int = 0
             // Scroll distance, 150dp converted to pixels, over which the header goes from fully
             // transparent to fully opaque.
             private var h : Int = DensityUtil.dip2px(this@CaseActivity,150F)
             // White with its alpha byte cleared, so the scroll-derived alpha can be OR-ed into
             // the top byte.
             private var color = ContextCompat.getColor(applicationContext, R.color.colorWhite) and 0X00ffffff

             override fun onScrollChange(
                 v: View,
                 scrollX: Int,
                 scrollY: Int,
                 oldScrollX: Int,
                 oldScrollY: Int
             ) {
                 // while fading in, the remembered position is clamped to h
                 var currentScrollY = scrollY
                 // Updates stop once the last recorded position reaches h. Scrolling back below h
                 // records the position without recolouring on that event, and updates resume from
                 // the next event.
                 if (lastScrollY < h) {
                     currentScrollY = h.coerceAtMost(scrollY)
                     mScrollY = currentScrollY
                     if (mScrollY > h) {
                         mScrollY = h
                     }
                     // Alpha is mScrollY * 255 / h shifted into the top byte. With h = 450px and
                     // scrollY = 225, alpha is 127 (0x7F), giving half-transparent white
                     // 0x7FFFFFFF. At scrollY of h or more it is 255, fully opaque.
                     findViewById<RelativeLayout>(R.id.layout_top)
                         .setBackgroundColor((mScrollY * 255 / h shl 24) or color)
                 }
                 lastScrollY = currentScrollY
             }

         })
         findViewById<RecyclerView>(R.id.rl_pic).layoutManager = LinearLayoutManager(this)
         findViewById<RecyclerView>(R.id.rl_pic).adapter = picAdapter
         // Child clicks reach setOnItemChildClickListener only for view ids registered here.
         picAdapter?.addChildClickViewIds(R.id.iv_pic)

         picAdapter?.setOnItemChildClickListener { adapter, view, position ->
             val bean = adapter.data[position] as CaseDetailEntity.ImgListBean
             // Opens the tapped thumbnail in a full-screen XPopup viewer, loading the full URL
             // through XpopImageLoader.
             if (view.id == R.id.iv_pic){
                 XPopup.Builder(this@CaseActivity)
                     .asImageViewer(view as ImageView, getPicUrl(bean.picurl), XpopImageLoader())
                     .show()
             }
         }

         // Sent after the adapter and listeners are wired, so the response can fill the list
         // directly.
         getCaseDetail()

         findViewById<TextView>(R.id.tv_phone).setOnClickListener {
             callServicePhone(this@CaseActivity)
         }
         findViewById<TextView>(R.id.tv_service).setOnClickListener {
             startCompanyWechat(this@CaseActivity,"https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER","")
         }
     }
     override fun setLayoutId(): Int {
         return R.layout.activity_case_detail_layout
     }

    /**
     * Posts the case id (0 when the extra is missing) and the current user id to the case
     * endpoint. Integer.parseInt throws NumberFormatException if UserDao.userId is not a plain
     * integer, and that happens before any request is sent.
     */
    private fun getCaseDetail() {
        RetrofitClient.getInstance().invokePostBody(
            this,
            "Zsal/GetZsalModelNew",
            mapOf(
                Pair("ZsalId", intent.getIntExtra("id", 0)),
                Pair("UserId", Integer.parseInt(UserDao.userId))
            )
        ).subscribe(object : RecObserver<BaseResponse<List<CaseDetailEntity>>>(
            this,
            false,
            false
        ) {
            override fun onSuccess(t: BaseResponse<List<CaseDetailEntity>>?) {
                t?.let {
                    // Only the first element is used. A null or empty list leaves the page and all
                    // fields unchanged, with no error shown.
                    if (it.data != null && it.data.isNotEmpty()) {
                        companyId = it.data[0].companyEntity.gsId
                        findViewById<TextView>(R.id.tv_title).text = it.data[0].zsalModel.alname
                        findViewById<TextView>(R.id.tv_content).text = it.data[0].zsalModel.aljs
                        loadImgRadius(
                            this@CaseActivity,
                            findViewById(R.id.iv_main),
                            getPicUrl(it.data[0].zsalModel.minpic),
                            0
                        )
                        picAdapter?.setNewInstance(it.data[0].imgList)
                        if (!TextUtils.isEmpty(it.data[0].zsalModel.hometypename)) {
                            // Builds a summary from the non-empty parts joined by " | ", with the
                            // price always last. With "A", "B", "90" and price 30 it becomes "A |
                            // B | 90㎡ | 30万".
                            flagStr = it.data[0].zsalModel.hometypename + " | "
                        }
                        if (!TextUtils.isEmpty(it.data[0].zsalModel.altypename)) {
                            flagStr += it.data[0].zsalModel.altypename + " | "
                        }
                        if (!TextUtils.isEmpty(it.data[0].zsalModel.almj)) {
                            flagStr += it.data[0].zsalModel.almj + "㎡ | "
                        }
                        flagStr += "${it.data[0].zsalModel.alprice}万"
                        findViewById<TextView>(R.id.tv_content1).text =
                            it.data[0].zsalModel.hometypename
                        findViewById<TextView>(R.id.tv_content2).text =
                            it.data[0].zsalModel.altypename
                        typeName = it.data[0].zsalModel.altypename

                        // The booking button does nothing until a successful response has attached
                        // this listener. The URL carries the channel value from getChannel as its
                        // query.
                        findViewById<TextView>(R.id.tv_order).setOnClickListener {
                            startActivity(
                                Intent(this@CaseActivity,WebViewActivity::class.java).putExtra("url","https://m.decor-portal.example/app/seozb.html?"+getChannel(this@CaseActivity)))
                        }

                        findViewById<TextView>(R.id.tv_content3).text = it.data[0].zsalModel.almj
                        findViewById<TextView>(R.id.tv_content5).text =
                            "${it.data[0].zsalModel.alprice}万"
                        // Both company values are inserted as they come; a null value would appear
                        // as the text "null".
                        findViewById<TextView>(R.id.tv_company_hint).text =
                            "城市 ${it.data[0].companyEntity.gsAddr}| 案例 ${it.data[0].companyEntity.excellentCaseStr}"
                        loadCircleImg(
                            this@CaseActivity,
                            findViewById(R.id.iv_company_logo),
                            it.data[0].companyEntity.gsLogo
                        )
                        findViewById<TextView>(R.id.tv_company_name).text =
                            it.data[0].companyEntity.gsName

                        // Like and collection state plus their counts, copied from the response
                        // into the fields.
                        isCollection = it.data[0].zsalModel.isCollection
                        likeCount = it.data[0].zsalModel.likecount
                        collecCount = it.data[0].zsalModel.collectionCount
                        isLike = it.data[0].zsalModel.isGiveUp
                    }
                }
            }

            // Any request failure is shown only as a bottom toast with the server or error
            // message; the page keeps its empty layout.
            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }
        })
    }

    companion object {
        /**
         * Entry point for other screens; the id put here is the one getCaseDetail reads back under
         * the same "id" key.
         */
        fun start(context: Context, id: Int) {
            val starter = Intent(context, CaseActivity::class.java).apply {
                putExtra("id", id)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Binds each case picture row: an optional room-type title, an optional description and the
     * image.
     */
    class PicAdapter :
        BaseQuickAdapter<CaseDetailEntity.ImgListBean, BaseViewHolder>(R.layout.item_case_detail_layout) {
        override fun convert(holder: BaseViewHolder, item: CaseDetailEntity.ImgListBean) {
            val imageView = holder.getView<ImageView>(R.id.iv_pic)
            holder.setText(R.id.tv_pic_title, item.roomtypename)
            // The title is set first and then hidden when empty, so an empty room type leaves no
            // gap in the row.
            holder.setGone(R.id.tv_pic_title, TextUtils.isEmpty(item.roomtypename))
            if (!TextUtils.isEmpty(item.imgjs)) {
                holder.setGone(R.id.tv_pic_content, false)
                holder.setText(R.id.tv_pic_content, item.imgjs)
            } else {
                holder.setGone(R.id.tv_pic_content, true)
            }
            // Images are fit-centered with a corner radius of 3 and loaded through getPicUrl, the
            // same URL source the full-screen viewer uses.
            loadImgRadiusFitCenter(context, imageView, getPicUrl(item.picurl), 3)
        }
    }
}
