package com.zenbenor.seofast.app.widget.lazy

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * Fragment pager adapter that adds a page's fragment only when the pager first instantiates that
 * page; the container must have an id, since fragments are added to it by id.
 */
abstract class LazyFragmentPagerAdapter(private val fragmentManager: FragmentManager) : PagerAdapter() {

    // Collects the adds of one update; committed and cleared in finishUpdate.
    private var curTransaction: FragmentTransaction? = null
    private var currentPrimaryItem: Fragment? = null

    abstract fun getItem(container: ViewGroup, position: Int): Fragment?

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // All adds and attaches of one pager update go into one transaction.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction()
        }
        // A fragment added for this page before is found by its tag and reused.
        val name = "android:switcher:${container.id}:$position"
        var fragment = fragmentManager.findFragmentByTag(name)
        if (fragment != null) {
            curTransaction!!.attach(fragment)
        } else {
            // getItem must not return null for a position the pager asks for; the !! throws here.
            fragment = getItem(container, position)!!
            curTransaction!!.add(container.id, fragment, name)
        }
        // Only the primary item is visible to the user; the others are hidden from menus too.
        if (fragment !== currentPrimaryItem) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
        }
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment !== currentPrimaryItem) {
            currentPrimaryItem?.setMenuVisibility(false)
            currentPrimaryItem?.userVisibleHint = false
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            currentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // The commit is synchronous, so the fragments' views exist when isViewFromObject runs
        // after the update. With state loss allowed, it does not throw after the state is saved.
        curTransaction?.commitNowAllowingStateLoss()
        curTransaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A fragment's view stays null until its transaction has been committed in finishUpdate.
        return (`object` as Fragment).view === view
    }
}
