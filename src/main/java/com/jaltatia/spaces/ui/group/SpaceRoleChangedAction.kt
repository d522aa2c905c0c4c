/*
 * Optionally toasts a message built from the space title and new role, then always refreshes the
 * activity's tabs.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space

internal fun spaceRoleChangedAction(
    showToast: Boolean,
    activity: GroupSpaceActivity,
    space: Space,
    role: String
) {
    if (showToast) {
        val message = activity.getString(R.string.your_role_has_changed, space.title, role)
        activity.showToast(message)
    }
    activity.updateTabs()
}
