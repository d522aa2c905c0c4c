/*
 * Names the navigation bar states: one of three destinations active, or DEFAULT.
 */
package com.jaltatia.spaces.ui.dashboard

enum class NavBarConfiguration {
    DASHBOARD_ACTIVE,
    AURA_ACTIVE,
    CALENDAR_ACTIVE,
    DEFAULT
}
