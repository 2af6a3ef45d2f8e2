/*
 * Supplies pages to a lazy fragment pager from a fragment list and an optional title list held in
 * two fields. Constructors fill the lists before the pager reads them, while setNewData swaps them
 * later and then calls notifyDataSetChanged so the pager re-reads the count and titles.
 */
package com.zenbenor.seofast.app.widget

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenbenor.seofast.app.widget.lazy.LazyFragmentPagerAdapter
import java.util.ArrayList

class BaseFragmentPagerAdapter : LazyFragmentPagerAdapter {

    private var fragmentList: List<Fragment> = ArrayList()
    private var titleList: List<String> = ArrayList()

    constructor(fm: FragmentManager) : super(fm)

    /**
     * Each list constructor goes through the FragmentManager-only constructor first, then
     * overwrites the empty default lists.
     */
    constructor(fragmentList: List<Fragment>, fm: FragmentManager) : this(fm) {
        this.fragmentList = fragmentList
    }

    fun setNewData(fragmentList: List<Fragment>) {
        this.fragmentList = fragmentList
        notifyDataSetChanged()
    }

    /**
     * Replacing both lists in one call keeps titles lined up with fragments before the pager is
     * told to refresh.
     */
    fun setNewData(fragmentList: List<Fragment>, titleList: List<String>) {
        this.fragmentList = fragmentList
        this.titleList = titleList
        notifyDataSetChanged()
    }

    constructor(fragmentList: List<Fragment>, titleList: List<String>, fm: FragmentManager) : this(
        fm
    ) {
        this.fragmentList = fragmentList
        this.titleList = titleList
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Titles are optional: an empty title list gives null for every page, otherwise titleList
     * needs at least getCount entries, e.g. three fragments need three titles.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (titleList.isEmpty())
            return null
        return titleList[position]
    }

    override fun getItem(container: ViewGroup, position: Int): Fragment? {
        return fragmentList[position]
    }

    // Fragments are kept alive; nothing is removed when a page leaves the screen.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }
}
