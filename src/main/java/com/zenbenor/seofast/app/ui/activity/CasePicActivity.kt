/*
 * Shows the images of one case as a swipeable banner with a page counter, a title and a
 * description. It also links to a detail screen, two login-gated web pages and a collect toggle.
 * start passes the case id and the first image position as extras. init wires the buttons and
 * banner options, then getCaseDetail loads the case and fills the views from the first element of
 * the reply. likeOrCollection posts the collect action and flips isCollection, which only chooses
 * the toast shown.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.CaseDetailEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.adapter.ImageAdapter
import com.zenbenor.seofast.app.utils.getChannel
import com.zenbenor.seofast.app.utils.showBottomToast
import com.zenbenor.seofast.app.utils.userNotLogin

//查看套图
class CasePicActivity : BaseActivity() {
    /**
     * Starts false and is changed only by likeOrCollection, so the first successful collect tap
     * after opening always shows the collected message.
     */
    var isCollection = false
    companion object{
        /**
         * id is the case id later sent as ZsalId and Id. position is the zero-based image to show
         * first.
         */
        fun start(context: Context, id: Int,position:Int){
            var intent = Intent(context,CasePicActivity::class.java)
                .putExtra("id",id)
                .putExtra("position",position)
            context.startActivity(intent)
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_case_pic_layout
    }

    override fun init() {
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.black).init()
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        // CaseActivity gets the same id extra, or 0 if the extra was missing.
        findViewById<TextView>(R.id.tv_detail).setOnClickListener { startActivity(Intent(this@CasePicActivity, CaseActivity::class.java).putExtra("id",intent.getIntExtra("id",0))) }
        // Action type 2 is the only value that likeOrCollection's success branch reacts to.
        findViewById<TextView>(R.id.tv_collection).setOnClickListener { likeOrCollection(2, intent.getIntExtra("id", 0)) }
        findViewById<TextView>(R.id.layout_offer).setOnClickListener {
            // Both web entries send a signed-out user to LoginActivity instead. Otherwise, the
            // result of getChannel is appended as the page's query.
            if (userNotLogin()){
                startActivity(Intent(this,LoginActivity::class.java))
            }else{
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("url","https://m.homecase.example/app/seozb.html?"+getChannel(this)))
            }
        }
        findViewById<TextView>(R.id.layout_cast).setOnClickListener {
            if (userNotLogin()){
                startActivity(Intent(this,LoginActivity::class.java))
            }else{
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("url","https://m.homecase.example/app/seofreedesign.html?"+getChannel(this)))
            }
        }
        // Auto-loop is switched off and swiping on before any adapter exists. The adapter is
        // attached only when the detail reply arrives.
        findViewById<Banner<*, *>>(R.id.banner).isAutoLoop(false)
        findViewById<Banner<*, *>>(R.id.banner).setUserInputEnabled(true)
        getCaseDetail()
    }

    private fun getCaseDetail() {
        val imgList = ArrayList<Any>()
        val videoList = ArrayList<Any>()
        // Sends the case id from the intent and the current user id converted to an Int.
        RetrofitClient.getInstance().invokePostBody(this, "Zsal/GetZsalModelNew", mapOf("ZsalId" to intent.getIntExtra("id",0),"UserId" to UserDao.userId.toInt()))
            .subscribe(object : RecObserver<BaseResponse<List<CaseDetailEntity>>>(this,false,false){
                override fun onSuccess(t: BaseResponse<List<CaseDetailEntity>>?) {
                    t?.data?.let {
                        // An empty reply leaves the views untouched. Only the first entry is ever
                        // shown.
                        if (it.isNotEmpty()){
                            // onPageSelected later rewrites the counter from the zero-based
                            // position. For example, position 4 of 12 images shows 5/12.
                            findViewById<TextView>(R.id.tv_num).text = "1 / ${it[0].imgList.size}"
                            findViewById<TextView>(R.id.tv_content).text = it[0].zsalModel.aljs
                            findViewById<TextView>(R.id.tv_name).text = it[0].zsalModel.alname
                            // Ties the banner to this activity's lifecycle and builds ImageAdapter
                            // from the first entry's images. The false argument turns off infinite
                            // looping, so page positions match image indexes.
                            findViewById<Banner<CaseDetailEntity.ImgListBean, ImageAdapter>>(R.id.banner).addBannerLifecycleObserver(this@CasePicActivity).setAdapter(ImageAdapter(it[0].imgList,this@CasePicActivity),false).addOnPageChangeListener(object : OnPageChangeListener {
                                // The two scroll callbacks only write to the log.
                                override fun onPageScrollStateChanged(state: Int) {
                                    Log.i("pageScrolledstate","state*******${state}")
                                }

                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                    Log.i("pageScrolled","position*******${position}positionOffset*******${positionOffset}positionOffsetPixels*******${positionOffsetPixels}")
                                }

                                override fun onPageSelected(position: Int) {
                                    findViewById<TextView>(R.id.tv_num).text = "${position+1}/${it[0].imgList.size}"
                                }

                            })
                            // Runs after the adapter is set, so the start position from the intent
                            // can select an existing page.
                            findViewById<Banner<*, *>>(R.id.banner).currentItem = intent.getIntExtra("position",0)
                        }
                    }
            }
                override fun onFail(msg: String, code: Int) {
                    showBottomToast(msg)
                }
            })
    }
    /**
     * actionType is sent as LogType, and ColType is always 2.
     */
    private fun likeOrCollection(actionType: Int,id:Int) {
        RetrofitClient.getInstance()
            .invokePostBody(this, "Social/AddLikeCollection",
                mapOf("LogType" to actionType,"ColType" to 2,"Id" to id,"AppUserId" to UserDao.userId.toInt()))
            .subscribe(object :
                RecObserver<BaseResponse<Any>>(this, true, false) {
                override fun onSuccess(t: BaseResponse<Any>?) {
                    // Only actionType 2 changes state; any other value succeeds silently. Each
                    // success flips isCollection, so two successful taps return it to where it
                    // started.
                    when(actionType){
                        2->{if (isCollection) {
                            isCollection = false
                            showBottomToast("取消收藏成功")
                        }else{
                            isCollection = true
                            showBottomToast("收藏成功")
                        }}
                    }
                }

                // On failure only the message is shown, and isCollection keeps its value.
                override fun onFail(msg: String, code: Int) {
                    showBottomToast(msg)
                }

            })
    }
}
