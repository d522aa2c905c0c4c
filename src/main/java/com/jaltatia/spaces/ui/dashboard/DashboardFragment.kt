/*
 * Hosts a two-tab dashboard: a ViewPager2 holding the calendar and call-history fragments, linked
 * to a TabLayout whose titles come from the tabs adapter. After the view is created, the shared
 * dashboard view model's showHistoryTabBadge LiveData drives an unread badge on the history tab.
 * The fragment extension at the bottom maps each tab enum value to a new fragment instance, and
 * HISTORY_TAB_INDEX must match the history tab's position in the list built here.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.ExperimentalPagingApi
import androidx.viewpager2.widget.ViewPager2
import com.jaltatia.spaces.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.fragment.app.Fragment
import com.jaltatia.spaces.ui.calendar.CalendarItemsFragment

@ExperimentalPagingApi
internal class DashboardFragment : AbstractDashboardFragment() {

    /**
     * This is looked up on every access through requireView, so it is only usable between
     * onViewCreated and the view's destruction.
     */
    private val tabLayout: TabLayout
        get() = requireView().findViewById(R.id.tabLayout)

    private val viewPager: ViewPager2
        get() = requireView().findViewById(R.id.viewPager)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViewPager()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, since the
        // badge code touches views.
        dashboardViewModel.showHistoryTabBadge.observe(viewLifecycleOwner, ::updateHistoryTabBadge)
    }

    private fun initializeViewPager() {
        // The order of this list sets the page positions: calendar at 0, call history at 1
        // (HISTORY_TAB_INDEX).
        val adapter = DashboardFragmentTabsAdapter(
            tabsList = listOf(
                DashboardFragmentTab.CALENDAR_TAB,
                DashboardFragmentTab.CALL_HISTORY_TAB
            ),
            fragment = this
        )

        viewPager.adapter = adapter

        // attach links tab selection and page swipes, and labels each tab from the adapter's title
        // resource for that position.
        TabLayoutMediator(
            tabLayout,
            viewPager,
        ) { tab, position ->
            tab.text = getString(adapter.getTitleForTab(position))
        }.attach()
    }

    fun updateHistoryTabBadge(visible: Boolean) {
        if (visible && viewPager.currentItem == HISTORY_TAB_INDEX) {
            return // the badge is not shown while the call history tab is selected
        }

        // orCreateBadge creates the badge on first use. Later calls only recolor it and toggle its
        // visibility.
        tabLayout.getTabAt(HISTORY_TAB_INDEX)?.orCreateBadge?.apply {
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.unread_badge)
            isVisible = visible
        }
    }
}

/**
 * Must equal the call-history tab's position in the list passed to DashboardFragmentTabsAdapter.
 */
const val HISTORY_TAB_INDEX = 1

@OptIn(ExperimentalPagingApi::class)
internal val DashboardFragmentTab.fragment: Fragment
    get() = when (this) {
        DashboardFragmentTab.CALENDAR_TAB -> CalendarItemsFragment.newInstance()
        DashboardFragmentTab.CALL_HISTORY_TAB -> GlobalCallHistoryFragment.newInstance(false)
        else -> throw IllegalArgumentException("Invalid DashboardFragmentTab provided. How did we get here?")
    }
