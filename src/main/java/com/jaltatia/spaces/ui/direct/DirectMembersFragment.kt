/*
 * Binds the shared members tab to the activity-scoped Direct space view model, using the default
 * factory.
 */
package com.jaltatia.spaces.ui.direct

import androidx.fragment.app.activityViewModels

import com.jaltatia.spaces.ui.space.member.AbstractMembersFragment

class DirectMembersFragment : AbstractMembersFragment() {

    override val activityViewModel by activityViewModels<DirectSpaceViewModel>()

}
