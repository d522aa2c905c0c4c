/*
 * Declares one callback for reacting to an Equinox package notification.
 */
package com.jaltatia.spaces.model.external

interface EquinoxPackageNotificationHandler {
    fun onPackageNotificationEquinox()
}
