/*
 * Maps a fixed list of tab types to ViewPager2 pages. Each type's id is the stable item ID, which
 * FragmentStateAdapter uses to match fragments to tabs. indexToType turns a bad position into the
 * first tab, while typeToIndex returns -1 for a missing type.
 */
package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class AbstractSpaceTabPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    protected abstract val tabs: List<SpaceTabType>

    open override fun getItemCount(): Int = tabs.size

    fun typeToIndex(tabType: SpaceTabType) = tabs.indexOf(tabType)

    open override fun getItemId(position: Int) = indexToType(position).id

    open override fun containsItem(itemId: Long): Boolean = tabs.any { it.id == itemId }

    fun indexToType(index: Int) = if (index < tabs.size && index >= 0) tabs[index] else tabs.first()
}
