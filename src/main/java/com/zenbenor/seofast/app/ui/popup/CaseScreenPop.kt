/*
 * Shows a drop-down filter panel with three horizontal tag lists, fills them from one server
 * request and reports the chosen filters to a listener. onCreate first builds the three
 * RecyclerViews and their adapters, then requests the tags; filterTags sorts the response by
 * category into styleList, typeList and sizeList and hands each list to its adapter. Tapping a tag
 * toggles one of the three string fields, marks that row through its adapter, calls the dismiss
 * listener with all three current values and closes the panel. The fields keep their values
 * between taps, so each callback also carries the selections from the other two lists.
 */
package com.zenbenor.seofast.app.ui.popup

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.entity.CaseTypeFlagEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.utils.showBottomToast

class CaseScreenPop : PartShadowPopupView {

    /**
     * Selected typeId from the second list (category 10), set by the type adapter's click handler;
     * an empty string means no selection.
     */
    var roomType: String = ""
    /**
     * Selected typeId from the first list (category 7), set by the style adapter's click handler;
     * an empty string means no selection.
     */
    var houseType: String = ""
    /**
     * Selected typeId from the third list (category 11); an empty string means no selection.
     */
    var areaType: String = ""    //面积
    /**
     * Set back to 1 whenever any tag is tapped.
     */
    var pageIndex = 1


    override fun getImplLayoutId(): Int {
        return R.layout.pop_case_screen_layout
    }

    /**
     * Receives the three current selections each time a tag is tapped, just before the panel
     * closes.
     */
    interface OnPopDismissListener {
        fun onPopDismiss(roomType: String, houseType: String, areaType: String)
    }

    var dismissListener: OnPopDismissListener? = null

    /**
     * Stores the listener; without it no callback is made, since each click handler checks for
     * null first.
     */
    constructor(context: Context, dismissListener: OnPopDismissListener) : this(context) {
        this.dismissListener = dismissListener
    }

    constructor(context: Context) : super(context)

    var styleList: MutableList<CaseTypeFlagEntity> = ArrayList()  // 风格
    var typeList: MutableList<CaseTypeFlagEntity> = ArrayList()   // 类型
    var sizeList: MutableList<CaseTypeFlagEntity> = ArrayList()   // 面积

    var styleAdapter: FlagAdapter? = null
    var typeAdapter: FlagAdapter? = null
    var sizeAdapter: FlagAdapter? = null

    /**
     * initFlagList must run before getCaseType so the adapters exist when the response arrives;
     * filterTags skips both data and click listeners for any adapter that is still null.
     */
    override fun onCreate() {
        super.onCreate()
        initFlagList()
        getCaseType()
    }

    /**
     * Posts an empty body to the tag endpoint. Non-null data is sorted into the lists, null data
     * leaves them empty, and a failure only shows the message as a toast.
     */
    private fun getCaseType() {
        RetrofitClient.getInstance().invokePostBody(
            context,
            "Zsal/GetZsalType",
            emptyMap()
        )
            .subscribe(
                object : RecObserver<BaseResponse<List<CaseTypeFlagEntity>>>(
                    context,
                    true,
                    false
                ) {
                    override fun onSuccess(t: BaseResponse<List<CaseTypeFlagEntity>>?) {
                        if (t?.data != null) {
                            filterTags(t.data!!)
                        }
                    }

                    override fun onFail(msg: String, code: Int) {
                        showBottomToast(msg)
                    }

                })
    }

