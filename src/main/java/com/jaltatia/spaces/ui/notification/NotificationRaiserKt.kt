@file:JvmName("NotificationRaiserKt")

package com.jaltatia.spaces.ui.notification

import androidx.annotation.StringRes
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.notification.BodyResourceType

// Marker in a notification body that is replaced by the localized resource text
internal const val MARK_RESOURCE = "{resid}"

// Push categories that update a message already shown rather than bring a new one
internal val messageUpdateCategories = setOf("app.event.message.updated", "app.event.idea.updated", "app.event.task.updated")

/**
 * Only the file-sharing types insert the text after the marker as a format argument. Other types
 * append it after the string.
 */
internal val BodyResourceType.usesPlaceholder: Boolean
    get() = this == BodyResourceType.SHARED_A_FILE || this == BodyResourceType.SHARED_FILES

/**
 * The when is an exhaustive expression, so a new BodyResourceType will not compile until it is
 * mapped here.
 */
internal val BodyResourceType.resourceString: Int
    @StringRes
    get() = when (this) {
        BodyResourceType.SHARED_A_FILE -> R.string.has_shared_file
        BodyResourceType.SHARED_FILES -> R.string.shared_files
        BodyResourceType.SHARED_A_LINK -> R.string.has_shared_link
        BodyResourceType.SHARED_A_POST -> R.string.has_shared_post
        BodyResourceType.UPDATED_A_POST -> R.string.has_updated_post
        BodyResourceType.CREATED_A_TASK -> R.string.has_created_task
        BodyResourceType.UPDATED_A_TASK -> R.string.has_updated_task
        BodyResourceType.CALLING -> R.string.calling
        BodyResourceType.COMMENTED_ON -> R.string.has_left_comment
    }
