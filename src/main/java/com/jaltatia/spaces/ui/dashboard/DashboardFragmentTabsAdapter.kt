/*
 * Feeds a ViewPager2 one page per entry of the given tab list, whose order sets each page's
 * position and title.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DashboardFragmentTabsAdapter(private val tabsList: List<DashboardFragmentTab>, fragment: Fragment)
    : FragmentStateAdapter(fragment) {

    override fun getItemCount() = tabsList.size

    override fun createFragment(position: Int) = tabsList[position].fragment

    /**
     * Returns a string resource id; position must be within the list.
     */
    fun getTitleForTab(position: Int): Int {
        return tabsList[position].title
    }
}
