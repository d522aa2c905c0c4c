/*
 * Supplies ViewPager2 with one page per entry of the given tab list, and a position decides both
 * the fragment that is created and the tab label. createFragment returns a new fragment on every
 * call, and a position outside the list throws.
 */
package com.jaltatia.spaces.ui.choosetarget

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChooseTargetFragmentStateAdapter(
    activity: FragmentActivity,
    private val tabsList: List<ChooseTargetActivityTabs>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabsList.size

    override fun createFragment(position: Int): Fragment = tabsList[position].getFragment()

    @StringRes
    fun getLabelResId(position: Int): Int = tabsList[position].getLabelResId()

}
