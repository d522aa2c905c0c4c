/*
 * Defines the chooser's two tabs and, for each one, the fragment that fills its page and the
 * string resource that labels it. Both methods use an exhaustive when, so any new constant needs a
 * branch in each.
 */
package com.jaltatia.spaces.ui.choosetarget

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.jaltatia.spaces.R

enum class ChooseTargetActivityTabs {
    GROUP_SPACES,
    DIRECT_SPACES;

    fun getFragment(): Fragment {
        return when (this) {
            GROUP_SPACES -> ChooseGroupSpaceTargetFragment()
            DIRECT_SPACES -> ChooseDirectSpaceTargetFragment()
        }
    }

    @StringRes
    fun getLabelResId(): Int {
        return when (this) {
            GROUP_SPACES -> R.string.group_spaces_section
            DIRECT_SPACES -> R.string.direct_messages
        }
    }
}
