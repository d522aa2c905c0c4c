/*
 * Hosts a bottom navigation bar tied to a nested NavHostFragment and picks which menu it shows
 * from per-user feature flags held in the activity-scoped MainActivityViewModel. onViewCreated
 * stores an optional starting tab in currentNavPosition, links the bar and action bar to the
 * NavController, and observes view-model LiveData for badges and feature changes. Each feature
 * change runs updateNavigationMenu, which re-inflates the menu only when the configuration
 * differs, sets item visibility, then lets refreshTabPositionIfNeeded move the selection to a
 * usable tab. bottomNavigationView and navController exist only between onViewCreated and
 * onDestroyView, and the navigation methods assert navController with !!.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.onNavDestinationSelected
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.MainActivityViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class BottomNavigationFragment : DaggerFragment() {

    /**
     * Must be injected before mainActivityViewModel is first read, because the activityViewModels
     * delegate calls this factory on first access.
     */
    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }
    private var bottomNavigationView: BottomNavigationView? = null
    private var navController: NavController? = null
    /**
     * Last configuration applied to the menu; null forces the next updateNavigationMenu to
     * re-inflate.
     */
    private var previousNavBarConfig: NavBarConfiguration? = null

    /**
     * Configuration of bottom navigation bar items.
     * The configuration is selected based on whether call history and meetings (calendar)
     * are enabled for the user.
     */
    private val navBarConfig: NavBarConfiguration
        get() = when {
            // Recomputed on every read from live view-model state. Example: history on and
            // meetings off gives AURA_ACTIVE, which navMenuLayout maps to the call-history menu;
            // neither on gives DEFAULT, which shares the main menu with DASHBOARD_ACTIVE.
            shouldShowHistory && !shouldShowMeetings -> NavBarConfiguration.AURA_ACTIVE
            shouldShowMeetings && !shouldShowHistory -> NavBarConfiguration.CALENDAR_ACTIVE
            shouldShowMeetings && shouldShowHistory -> NavBarConfiguration.DASHBOARD_ACTIVE
            else -> NavBarConfiguration.DEFAULT
        }

    /**
     * Updates the visibility of the bottom navigation views (page items)
     * based on active (enabled) enterprise/user features.
     */
    private fun updateNavigationMenu() {
        // Compared before previousNavBarConfig is overwritten, so a repeated call with unchanged
        // flags keeps the existing menu and its selection.
        val menuChanged = previousNavBarConfig != navBarConfig
        bottomNavigationView?.let {
            if (menuChanged) {
                // Inflating adds items to the current menu, so it is cleared first to avoid
                // duplicate items.
                it.menu.clear()
                it.inflateMenu(navBarConfig.navMenuLayout)
            }

            // DEFAULT and DASHBOARD_ACTIVE inflate the same menu; only this visibility tells them
            // apart, hiding the dashboard item under DEFAULT.
            it.menu.findItem(R.id.navigation_dashboard)?.isVisible =
                navBarConfig == NavBarConfiguration.DASHBOARD_ACTIVE

            it.menu.findItem(R.id.navigation_dialpad).isVisible =
                shouldShowDialpad
        }

        previousNavBarConfig = navBarConfig

        // A re-inflated menu or a newly hidden item can leave the stored tab unselected or gone,
        // so the selection is checked afterwards.
        refreshTabPositionIfNeeded()
    }

    /**
     * Method may reset position of selected bottom navigation page item to correct one:
     * a visible but unchecked current item is navigated to again, and a missing, hidden or
     * unchecked item falls back to group spaces.
     */
    private fun refreshTabPositionIfNeeded() {
        val navMenu = bottomNavigationView?.menu
        val currentMenuItem = navMenu?.findItem(mainActivityViewModel.currentNavPosition.value)
        // Example: stored tab is calendar, the new calendar menu has it visible but unchecked, so
        // it is navigated to again; if dialpad was stored and is now hidden, the else branch falls
        // back to group spaces. A visible, checked item causes no navigation.
        if (currentMenuItem != null && currentMenuItem.isVisible && !currentMenuItem.isChecked) {
            navController!!.navigate(currentMenuItem.itemId)
            // postValue applies the value later on the main thread, not immediately.
            mainActivityViewModel.currentNavPosition.postValue(currentMenuItem.itemId)
        } else if (currentMenuItem == null || !currentMenuItem.isChecked || !currentMenuItem.isVisible) {
            navController!!.navigate(R.id.navigation_group_spaces)
            mainActivityViewModel.currentNavPosition.postValue(R.id.navigation_group_spaces)
        }
    }

    /**
     * Listener used to handle navigation change events when new item is selected. (e.g. repeated
     * click does not trigger navigation).
     */
    private val onNavigationItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item -> navigateToPosition(item.itemId) }

    private val shouldShowHistory: Boolean
        get() = mainActivityViewModel.getCallHistoryEnabledForUser()

    private val shouldShowDialpad: Boolean
        get() = mainActivityViewModel.getDialpadEnabledForUser()

    /**
     * Requires the calendar LiveData to hold a value before any menu update runs, or !! throws.
     */
    private val shouldShowMeetings: Boolean
        get() = mainActivityViewModel.calendarEnabledForUserLiveData.value!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_navigation_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // The argument is removed after use so a recreated view does not reapply the starting tab
        // over the user's later choice; value is set synchronously so the later refresh sees it.
        if (args != null && args.containsKey(DESTINATION_ARG)) {
            mainActivityViewModel.currentNavPosition.value = args.getInt(DESTINATION_ARG)
            args.clear()
        }

        bottomNavigationView = view.findViewById(R.id.nav_view)
        // Destinations listed here count as top level, so the action bar shows no Up arrow for
        // them.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_dashboard,
            R.id.navigation_group_spaces,
            R.id.navigation_direct_spaces,
            R.id.navigation_calendar,
            R.id.navigation_dialpad,
            R.id.navigation_call_history,
            R.id.nav_account
        )
            .build()
        val navHostFragment = childFragmentManager.findFragmentById(R.id.bottom_fragment_container)
                as NavHostFragment
        val tempNavController = navHostFragment.navController
        // Dialpad and account hide the action bar; every other destination shows it again.
        tempNavController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.navigation_dialpad -> {
                    mainActivityViewModel.setActionBarHidden(true)
                }
                R.id.nav_account -> {
                    mainActivityViewModel.setActionBarHidden(true)
                }
                else -> {
                    mainActivityViewModel.setActionBarHidden(false)
                }
            }
        }
        navController = tempNavController
        NavigationUI.setupActionBarWithNavController(
            requireActivity() as AppCompatActivity,
            tempNavController,
            appBarConfiguration
        )
        // setupWithNavController installs its own item listener; the next line must follow it so
        // this fragment's listener replaces that one.
        NavigationUI.setupWithNavController(bottomNavigationView!!, tempNavController)
        bottomNavigationView?.setOnItemSelectedListener(onNavigationItemSelectedListener)

        mainActivityViewModel.showDashboardBadge.observe(viewLifecycleOwner,
            { visible: Boolean -> showDashboardBadge(visible) })
        mainActivityViewModel.showGroupBadge.observe(viewLifecycleOwner,
            { visible: Boolean -> showGroupSpacesBadge(visible) })
        mainActivityViewModel.showDirectBadge.observe(viewLifecycleOwner,
            { visible: Boolean -> showDirectSpacesBadge(visible) })

        // Any of these three changes re-runs the full menu update.
        mainActivityViewModel.calendarEnabledForUserLiveData.observe(viewLifecycleOwner,
            { updateNavigationMenu() })
        mainActivityViewModel.auraCallingEnabledForUserLiveData.observe(viewLifecycleOwner,
            { updateNavigationMenu() })
        mainActivityViewModel.userPreferencesUpdatedLiveData.observe(viewLifecycleOwner,
            { updateNavigationMenu() })

        // Reset so the first update on a new view always inflates, since the field can outlive a
        // destroyed view.
        previousNavBarConfig = null
        updateNavigationMenu()
    }

    override fun onDestroyView() {
        // Dropped so the fragment holds no references to a destroyed view hierarchy.
        bottomNavigationView = null
        navController = null
        super.onDestroyView()
    }

    @VisibleForTesting
    fun showDashboardBadge(visible: Boolean) {
        // One flag drives two items: dashboard and call history badges always share the same
        // visibility.
        showBadge(R.id.navigation_dashboard, visible)
        showBadge(R.id.navigation_call_history, visible)
    }

    @VisibleForTesting
    fun showGroupSpacesBadge(visible: Boolean) {
        showBadge(R.id.navigation_group_spaces, visible)
    }

    @VisibleForTesting
    fun showDirectSpacesBadge(visible: Boolean) {
        showBadge(R.id.navigation_direct_spaces, visible)
    }

    private fun showBadge(itemId: Int, visible: Boolean) {
        // getOrCreateBadge creates the badge on first use; the colour is reapplied on each call.
        val badge = bottomNavigationView?.getOrCreateBadge(itemId)
        badge?.let {
            it.backgroundColor = ContextCompat.getColor(requireContext(), R.color.unread_badge)
            it.isVisible = visible
        }
    }

    /**
     * Public entry points that go through the same path as a tap, including storing
     * currentNavPosition.
     */
    fun navigateToDialpad() {
        navigateToPosition(R.id.navigation_dialpad)
    }

    fun navigateToCalendar() {
        navigateToPosition(R.id.navigation_calendar)
    }

    private fun navigateToPosition(navTarget: Int): Boolean {
        // Posted before the menu lookup, so the target is stored even when its item is absent and
        // false is returned.
        mainActivityViewModel.currentNavPosition.postValue(navTarget)
        val selectedTab = bottomNavigationView?.menu?.findItem(navTarget)
        return if (selectedTab != null) {
            selectedTab.onNavDestinationSelected(navController!!)
        } else false
    }

    companion object {
        const val TAG = "DashboardFragment"
        const val DESTINATION_ARG = "DESTINATION"

        @JvmStatic
        @JvmOverloads
        fun newInstance(navDestination: Int? = null): BottomNavigationFragment {
            return BottomNavigationFragment().apply {
                // A null destination gives no arguments, so onViewCreated keeps whatever
                // currentNavPosition already holds.
                arguments = if (navDestination != null) bundleOf(DESTINATION_ARG to navDestination)
                else null
            }
        }
    }
}

/**
 * DASHBOARD_ACTIVE and DEFAULT share one menu resource; updateNavigationMenu separates them by
 * dashboard item visibility.
 */
internal val NavBarConfiguration.navMenuLayout: Int
    get() = when (this) {
        NavBarConfiguration.DASHBOARD_ACTIVE, NavBarConfiguration.DEFAULT -> R.menu.main_bottom_nav_menu
        NavBarConfiguration.CALENDAR_ACTIVE -> R.menu.aura_calendar_bottom_nav_menu
        NavBarConfiguration.AURA_ACTIVE -> R.menu.aura_call_history_bottom_nav_menu
    }
