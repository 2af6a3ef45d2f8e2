/*
 * Runs the home screen. On start it sets up the status bar and may show an advert popup, at most
 * once every 24 hours. It shows a permission notice until that notice is accepted, then wires the
 * avatar, filter and tab controls. Clicks on the custom radio group pass through replaceFragment
 * to show one of the two fragments in mFragmentList. The filter button opens a popup for whichever
 * tab is checked, and posts the chosen values on EventBus as CaseScreenEvent or Case3DScreenEvent.
 * onResume reloads the avatar, and onBackPressed exits only on a second press within two seconds.
 */
package com.zenbenor.seofast.app.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent
import com.zenbenor.seofast.R
import com.zenbenor.seofast.app.BaseActivity
import com.zenbenor.seofast.app.entity.CaseScreenEvent
import com.zenbenor.seofast.app.entity.Case3DScreenEvent
import com.zenbenor.seofast.app.entity.CityTabEntity
import com.zenbenor.seofast.app.net.BaseResponse
import com.zenbenor.seofast.app.net.UserDao
import com.zenbenor.seofast.app.net.api.RetrofitClient
import com.zenbenor.seofast.app.net.observable.RecObserver
import com.zenbenor.seofast.app.ui.fragment.CaseFragment
import com.zenbenor.seofast.app.ui.fragment.DesignCaseFragment
import com.zenbenor.seofast.app.ui.popup.AdPopUp
import com.zenbenor.seofast.app.ui.popup.Case3DScreenPop
import com.zenbenor.seofast.app.ui.popup.CaseScreenPop
import com.zenbenor.seofast.app.ui.popup.PermissionAuthPop
import com.zenbenor.seofast.app.utils.loadHeadImg
import com.zenbenor.seofast.app.utils.MyStatusBarUtil
import com.zenbenor.seofast.app.widget.ManualRadioGroup
import com.zenbenor.seofast.app.widget.citypicker.CityPicker
import com.zenbenor.seofast.app.widget.citypicker.model.LocatedCity
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity() {
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always fall
     * outside the two-second window.
     */
    private var firstTime: Long = 0

    /**
     * Index 0 belongs to rb_common and the first screen, index 1 to rb_3d; both are created once
     * with the activity, so each tab keeps the same fragment instance across switches.
     */
    private var mFragmentList: MutableList<Fragment> = mutableListOf(CaseFragment(), DesignCaseFragment())
    var type = ""
    // Each tab's filter popup is kept, so a reopened popup shows its choice and a second tap clears it.
    private var caseScreenPop: BasePopupView? = null
    private var case3DScreenPop: BasePopupView? = null



    /**
     * Every fragment the manager holds is hidden first, so only the target stays visible. A
     * fragment not yet added is added into contentLayoutId; an added one is only shown.
     * commitAllowingStateLoss lets the switch run even after state has been saved.
     */
    fun replaceFragment(contentLayoutId: Int, fragment: Fragment, fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        for (fragmentTemp in fragmentManager.fragments) {
            transaction.hide(fragmentTemp)
        }
        if (!fragment.isAdded) {   // 先判断是否被add过
            transaction.add(contentLayoutId, fragment).commitAllowingStateLoss()
        } else {
            transaction.show(fragment).commitAllowingStateLoss()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun init() {
        MyStatusBarUtil.immersive(this)
        MyStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.layout_top))
        MyStatusBarUtil.darkMode(this)

        // 24 * 60 * 60 * 1000 is 86,400,000 ms. adTime is updated before the popup is shown, so a
        // restart within that span skips the ad. If adTime is 0, the difference is the whole
        // current time and the ad shows.
        if (System.currentTimeMillis() - UserDao.adTime > 24 * 60 * 60 * 1000) {
            UserDao.adTime = System.currentTimeMillis()
            XPopup.Builder(this)
                        .asCustom(AdPopUp(this))
                        .show()
        }

        // Until the notice is accepted it shows on every start and cannot be closed by an outside
        // tap; accepting stores permissionAuth and closes it.
        if (!UserDao.permissionAuth) {
            // lateinit lets the listener call authPop.dismiss() even though authPop is assigned
            // from the same expression that creates the listener.
            lateinit var authPop: PermissionAuthPop
            authPop = PermissionAuthPop(this, object : PermissionAuthPop.AuthListener {
                override fun success() {
                    authPop.dismiss()
                }
            })
            XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .asCustom(authPop)
                        .show()
        }





        findViewById<ImageView>(R.id.iv_head_portrait).setOnClickListener { startActivity(Intent(this, UserActivity::class.java)) }
        findViewById<TextView>(R.id.tv_screen).setOnClickListener {
            if (findViewById<RadioButton>(R.id.rb_common).isChecked) {
                // The Elvis operator builds the popup only on the first tap while rb_common is
                // checked; later taps show the stored instance. Its dismiss listener forwards the
                // three String choices as a CaseScreenEvent.
                caseScreenPop = caseScreenPop ?: XPopup.Builder(this)
                        .atView(findViewById<View>(R.id.screen_view))
                        .autoOpenSoftInput(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(CaseScreenPop(this, object : CaseScreenPop.OnPopDismissListener {
                            override fun onPopDismiss(roomType: String, houseType: String, areaType: String) {
                                EventBus.getDefault().post(CaseScreenEvent(roomType, houseType, areaType))
                            }

                        }))
                caseScreenPop?.show()
            } else {
                // Same reuse as the common tab, but this popup reports Double values and posts a
                // Case3DScreenEvent, so the two tabs never share filter state.
                case3DScreenPop = case3DScreenPop ?: XPopup.Builder(this)
                        .atView(findViewById<View>(R.id.screen_view))
                        .autoOpenSoftInput(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(Case3DScreenPop(this, object : Case3DScreenPop.OnPopDismissListener {
                            override fun onPopDismiss(roomType: Double, houseType: Double, areaType: Double) {
                                EventBus.getDefault().post(Case3DScreenEvent(roomType, houseType, areaType))
                            }

                        }))
                case3DScreenPop?.show()
            }

        }
        // Three callbacks cover clicking with nothing checked, clicking the checked button, and
        // clicking a different button. Each maps rb_common to index 0 and rb_3d to index 1.
        findViewById<ManualRadioGroup>(R.id.home_radiogroup).setOnChildRadioButtonClickedListener(object : ManualRadioGroup.OnChildRadioButtonClickedListener  {
            override fun onRadioButtonClickedWhenCheckedNone(radioButton: RadioButton?) {
                when (radioButton?.id) {
                    R.id.rb_common -> {
                        replaceFragment(R.id.pager_layout, mFragmentList[0], supportFragmentManager)
                    }
                    R.id.rb_3d -> {
                        replaceFragment(R.id.pager_layout, mFragmentList[1], supportFragmentManager)
                    }
                }
                // The listener sets the checked state itself after switching the fragment, so the
                // tab and the visible fragment change together.
                radioButton?.isChecked = true
            }

            // Clicking the tab that is already checked still runs replaceFragment, which shows the
            // same fragment again and leaves the check state as it is.
            override fun onRadioButtonCheckedClicked(radioButton: RadioButton?) {
                when (radioButton?.id) {
                    R.id.rb_common -> {
                        replaceFragment(R.id.pager_layout, mFragmentList[0], supportFragmentManager)
                    }
                    R.id.rb_3d -> {
                        replaceFragment(R.id.pager_layout, mFragmentList[1], supportFragmentManager)
                    }
                }
            }

            override fun onRadioButtonDifferentFromCheckedClicked(clickedRadioButton: RadioButton?, checkedRadioButton: RadioButton?) {
                when (clickedRadioButton?.id) {
                    R.id.rb_common -> {
                        replaceFragment(R.id.pager_layout, mFragmentList[0], supportFragmentManager)
                    }
                    R.id.rb_3d -> {
                        replaceFragment(R.id.pager_layout, mFragmentList[1], supportFragmentManager)
                    }
                }
                clickedRadioButton?.isChecked = true
            }

        })

        // Shows the case fragment at start, before any tab has been clicked.
        replaceFragment(R.id.pager_layout, mFragmentList[0], supportFragmentManager)
    }

    /**
     * Posts province, city and area and uses only the first returned entry. That entry goes to
     * CityPicker as the located city and is stored in UserDao as cityName and cityId. A null or
     * empty list changes nothing, and failures are ignored.
     */
    private fun getLocation(province: String, city: String, area: String) {
        RetrofitClient.getInstance().invokePostBody(this, "Citytbl/GetLocation", mapOf("Province" to province,
                "City" to city, "Area" to area)).subscribe(object : RecObserver<BaseResponse<List<CityTabEntity>>>(this, false, false) {
            override fun onSuccess(t: BaseResponse<List<CityTabEntity>>?) {
                if (t?.data != null && t.data?.isNotEmpty()!!) {
                    CityPicker.from(this@HomeActivity)
                            .locateComplete(LocatedCity(t.data!![0].cityname, t.data!![0].cityname, t.data!![0].cityid.toString()), 132)
                    UserDao.cityName = t.data!![0].cityname
                    UserDao.cityId = t.data!![0].cityid
                }
            }

            override fun onFail(msg: String, code: Int) {
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // The avatar is reloaded on every resume, so a new headImage appears when the user returns
        // from another screen.
        if (UserDao.userInfo != null) {
            loadHeadImg(this, findViewById<ImageView>(R.id.iv_head_portrait), UserDao.userInfo?.headImage)
        }


    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: a press at 10,000 ms with firstTime 0 shows the toast and stores 10,000. A
        // press at 11,500 differs by 1,500, so the app exits. A press at 12,500 instead shows the
        // toast again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            //退出程序
            MobclickAgent.onKillProcess(this)
            // The analytics agent is told before AppUtils.exitApp ends the app.
            AppUtils.exitApp()
        }
    }
}