    /**
     * Each RecyclerView gets its own horizontal LinearLayoutManager because a layout manager can
     * be attached to only one RecyclerView; lists 1, 2 and 3 are bound to the style, type and size
     * adapters in that order.
     */
    fun initFlagList() {
        val layoutManager1 = LinearLayoutManager(context)
        val layoutManager2 = LinearLayoutManager(context)
        val layoutManager3 = LinearLayoutManager(context)
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL)
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL)
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL)
        styleAdapter = FlagAdapter()
        typeAdapter = FlagAdapter()
        sizeAdapter = FlagAdapter()
        val rv1 = findViewById<RecyclerView>(R.id.recyclerView1)
        rv1.setLayoutManager(layoutManager1)
        val rv2 = findViewById<RecyclerView>(R.id.recyclerView2)
        rv2.setLayoutManager(layoutManager2)
        val rv3 = findViewById<RecyclerView>(R.id.recyclerView3)
        rv3.setLayoutManager(layoutManager3)
        rv1.setAdapter(styleAdapter)
        rv2.setAdapter(typeAdapter)
        rv3.setAdapter(sizeAdapter)
    }

    /**
     * Appends each tag to the list for its columnCategoryId, then gives every adapter its list and
     * a click handler.
     */
    private fun filterTags(dataList: List<CaseTypeFlagEntity>) {
        for (i in dataList.indices) {
            // For example, category ids 7, 10, 7, 12 yield two style tags and one type tag; the
            // tag with 12 matches no branch and is dropped.
            when (dataList[i].columnCategoryId) {
                7 -> //风格
                    styleList.add(dataList[i])
                10 -> //类型
                    typeList.add(dataList[i])
                11 -> //面积
                    sizeList.add(dataList[i])
            }
        }

        if (styleAdapter != null) {
            styleAdapter!!.setNewInstance(styleList)
        }
        if (typeAdapter != null) {
            typeAdapter!!.setNewInstance(typeList)
        }
        if (sizeAdapter != null) {
            sizeAdapter!!.setNewInstance(sizeList)
        }

        if (styleAdapter != null) {
            // Toggle rule shared by all three handlers: if houseType is "3" and the tag with
            // typeId 3 is tapped, houseType becomes empty and every row is unchecked; tapping
            // typeId 5 instead sets houseType to "5" and checks only that row.
            styleAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    pageIndex = 1
                    // The cast holds because this adapter is a FlagAdapter over
                    // CaseTypeFlagEntity.
                    val itemEntity = adapter.data[position] as CaseTypeFlagEntity
                    if (houseType == itemEntity.typeId.toString()) {
                        //再次点击已选中项时取消选择
                        houseType = ""
                        if (styleAdapter != null) {
                            styleAdapter!!.clearChecked()
                        }
                    } else {
                        //选中新的一项
                        houseType = itemEntity.typeId.toString()
                        if (styleAdapter != null) {
                            styleAdapter!!.setChecked(position)
                        }
                    }
                    // Reports all three selections, not only the one just changed, and then closes
                    // the panel.
                    if (dismissListener != null) {
                        dismissListener!!.onPopDismiss(roomType, houseType, areaType)
                    }
                    dismiss()
                }
            })
        }
        if (typeAdapter != null) {
            // Writes roomType and otherwise behaves like the style handler.
            typeAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    pageIndex = 1
                    val itemEntity = adapter.data[position] as CaseTypeFlagEntity
                    if (roomType == itemEntity.typeId.toString()) {
                        //再次点击已选中项时取消选择
                        roomType = ""
                        if (typeAdapter != null) {
                            typeAdapter!!.clearChecked()
                        }
                    } else {
                        //选中新的一项
                        roomType = itemEntity.typeId.toString()
                        if (typeAdapter != null) {
                            typeAdapter!!.setChecked(position)
                        }
                    }
                    if (dismissListener != null) {
                        dismissListener!!.onPopDismiss(roomType, houseType, areaType)
                    }
                    dismiss()
                }
            })
        }
        if (sizeAdapter != null) {
            // Writes areaType; here the row is checked before the field is set, which gives the
            // same end state as the other handlers.
            sizeAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    pageIndex = 1
                    val itemEntity = adapter.data[position] as CaseTypeFlagEntity
                    if (areaType == itemEntity.typeId.toString()) {
                        //再次点击已选中项时取消选择
                        areaType = ""
                        if (sizeAdapter != null) {
                            sizeAdapter!!.clearChecked()
                        }
                    } else {
                        //选中新的一项
                        if (sizeAdapter != null) {
                            sizeAdapter!!.setChecked(position)
                        }
                        areaType = itemEntity.typeId.toString()
                    }
                    if (dismissListener != null) {
                        dismissListener!!.onPopDismiss(roomType, houseType, areaType)
                    }
                    dismiss()
                }
            })
        }
    }

    /**
     * Only forwards to the base class.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Draws one tag per row and keeps the checked state on the entities themselves, so the
     * highlight is reapplied whenever a row is rebound.
     */
    class FlagAdapter :
        BaseQuickAdapter<CaseTypeFlagEntity, BaseViewHolder>(
            R.layout.item_case_screen_layout
        ) {
        override fun convert(holder: BaseViewHolder, item: CaseTypeFlagEntity) {
            holder.setText(R.id.tv_flag, item.title)
            // Both branches set color and background because rows are recycled, and a reused view
            // would otherwise keep the previous tag's look; background resource 0 removes the
            // drawable.
            if (item.isChecked) {
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shape_case_flag)
                holder.setTextColor(R.id.tv_flag, Color.parseColor("#FF7972"))
            } else {
                holder.setTextColor(R.id.tv_flag, Color.parseColor("#343434"))
                holder.setBackgroundResource(R.id.tv_flag, 0)
            }
        }

        /**
         * Leaves only the row at position checked, e.g. position 2 of four rows sets just index 2
         * to true, then rebinds every row so convert redraws the highlight.
         */
        fun setChecked(position: Int) {
            for (i in data.indices) {
                data[i].isChecked = position == i
            }
            this.notifyDataSetChanged()
        }

        /**
         * Unchecks every row and rebinds all of them; the click handlers call it when the selected
         * tag is tapped again.
         */
        fun clearChecked() {
            for (i in data.indices) {
                data[i].isChecked = false
            }
            this.notifyDataSetChanged()
        }
    }
}
