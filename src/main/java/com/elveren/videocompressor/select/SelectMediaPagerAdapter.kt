/*
 * Backs the media picker's ViewPager with fragments and titles that are added in pairs. Position i
 * in each list therefore describes the same page.
 */
package com.elveren.videocompressor.select

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The picker's pages. The pages rely on setUserVisibleHint, so the adapter keeps that behaviour. */
@Suppress("DEPRECATION")
class SelectMediaPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        // Adding to both lists together keeps them the same length, so getPageTitle has a title
        // for every position getCount reports.
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position]
}
