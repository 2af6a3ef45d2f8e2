/*
 * Shows a paged two-column grid of cases with a row of filter tags above it. init attaches the
 * adapter and empty view, then starts the tag request and the first page request. Pull-to-refresh,
 * load-more and tag taps all go through getCaseList, which reads pageIndex and type. Each reply
 * compares its captured page with the current pageIndex to decide whether to replace the list,
 * append to it, or drop it. filterTags toggles the tapped tag and unchecks every other one, then
 * redraws the tags through TagAdapter.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.CaseListBeanNew
import com.zenbenor.seofast.app.entity.CaseTypeFlagEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.adapter.HomeCaseNewAdapter
import com.zenbenor.seofast.app.utils.showBottomToast
import com.zenbenor.seofast.app.widget.EmptyView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

//效果图列表
class CaseListActivity : BaseActivity() {
    var emptyView: EmptyView? = null
    var caseListAdapter: HomeCaseNewAdapter? = null
    /**
     * One-based page number of the list request. Refresh and a tag tap reset it to 1, load-more
     * raises it, and onFail may lower it again.
     */
    var pageIndex = 1
    /**
     * House type filter sent with each list request. It stays empty until a tag is tapped, and it
     * is cleared when that tag is tapped again to uncheck it.
     */
    var type: String = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_case_list
    }

    override fun init() {
        caseListAdapter = HomeCaseNewAdapter(this,false)
        emptyView = EmptyView(this)
        // emptyView was assigned on the line above, so the !! here cannot fail.
        caseListAdapter?.setEmptyView(emptyView!!)
        // getCaseList does not wait for the tags, so the first page is always fetched with an
        // empty type.
        getCaseType()
        findViewById<RecyclerView>(R.id.list_case).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.list_case).adapter = caseListAdapter
        getCaseList()
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the reply replace the list through setNewInstance instead
                // of appending to it.
                pageIndex = 1
                getCaseList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number goes up before the request and is rolled back if the request
                // fails, so the next load-more asks for the failed page again.
                pageIndex++
                getCaseList()
            }

        })
        // Opens the tapped case's alid in CasePicActivity, starting at image 0.
        caseListAdapter?.setOnItemClickListener { adapter, view, i ->
            val clbn: CaseListBeanNew =  adapter.data[i] as CaseListBeanNew
            CasePicActivity.start(this, clbn.alid,0)
        }
    }
    private fun getCaseList() {
        // The page this request asks for; its reply is dropped once a refresh or a tag has set
        // pageIndex below it.
        val page = pageIndex
        // Only HouseType and PageIndex vary between calls. The other filters are sent empty, and
        // the page size is fixed at 20.
        RetrofitClient.getInstance().invokePostBody(this, "Zsal/GetTypeZsalListNew",
            mapOf("RoomType" to "","HouseType" to type,"AreaType" to "","Budget" to "","PageIndex" to pageIndex,"PageSize" to 20))
            .subscribe(object : RecObserver<BaseResponse<List<CaseListBeanNew>>>(this,false,false){
                override fun onSuccess(t: BaseResponse<List<CaseListBeanNew>>?) {
                    // Both indicators are stopped whatever started the request, so the initial
                    // load and tag taps also end cleanly.
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
                    t?.data?.let {
                        // Example: load-more sends page 3, then a refresh sets pageIndex to 1.
                        // When the page-3 reply arrives, 3 > 1, so it is discarded instead of
                        // being appended to the fresh list. A null data field changes nothing.
                        if (page > pageIndex) return
                        if (page==1){
                            caseListAdapter?.setNewInstance(it as MutableList<CaseListBeanNew>)
                        }else{
                            caseListAdapter?.addData(it)
                        }
                    }
                }

                override fun onFail(msg: String, code: Int) {
                    showBottomToast(msg)
                    // Example: load-more raised pageIndex to 3 and page 3 fails, so pageIndex goes
                    // back to 2. A failed page 1, or a failure for a page that is no longer
                    // current, leaves pageIndex alone.
                    if (page == pageIndex && page > 1) pageIndex--
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
                }

            })
    }
    private fun getCaseType() {
        // Called once from init. Tags are built only on success; on failure only the message is
        // shown and the list stays unfiltered.
        RetrofitClient.getInstance()
            .invokePostBody(this, "Zsal/GetZsalType", emptyMap())
            .subscribe(object :
                RecObserver<BaseResponse<List<CaseTypeFlagEntity>>>(this, true, false) {
                override fun onSuccess(t: BaseResponse<List<CaseTypeFlagEntity>>?) {
                    t?.let { it ->
                        it.data?.let {
                            filterTags(it)
                        }
                    }
                }

                override fun onFail(msg: String, code: Int) {
                    showBottomToast(msg)
                }

            })
    }

    private fun filterTags(dataList: List<CaseTypeFlagEntity>) {
        // Only entries whose columnCategoryId is 7 become tags. The same list object is read by
        // the adapter and changed by the click listener, so the isChecked flags set there are what
        // getView draws.
        val styleList: ArrayList<CaseTypeFlagEntity> = ArrayList()
        for(i in 0 until dataList.size){
            if (dataList[i].columnCategoryId==7){
                styleList.add(dataList[i])
            }
        }
        val mAdapter = TagAdapter(styleList,this)
        findViewById<TagFlowLayout>(R.id.tag_flow_layout).adapter = mAdapter
        findViewById<TagFlowLayout>(R.id.tag_flow_layout).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Example with tag 1 checked: tapping tag 1 leaves every tag unchecked, while
                // tapping tag 2 checks 2 and unchecks 1.
                for (i in 0 until styleList.size){
                    if (i==position){
                       styleList[i].isChecked = !styleList[i].isChecked
                    }else{
                        styleList[i].isChecked = false
                    }
                }
                // The type is taken from the tapped tag, or cleared when that tap unchecks it.
                type = if (styleList[position].isChecked) styleList[position].typeId.toString() else ""
                // A new filter restarts at page 1, so its reply replaces the list, and any
                // in-flight reply for a page above 1 is dropped.
                pageIndex = 1
                getCaseList()
                // Redraws every tag so getView picks up the new isChecked states.
                mAdapter.notifyDataChanged()
                return  true
            }
        })
    }


    /**
     * Builds one view per tag, with its colours chosen from that entity's isChecked flag.
     */
    class TagAdapter : com.zhy.view.flowlayout.TagAdapter<CaseTypeFlagEntity> {
        /**
         * Set only by the two-argument constructor, which is the one filterTags uses.
         */
        var context: Context? = null

        constructor(data: List<CaseTypeFlagEntity>):super(data)

        constructor(data: List<CaseTypeFlagEntity>, context: Context):this(data){
            this.context = context
        }

        override fun getView(parent: FlowLayout?, position: Int, t: CaseTypeFlagEntity?): View {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_case_flag_layout, null)
            val tvFlag: TextView = view.findViewById(R.id.tv_flag)
            // Checked tags get red text and a highlighted background. Unchecked tags get grey
            // text, and background resource 0 clears any background.
            if (t?.isChecked!!){
                if (context!=null)
                    tvFlag.setTextColor(context!!.getColor(R.color.my_red))
                tvFlag.setBackgroundResource(R.drawable.shape_ffd0c2)
            }else{
                if (context!=null)
                    tvFlag.setTextColor(context!!.getColor(R.color.color_979595))
                tvFlag.setBackgroundResource(0)
            }
            tvFlag.text = t.title
            return view
        }

    }


}
