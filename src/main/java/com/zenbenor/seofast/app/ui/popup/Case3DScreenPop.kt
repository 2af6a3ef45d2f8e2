/*
 * Shows a drop-down filter panel with three horizontal tag rows and reports the chosen filter
 * values to a listener. On creation it attaches an empty FlagAdapter to each row, then requests
 * the config list from the server. The reply is sorted by its type field into the three rows, and
 * only then are click handlers attached. Each click toggles one of three selected values held in
 * the popup's fields, marks the tag, passes all three values to the listener and closes the panel.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.entity.Case3DTypeFlagEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.api.DesignRetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.utils.showBottomToast

class Case3DScreenPop : PartShadowPopupView {

    /**
     * Reset to 1 on every tag click.
     */
    var pageIndex = 1

    /**
     * Current selection for each row; 0.0 means nothing is selected and is what a repeated click
     * restores.
     */
    var roomType = 0.0
    var houseType = 0.0
    var areaType = 0.0

    var styleAdapter: FlagAdapter? = null
    var typeAdapter: FlagAdapter? = null
    var sizeAdapter: FlagAdapter? = null

    var styleList: MutableList<Case3DTypeFlagEntity> = arrayListOf()
    var typeList: MutableList<Case3DTypeFlagEntity> = arrayListOf()
    var sizeList: MutableList<Case3DTypeFlagEntity> = arrayListOf()

    /**
     * Optional; when null, a tap still updates the selection and closes the popup, but no one is
     * notified.
     */
    var dismissListener: OnPopDismissListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, dismissListener: OnPopDismissListener) : this(context) {
        this.dismissListener = dismissListener
    }

    override fun onCreate() {
        super.onCreate()
        // The adapters must exist before the request returns, because filterTags fills them
        // through safe calls that would otherwise do nothing.
        initFlagList()
        getCaseType()
    }

    override fun getImplLayoutId(): Int = R.layout.pop_case_screen_layout

    private fun getCaseType() {
        // Sends an empty body. On failure the server message is shown in a toast and the rows stay
        // empty.
        DesignRetrofitClient.getInstance().invokePostBody(context,"Api/BaseConfig/GetAPPBaseConfig",emptyMap<String, String>())
            .subscribe(object :RecObserver<BaseResponse<List<Case3DTypeFlagEntity>>>(context,true,false){
            override fun onSuccess(t: BaseResponse<List<Case3DTypeFlagEntity>>?) {
                //过滤标签
                if (t != null) {
                    t.data?.let { filterTags(it) }
                }
            }

            override fun onFail(msg: String, code: Int) {
                showBottomToast(msg)
            }

        })
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because a layout manager can be attached
     * to only one list.
     */
    fun initFlagList() {
        val layoutManager1 = LinearLayoutManager(context)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        val layoutManager2 = LinearLayoutManager(context)
        layoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        val layoutManager3 = LinearLayoutManager(context)
        layoutManager3.orientation = LinearLayoutManager.HORIZONTAL
        styleAdapter = FlagAdapter()
        typeAdapter = FlagAdapter()
        sizeAdapter = FlagAdapter()
        val rv1 = findViewById<RecyclerView>(R.id.recyclerView1)
        rv1.layoutManager = layoutManager1
        val rv2 = findViewById<RecyclerView>(R.id.recyclerView2)
        rv2.layoutManager = layoutManager2
        val rv3 = findViewById<RecyclerView>(R.id.recyclerView3)
        rv3.layoutManager = layoutManager3
        rv1.adapter = styleAdapter
        rv2.adapter = typeAdapter
        rv3.adapter = sizeAdapter
    }

    /**
     * Items whose type is not 1, 2 or 3 are dropped. New items are appended to the existing lists
     * rather than replacing them.
     */
    private fun filterTags(dataList: List<Case3DTypeFlagEntity>) {
        for (i in dataList.indices){
            when(dataList[i].type){
                1 -> {
                    styleList.add(dataList[i])
                }
                2 -> {
                    typeList.add(dataList[i])
                }
                3 -> {
                    sizeList.add(dataList[i])
                }
            }
        }
        styleAdapter?.setNewInstance(styleList)
        typeAdapter?.setNewInstance(typeList)
        sizeAdapter?.setNewInstance(sizeList)

        // The style row drives houseType. Tapping the tag whose numValue already equals houseType
        // clears it; for example, houseType 0.0, tap a 2.0 tag, giving 2.0 with that tag checked,
        // then tap it again, giving 0.0 with no tag checked. A tag whose numValue is 0.0 matches
        // the cleared state, so tapping it takes the clear branch.
        styleAdapter?.setOnItemClickListener { adapter, view, position ->
            pageIndex = 1
            val dataBean = adapter.data[position] as Case3DTypeFlagEntity
            if (houseType == dataBean.numValue){
                houseType = 0.0
                styleAdapter?.clearChecked()
            }else{
                houseType = dataBean.numValue
                styleAdapter?.setChecked(position)
            }
            // All three values are sent, so the listener receives the full filter even though only
            // one row changed.
            dismissListener?.onPopDismiss(roomType,houseType,areaType)
            dismiss()
        }

        // Same toggle as the style row, applied to roomType.
        typeAdapter?.setOnItemClickListener { adapter, view, position ->
            pageIndex = 1
            val dataBean = adapter.data[position] as Case3DTypeFlagEntity
            if (roomType == dataBean.numValue){
                roomType = 0.0
                typeAdapter?.clearChecked()
            }else{
                roomType = dataBean.numValue
                typeAdapter?.setChecked(position)
            }
            dismissListener?.onPopDismiss(roomType,houseType,areaType)
            dismiss()
        }

        // Same toggle, applied to areaType.
        sizeAdapter?.setOnItemClickListener { adapter, view, position ->
            pageIndex = 1
            val dataBean = adapter.data[position] as Case3DTypeFlagEntity
            if (areaType == dataBean.numValue){
                areaType = 0.0
                sizeAdapter?.clearChecked()
            }else{
                sizeAdapter?.setChecked(position)
                areaType = dataBean.numValue
            }
            dismissListener?.onPopDismiss(roomType,houseType,areaType)
            dismiss()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
    }

    class FlagAdapter : BaseQuickAdapter<Case3DTypeFlagEntity, BaseViewHolder>(R.layout.item_case_screen_layout) {

        /**
         * Checked tags get the highlight drawable and accent text colour. Unchecked tags have
         * their background removed with resource 0, because a recycled holder may still carry the
         * highlight.
         */
        override fun convert(holder: BaseViewHolder, item: Case3DTypeFlagEntity) {
            holder.setText(R.id.tv_flag, item.name)
            if (item.isChecked) {
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shape_case_flag)
                holder.setTextColor(R.id.tv_flag, Color.parseColor("#FF7972"))
            } else {
                holder.setTextColor(R.id.tv_flag, Color.parseColor("#343434"))
                holder.setBackgroundResource(R.id.tv_flag, 0)
            }
        }

        //更新数据
        fun setChecked(position: Int) {
            // Makes the row single-choice: only the tapped index stays checked and every other tag
            // is unchecked.
            for (i in data.indices) {
                data[i].isChecked = position == i
            }
            notifyDataSetChanged()
        }

        fun clearChecked() {
            for (i in data.indices) {
                data[i].isChecked = false
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Parameters are ordered room, house, area, and each click handler passes them in that order.
     */
    interface OnPopDismissListener {
        fun onPopDismiss(roomType: Double, houseType: Double, areaType: Double)
    }

}
