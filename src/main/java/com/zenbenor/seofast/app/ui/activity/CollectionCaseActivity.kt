/*
 * Shows the user's collected cases (ColType 1) as a paged list with pull-to-refresh and load-more,
 * and opens a case's picture screen on tap. init wires up the list and listeners and fires the
 * first request, and every page load goes through getCollectionCaseList. pageIndex is the only
 * state shared between the listeners and the reply callbacks. Each reply compares the page it
 * captured with pageIndex to decide whether to apply its data or roll back.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.CollectionListEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.utils.getPicUrl
import com.zenbenor.seofast.app.utils.loadImgRadius
import com.zenbenor.seofast.app.utils.showBottomToast
import com.zenbenor.seofast.app.widget.EmptyView
import kotlinx.android.synthetic.main.common_list_fragment.*

class CollectionCaseActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.common_list_fragment
    }

    // The page most recently requested, starting at 1. Load-more raises it, refresh resets it, and
    // a failed load-more lowers it again.
    var pageIndex = 1;
    var caseAdapter: CaseAdapter? = null
    override fun init() {
        caseAdapter = CaseAdapter()
        val emptyView = EmptyView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = caseAdapter
        getCollectionCaseList()
        // The adapter shows this view when a reply sets an empty list.
        caseAdapter?.setEmptyView(emptyView)
        smart_refresh.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request is sent, so the request reads the
                // new value; a failed request rolls it back.
                pageIndex++
                getCollectionCaseList()
            }

            // Resetting to 1 makes the next reply replace the list and marks any higher page still
            // in flight as stale.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex =1
                getCollectionCaseList()
            }

        })
        caseAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as CollectionListEntity
            startActivity(Intent(this,CasePicActivity::class.java)
                .putExtra("id",item.id)
            )
        }
    }

    // Posts one request for 20 items for the logged-in user. The body reads pageIndex at send
    // time, when it still equals page.
    private fun getCollectionCaseList() {
        // The page this request asks for; its reply is dropped once a refresh has set pageIndex below it.
        val page = pageIndex
        RetrofitClient.getInstance().run {
            invokePostBody(this@CollectionCaseActivity,"User/GetUserCollectionListNew",
                mapOf(Pair("AppUserId",UserDao.userId.toInt())
                    ,Pair("ColType",1),Pair("PageIndex",pageIndex),Pair("PageSize",20)))
                .subscribe(object :RecObserver<BaseResponse<List<CollectionListEntity>?>>(this@CollectionCaseActivity,false,false){
                    override fun onSuccess(t: BaseResponse<List<CollectionListEntity>?>?) {
                        // Both spinners stop on every reply, whichever gesture started it.
                        smart_refresh?.finishRefresh()
                        smart_refresh?.finishLoadMore()
                        t?.data?.let {
                            // Example: pages up to 3 are loaded, then the user refreshes while
                            // page 3 is in flight. 3 > 1, so the late page 3 is not appended to
                            // the fresh list. Null data skips all of this.
                            if (page > pageIndex) return
                            if (page==1){
                                caseAdapter?.setNewInstance(it as MutableList<CollectionListEntity>?)
                            }else{
                                caseAdapter?.addData(it)
                            }
                        }
                    }

                    override fun onFail(msg: String, code: Int) {
                        smart_refresh?.finishRefresh()
                        smart_refresh?.finishLoadMore()
                        showBottomToast(msg)
                        // Example: load-more raised pageIndex to 2 and the request failed, so it
                        // goes back to 1 and the next load-more retries page 2. If a refresh has
                        // already reset it to 1, nothing changes.
                        if (page == pageIndex && page > 1) pageIndex--
                    }

                })
        }
    }
    class CaseAdapter : BaseQuickAdapter<CollectionListEntity, BaseViewHolder>(
        R.layout
            .item_company_case_layout){
        /**
         * With roomType "A" and areaType "B", the type line reads "A|B". The image URL goes
         * through getPicUrl and is loaded with radius 8.
         */
        override fun convert(holder: BaseViewHolder, item: CollectionListEntity) {
            val ivImage = holder.getView<ImageView>(R.id.iv_Image)
            holder.setText(R.id.tv_title,item.title)
            holder.setText(R.id.tv_type,item.roomType+"|"+item.areaType)
            loadImgRadius(context,ivImage,getPicUrl(item.imgUrl),8)
        }

    }
}
