/*
 * Shows decoration cases in a banner carousel, fetched five at a time from Zsal/GetTypeZsalListNew
 * and filtered by the room, house and area values held in the fields. init sets up the banner and
 * a page callback that asks for the next page when the user swipes near the end, then loads page
 * 1. getCaseList replaces the banner data for page 1 and appends for later pages. A
 * CaseScreenEvent from EventBus stores new filters and starts again from page 1. The EventBus
 * registration made in init is undone in onDestroy.
 */
package com.zenbenor.seofast.app.ui.fragment

import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.zhpan.bannerview.BannerViewPager
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseFragment
import com.zenbenor.seofast.app.entity.CaseListBeanNew
import com.zenbenor.seofast.app.entity.CaseScreenEvent
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.adapter.HomeBannerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaseFragment : BaseFragment() {

    /**
     * Created once in init and handed to the banner. Every later use looks the banner up again
     * from view.
     */
    var mAdapter: HomeBannerAdapter? = null


    /**
     * Filter values sent as RoomType, HouseType and AreaType. They stay empty until the first
     * CaseScreenEvent arrives.
     */
    var roomType: String = ""//房屋类型
    var houseType: String = ""//风格
    var areaType: String = ""//户型

    /**
     * Next page to ask the server for. The page callback raises it, a failed request lowers it,
     * and refreshList resets it to 1.
     */
    var pageIndex = 1 //页码
    override fun init() {

        // Paired with unregister in onDestroy, so refreshList receives CaseScreenEvent posts only
        // between init and destruction.
        EventBus.getDefault().register(this)

        view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.setLifecycleRegistry(lifecycle)

        mAdapter = HomeBannerAdapter(activity)
        view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.adapter = mAdapter
        view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.create()

        view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Example with five items per page: after page 1 the banner holds 5 items, so
            // selecting position 2 asks for page 2. Once that arrives the size is 10, and position
            // 7 asks for page 3.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // load the next page when three items before the end
                if (position == view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.data!!.size - 3) {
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
     * Sends the current filters and page, with UserDao.userId converted to Int as AppUserId and a
     * fixed empty Budget.
     */
    private fun getCaseList() {
        // The page this request asks for; its reply is dropped once a filter has set pageIndex below it.
        val page = pageIndex
        RetrofitClient.getInstance()
                .invokePostBody(activity, "Zsal/GetTypeZsalListNew", mapOf(
                        "RoomType" to roomType,
                        "HouseType" to houseType,
                        "AppUserId" to UserDao.userId.toInt(),
                        "AreaType" to areaType,
                        "Budget" to "",
                        "PageIndex" to pageIndex,
                        "PageSize" to 5
                ))
                .subscribe(object :
                        RecObserver<BaseResponse<List<CaseListBeanNew>>?>(activity, false, false) {
                    // A null response or null data leaves the banner unchanged.
                    override fun onSuccess(t: BaseResponse<List<CaseListBeanNew>>?) {
                        if (t?.data != null) {
                            if (page > pageIndex) return
                            // Page 1 replaces everything, which is how a new filter clears the old
                            // results. Later pages are appended after the existing items.
                            if (page == 1) {
                                view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.refreshData(t.data)
                            } else {
                                view?.findViewById<BannerViewPager<CaseListBeanNew>>(R.id.home_banner)?.addData(t.data)
                            }
                        }
                    }

                    // Example: a swipe asks for page 2, the request fails while pageIndex is still
                    // 2, and pageIndex drops to 1, so the next trigger asks for page 2 again. If a
                    // filter has already reset pageIndex to 1, nothing is rolled back, and page 1
                    // is never lowered.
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
    fun refreshList(item: CaseScreenEvent) {
        pageIndex = 1
        houseType = item.houseType
        roomType = item.roomType
        areaType = item.areaType

        getCaseList()
    }
}
