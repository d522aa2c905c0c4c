package com.jaltatia.spaces.ui.notification

import android.content.Intent
import androidx.core.app.RemoteInput

private const val CANCEL_NOTIFICATION_DELAY_MILLIS = 1_800L

internal val Intent.spaceId: String?
    get() = getStringExtra("SPACE_ID")

/**
 * A missing name yields an empty string, whereas spaceId stays null when absent.
 */
internal val Intent.spaceName: String
    get() = getStringExtra("SPACE_NAME") ?: ""

// Text typed into the quick-reply action of a notification, if any.
internal val Intent.replyBody: String?
    get() = RemoteInput.getResultsFromIntent(this)
        ?.getCharSequence("key_quick_reply")
        ?.toString()
