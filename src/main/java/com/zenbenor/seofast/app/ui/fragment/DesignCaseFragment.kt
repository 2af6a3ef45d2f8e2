/*
 * Shows 3D design cases in a banner carousel, fetched ten at a time from
 * api/CaseDesign/GetCase3D_Effec through DesignRetrofitClient and filtered by three numeric
 * values. init sets up the banner and a page callback that asks for the next page when the user
 * swipes near the end, then loads page 1. getCaseList replaces the banner data for page 1 and
 * appends for later pages. A Case3DScreenEvent from EventBus converts its filters to Double and
 * restarts from page 1. The EventBus registration made in init is undone in onDestroy.
 */
package com.zenbenor.seofast.app.ui.fragment

import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.zhpan.bannerview.BannerViewPager
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseFragment
import com.zenbenor.seofast.app.entity.Case3DScreenEvent
import com.zenbenor.seofast.app.entity.ThreeDimensionalCaseListEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.api.DesignRetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.adapter.HomeBanner3DAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DesignCaseFragment : BaseFragment() {

    /**
     * Created once in init and handed to the banner. Every later use looks the banner up again
     * from view.
     */
    var mAdapter: HomeBanner3DAdapter? = null


    /**
     * Numeric filters, 0.0 until a Case3DScreenEvent arrives. The request sends houseType under
     * the key styleType and roomType under the key houseType.
     */
    var roomType: Double = 0.0
    var houseType: Double = 0.0
    var areaType: Double = 0.0

    /**
     * Next page to ask the server for. The page callback raises it, a failed request lowers it,
     * and refreshList resets it to 1.
     */
    var pageIndex = 1 //页码
    override fun init() {

        // Paired with unregister in onDestroy, so refreshList receives Case3DScreenEvent posts
        // only between init and destruction.
        EventBus.getDefault().register(this)

        view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.setLifecycleRegistry(lifecycle)

        mAdapter = HomeBanner3DAdapter(activity)
        view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.adapter = mAdapter
        view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.create()

        view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Example with ten items per page: after page 1 the banner holds 10 items, so
            // selecting position 7 asks for page 2. Once that arrives the size is 20, and position
            // 17 asks for page 3.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // load the next page when three items before the end
                if (position == view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.data!!.size - 3) {
                    // The page is advanced before the request; a failed request rolls it back, so
                    // that page is asked for again the next time.
                    pageIndex++
                    getCaseList()

                }
            }
        })

        getCaseList()
    }

    /**
     * No user id is sent, and CaseType is 1 on every request. The other keys come from the filter
     * fields and pageIndex.
     */
    private fun getCaseList() {
        // The page this request asks for; its reply is dropped once a filter has set pageIndex below it.
        val page = pageIndex
        DesignRetrofitClient.getInstance()
                .invokePostBody(activity, "api/CaseDesign/GetCase3D_Effec", mapOf(
                        "styleType" to houseType,
                        "houseType" to roomType,
                        "areaType" to areaType,
                        "CaseType" to 1,
                        "pageIndex" to pageIndex,
                        "pageSize" to 10
                ))
                .subscribe(object :
                        RecObserver<BaseResponse<List<ThreeDimensionalCaseListEntity>>?>(activity, false, false) {
                    override fun onSuccess(t: BaseResponse<List<ThreeDimensionalCaseListEntity>>?) {
                        // A null response or null data leaves the banner unchanged.
                        if (t?.data != null) {
                            if (page > pageIndex) return
                            // Page 1 replaces everything, which is how a new filter clears the old
                            // results. Later pages are appended after the existing items.
                            if (page == 1) {
                                view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.refreshData(t.data)
                            } else {
                                view?.findViewById<BannerViewPager<ThreeDimensionalCaseListEntity>>(R.id.home_banner)?.addData(t.data)
                            }
                        }
                    }

                    // Example: page 3 fails while pageIndex is 3, so pageIndex drops to 2 and the
                    // next trigger asks for page 3 again. If refreshList has reset pageIndex to 1
                    // meanwhile, page no longer equals it, and nothing is rolled back.
                    override fun onFail(msg: String, code: Int) {
                        ToastUtils.showShort(msg)
                        if (page == pageIndex && page > 1) pageIndex--
                    }
                })
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_case_layout
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Resetting pageIndex to 1 before fetching makes the reply
     * replace the banner data instead of appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(item: Case3DScreenEvent) {
        pageIndex = 1
        houseType = item.houseType.toDouble()
        roomType = item.roomType.toDouble()
        areaType = item.areaType.toDouble()

        getCaseList()
    }
}
