/*
 * Holds the fixed display text for the download notification channel.
 */
package com.jaltatia.spaces.model.attachment

object NotificationConstants {
    const val CHANNEL_NAME = "Jaltatia Spaces Download Channel"
    const val CHANNEL_DESCRIPTION = "Notification channel that handles all file downloads started from Jaltatia Spaces"
}
