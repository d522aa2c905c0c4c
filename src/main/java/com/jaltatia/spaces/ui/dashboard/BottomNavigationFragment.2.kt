package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.R

internal val NavBarConfiguration.navMenuLayout: Int
    get() = when (this) {
        // DEFAULT shows the same menu as the dashboard-active state.
        NavBarConfiguration.DASHBOARD_ACTIVE, NavBarConfiguration.DEFAULT -> R.menu.main_bottom_nav_menu
        NavBarConfiguration.CALENDAR_ACTIVE -> R.menu.aura_calendar_bottom_nav_menu
        NavBarConfiguration.AURA_ACTIVE -> R.menu.aura_call_history_bottom_nav_menu
    }
